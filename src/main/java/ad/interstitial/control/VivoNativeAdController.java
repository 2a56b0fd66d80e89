package ad.interstitial.control;

import android.view.MotionEvent;

import ad.manager.layout.AdParam;
import ad.manager.layout.AdViewHost2;

/**
 * The vivo channel's native message ads and native splashes. The SDK pieces they are made of are
 * not in this build, so such a slot fails to load and there is nothing to show or touch.
 */
public class VivoNativeAdController {
    public void loadMsg(AdParam adParam) {
        adParam.onLoadError("", "message");
    }

    public void openSplash(AdParam adParam, AdViewHost2 host) {
        adParam.onShowError("", "message");
    }

    public void clearTimeOutAd(AdParam adParam) {
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        return false;
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
