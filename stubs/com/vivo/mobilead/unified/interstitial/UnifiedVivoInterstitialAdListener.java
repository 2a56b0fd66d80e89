// Stand-in for the vivo ad SDK's interstitial ad callbacks (those of the plain ad).
package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.PlainAd;

public interface UnifiedVivoInterstitialAdListener extends PlainAd.Listener {
}
