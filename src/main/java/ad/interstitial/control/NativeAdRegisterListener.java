/*
 * Passes the renderer's register callback on to NativeAdManager.registerView, pairing the binder's
 * ad view and views with the param and data captured at load.
 */
package ad.interstitial.control;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import app.ad.view.AdRenderer;
import app.ad.view.AdViewBinder;
import app.ad.view.NativeAdData;

/**
 * 原生广告注册监听类
 *
 */
public class NativeAdRegisterListener implements AdRenderer.AdBinderRegisterListener {

    public final NativeAdLoadListener loadListener;
    public final NativeAdData nativeAdData;

    public NativeAdRegisterListener(NativeAdLoadListener l, NativeAdData n) {
        this.loadListener = l;
        this.nativeAdData = n;
    }

    @Override
    public void registerAd(AdViewBinder binder, List<View> list, FrameLayout.LayoutParams layoutParams) {
        // The binder's ad view must be a ViewGroup, or the cast throws ClassCastException.
        loadListener.manager.registerView((ViewGroup) binder.getAdView(), list, loadListener.adParam, layoutParams, nativeAdData);
    }
}
