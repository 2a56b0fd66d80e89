// Stand-in for the vivo ad SDK's ad dialog base: a dialog that shows an item and tells its listener which
// button was pressed.
package com.vivo.mobilead.unified.base.view.dialog;

import android.app.Dialog;
import android.content.Context;

import com.vivo.mobilead.unified.base.view.dialog.callback.DialogListener;

public abstract class AdDialogView<T> extends Dialog {
    protected DialogListener listener;

    public AdDialogView(Context context) {
        super(context);
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public abstract void setData(T data);
}
