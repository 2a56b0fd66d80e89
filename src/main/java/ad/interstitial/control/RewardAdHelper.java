package ad.interstitial.control;

import ad.manager.layout.AdParam;
import ad.manager.layout.AdViewHost2;

/**
 * The vivo channel's rewarded video ads. The vivo SDK's reward video ad is not in this build (nor
 * its stand-in), so such a slot fails to load, nothing plays, and the back key is not taken.
 */
public class RewardAdHelper {
    public void loadAd(AdParam adParam) {
        adParam.onLoadError("", "reward");
    }

    public void showAd(AdParam adParam, AdViewHost2 host) {
        adParam.onShowError("", "reward");
    }

    public void closeAd(AdParam adParam) {
    }

    public void clearTimeOutAd(AdParam adParam) {
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
