// Stand-in for the vivo ad SDK's ad frame of one presentation module (the touch and click keeping of AdView).
package com.vivo.ad.view;

import android.content.Context;

public class ModuleAdView extends AdView {
    protected final int presentationModule;

    public ModuleAdView(Context context, int presentationModule) {
        super(context);
        this.presentationModule = presentationModule;
    }
}
