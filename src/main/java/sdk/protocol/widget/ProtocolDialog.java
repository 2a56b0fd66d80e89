package sdk.protocol.widget;

import android.app.Dialog;
import android.content.Context;

import app.ui.view.ViewHelper;

/** A dialog of the consent screen, its window width and height in dp (a negative size is a layout constant). */
public class ProtocolDialog extends Dialog {
    public ProtocolDialog(Context context, float width, float height, int layoutId, int themeResId) {
        super(context, themeResId);
        getWindow().setLayout(size(context, width), size(context, height));
    }

    private static int size(Context context, float dp) {
        return dp < 0 ? (int) dp : ViewHelper.dpToPx(context, dp);
    }
}
