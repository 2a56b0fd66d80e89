// Stand-in for the vivo ad SDK's tip bar over the video: shows a tip as a toast.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.Toast;

public class TipBar {
    private final Context context;
    private Toast toast;

    public TipBar(Context context) {
        this.context = context;
    }

    public void showText(String text) {
        hide();
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void hide() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
