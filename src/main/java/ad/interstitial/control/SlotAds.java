package ad.interstitial.control;

import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.PlainAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import ad.manager.layout.AdParam;
import ad.manager.layout.AdViewHost2;
import app.assets.secure.Logger;
import app.ui.view.ViewHelper;

/**
 * The vivo SDK's banner, interstitial or reward video ads of one helper, kept by slot id: each slot hears what
 * comes of its ad through AdParam's callbacks, as the floating icon's does; the ad shows in a host, closes, and
 * one that timed out is dropped.
 */
class SlotAds {
    private final String tag;
    private final SparseArray<PlainAd> ads = new SparseArray<>();
    private final SparseArray<View> adViews = new SparseArray<>();

    SlotAds(String tag) {
        this.tag = tag;
    }

    void load(AdParam adParam, PlainAd ad) {
        Logger.log(tag, "load " + adParam.describe());
        ads.put(adParam.getId(), ad);
        ad.loadAd();
    }

    PlainAd get(AdParam adParam) {
        return ads.get(adParam.getId());
    }

    /** Shows the slot's loaded ad in the host's layout, placed by layoutParams; a slot without one fails to show. */
    void show(AdParam adParam, AdViewHost2 host, ViewGroup.LayoutParams layoutParams) {
        View adView = adViews.get(adParam.getId());
        if (adView == null) {
            adParam.onShowError("", tag + ": no ad loaded for " + adParam.getId());
            return;
        }
        ViewHelper.removeFromParent(adView);
        adView.setLayoutParams(layoutParams);
        host.addADView(adView, adParam.getKey());
    }

    void close(AdParam adParam) {
        if (get(adParam) == null) {
            adParam.reportError(tag, "close", "", "no ad");
            return;
        }
        drop(adParam);
        adParam.onClosed();
    }

    /** Destroys the slot's ad, which takes it off the screen, and forgets it. */
    void drop(AdParam adParam) {
        PlainAd ad = get(adParam);
        if (ad != null) {
            ad.destroy();
        }
        ads.remove(adParam.getId());
        adViews.remove(adParam.getId());
    }

    /** Whether a touch falls on one of the ads while it shows (its view gets it from the window). */
    boolean isTouched(MotionEvent event) {
        for (int i = 0; i < adViews.size(); i++) {
            if (ViewHelper.isTouchOn(adViews.valueAt(i), event)) {
                return true;
            }
        }
        return false;
    }

    /** Tells a slot what comes of its ad. */
    class SlotListener implements UnifiedVivoBannerAdListener, UnifiedVivoInterstitialAdListener,
            UnifiedVivoRewardVideoAdListener {
        final AdParam adParam;

        SlotListener(AdParam adParam) {
            this.adParam = adParam;
        }

        @Override
        public void onAdReady(View adView) {
            Logger.log(tag, "ready " + adParam.getId());
            adViews.put(adParam.getId(), adView);
            adParam.onLoaded();
            adParam.onReady();
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Logger.log(tag, "failed " + adParam.getId() + ": " + vivoAdError.getCode() + " " + vivoAdError.getMsg());
            ads.remove(adParam.getId());
            adParam.onLoadError(vivoAdError.getCode() + "", vivoAdError.getMsg());
        }

        @Override
        public void onAdShow() {
            Logger.log(tag, "show " + adParam.getId());
            adParam.onShowStart();
            adParam.onShown();
        }

        @Override
        public void onAdClick() {
            Logger.log(tag, "click " + adParam.getId());
            adParam.onClick();
        }

        @Override
        public void onAdClose() {
            Logger.log(tag, "close " + adParam.getId());
            close(adParam);
        }

        @Override
        public void onRewardVerify() {
            Logger.log(tag, "reward " + adParam.getId());
            adParam.onReward();
        }
    }
}
