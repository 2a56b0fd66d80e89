package ad.interstitial.control;

import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.util.List;

import ad.manager.layout.AdManager2;
import ad.manager.layout.AdParam;
import ad.manager.layout.AdViewHost2;
import app.assets.secure.Logger;
import app.stats.TrackingManager;
import app.ui.view.ViewHelper;

/**
 * The vivo channel's native message ads and native splashes: a slot's native ad from the vivo ad SDK, made by the
 * native helper's load listener. A message ad shows as soon as it comes, in a template view in its key's layout; a
 * full-screen slot is a native splash, which waits for openSplash and shows in the native splash view.
 */
public class VivoNativeAdController {
    private static final String TAG = "VivoNativeAdController";
    // the native helper whose load listener makes the slot's native ad and whose video view follows the activity
    private final NativeAdManager nativeAgent = new NativeAdManager();
    // the slots whose message ads show
    private final SparseArray<AdParam> msgParams = new SparseArray<>();

    public void loadMsg(final AdParam adParam) {
        Logger.log(TAG, "load " + adParam.describe());
        NativeAdParams params = new NativeAdParams.Builder(adParam.getCodeId()).build();
        new VivoNativeAd(TrackingManager.getInstance().getTopActivity(), params, new NativeAdLoadListener(nativeAgent, adParam) {
            @Override
            public void onADLoaded(List<NativeResponse> nativeResponseList) {
                super.onADLoaded(nativeResponseList);
                if (adParam.getAdData() == null) {
                    return;
                }
                if (adParam.isFullScreen()) {
                    adParam.onReady();
                } else if (AdManager2.getManager().getNativeAds().openEmbeddedAd(adParam.getAdData(),
                        AdManager2.getManager().createListener(adParam))) {
                    msgParams.put(adParam.getId(), adParam);
                } else {
                    adParam.onShowError("", "message ad not shown");
                }
            }
        }).loadAd();
    }

    /** Shows the slot's native splash in its key's layout (the host the hub gives the channel). */
    public void openSplash(AdParam adParam, AdViewHost2 host) {
        if (adParam.getAdData() == null) {
            adParam.onShowError("", "no native splash loaded for " + adParam.getId());
            return;
        }
        try {
            AdManager2.getManager().getNativeAds().showNatSplash(adParam.getAdData());
        } catch (RuntimeException e) {
            // a native splash view that cannot be made (here: its colours are hidden names) does not show
            Logger.log(TAG, "native splash " + adParam.getId() + " not shown: " + e.getMessage());
            adParam.onShowError("", e.getMessage());
        }
    }

    public void clearTimeOutAd(AdParam adParam) {
        msgParams.remove(adParam.getId());
        nativeAgent.clearTimeOutAd(adParam);
    }

    /** Whether a touch falls on a message ad that shows (its view gets it from the window). */
    public boolean dispatchTouchEvent(MotionEvent event) {
        for (int i = msgParams.size() - 1; i >= 0; i--) {
            View view = (View) AdManager2.getManager().getNativeAds().getBaseNativeViewById(msgParams.keyAt(i));
            if (view == null) {
                msgParams.removeAt(i);
            } else if (ViewHelper.isTouchOn(view, event)) {
                return true;
            }
        }
        return false;
    }

    public void onPause() {
        nativeAgent.onPause();
    }

    public void onResume() {
        nativeAgent.onResume();
    }
}
