// Stand-in for the vivo ad SDK's download button: a text view that shows the download's state.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.TextView;

public class DownloadButton extends TextView {
    public DownloadButton(Context context) {
        super(context);
    }

    public void setInstallText(String text) {
        setText(text);
    }
}
