package ad.dual;

import android.content.Context;
import android.view.Gravity;

import app.ad.view.NativeAdData;

/** A native ad as a floating banner: the strip laid along the top of the screen. */
public class ExpressNativeView extends BannerNativeView {
    public ExpressNativeView(Context context, NativeAdData adData) {
        super(context, adData);
    }

    @Override
    public int stripGravity() {
        return Gravity.TOP;
    }
}
