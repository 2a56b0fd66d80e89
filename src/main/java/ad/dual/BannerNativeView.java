package ad.dual;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import app.ad.view.NativeAdData;

/** A native ad as a banner strip: the card of the slot's style, laid along the bottom of the screen. */
public class BannerNativeView extends NativeAdCardView {
    public BannerNativeView(Context context, NativeAdData adData) {
        super(context, adData);
    }

    /** Where the strip lies on the screen. */
    public int stripGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isReady() {
        boolean ready = super.isReady();
        ((FrameLayout.LayoutParams) getLayoutParams()).gravity = stripGravity();
        return ready;
    }
}
