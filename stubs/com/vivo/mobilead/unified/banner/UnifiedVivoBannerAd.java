// Stand-in for the vivo ad SDK's banner ad: the plain ad made on this machine (PlainAd), a strip that the
// channel puts at the bottom of its host.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.PlainAd;

public class UnifiedVivoBannerAd extends PlainAd {
    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        super(activity, params, listener);
    }
}
