// Stand-in for the vivo ad SDK's interstitial ad: the plain ad made on this machine (PlainAd), which the
// channel shows over the whole of its host.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.PlainAd;

public class UnifiedVivoInterstitialAd extends PlainAd {
    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        super(activity, params, listener);
    }
}
