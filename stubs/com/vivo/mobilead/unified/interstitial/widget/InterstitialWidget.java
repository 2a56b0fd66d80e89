// Stand-in for the vivo ad SDK's interstitial widget (the touch and click keeping of InterstitialBaseView).
package com.vivo.mobilead.unified.interstitial.widget;

import android.content.Context;

import com.vivo.mobilead.unified.interstitial.view.InterstitialBaseView;

public class InterstitialWidget extends InterstitialBaseView {
    public InterstitialWidget(Context context) {
        super(context);
    }
}
