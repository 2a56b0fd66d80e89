package sdk.ads.platform.nativead.view;

import android.content.Context;

import ad.dual.BannerNativeView;
import app.ad.view.NativeAdData;

/** A native ad that the slot opens as a banner: the strip along the bottom of the screen. */
public class BannerAdView extends BannerNativeView {
    public BannerAdView(Context context, NativeAdData adData) {
        super(context, adData);
    }
}
