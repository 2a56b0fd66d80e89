// Stand-in for the vivo ad SDK's banner of a full-screen ad: the dialog's title and button in a strip (DialogView).
package com.vivo.mobilead.unified.base.view.overlay;

import android.content.Context;

public class BannerView extends DialogView {
    public BannerView(Context context) {
        super(context);
        initPortrait();
    }
}
