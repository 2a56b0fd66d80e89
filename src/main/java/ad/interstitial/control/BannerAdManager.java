package ad.interstitial.control;

import android.view.MotionEvent;

import ad.manager.layout.AdParam;
import ad.manager.layout.AdViewHost2;

/**
 * The vivo channel's banner ads. The vivo SDK's banner ad is not in this build (nor its
 * stand-in), so a banner slot fails to load and there is nothing to show, close or touch.
 */
public class BannerAdManager {
    public void loadBanner(AdParam adParam) {
        adParam.onLoadError("", "banner");
    }

    public void openBanner(AdParam adParam, AdViewHost2 host) {
        adParam.onShowError("", "banner");
    }

    public void closeBanner(AdParam adParam) {
    }

    public void clearTimeOutAd(AdParam adParam) {
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }
}
