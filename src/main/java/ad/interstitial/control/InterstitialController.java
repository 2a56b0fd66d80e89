package ad.interstitial.control;

import ad.manager.layout.AdParam;
import ad.manager.layout.AdViewHost2;

/**
 * The vivo channel's interstitial ads. The vivo SDK's interstitial ad is not in this build (nor
 * its stand-in), so such a slot fails to load and there is nothing to show or close.
 */
public class InterstitialController {
    public void loadAd(AdParam adParam) {
        adParam.onLoadError("", "interstitial");
    }

    public void showInterstitial(AdParam adParam, AdViewHost2 host) {
        adParam.onShowError("", "interstitial");
    }

    public void closeAd(AdParam adParam) {
    }

    public void clearTimeOutAd(AdParam adParam) {
    }
}
