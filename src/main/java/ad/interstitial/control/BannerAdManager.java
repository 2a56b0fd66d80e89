package ad.interstitial.control;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.base.AdParams;

import ad.manager.layout.AdParam;
import ad.manager.layout.AdViewHost2;
import app.stats.TrackingManager;

/** The vivo channel's banner ads: a slot's banner from the vivo ad SDK, shown as a strip at the bottom of its host. */
public class BannerAdManager {
    private static final String TAG = "BannerAdManager";
    private final SlotAds bannerAds = new SlotAds(TAG);

    public void loadBanner(AdParam adParam) {
        AdParams adParams = new AdParams.Builder(adParam.getPosId()).build();
        bannerAds.load(adParam, new UnifiedVivoBannerAd(TrackingManager.getInstance().getTopActivity(), adParams,
                bannerAds.new SlotListener(adParam)));
    }

    public void openBanner(AdParam adParam, AdViewHost2 host) {
        bannerAds.show(adParam, host, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void closeBanner(AdParam adParam) {
        bannerAds.close(adParam);
    }

    public void clearTimeOutAd(AdParam adParam) {
        bannerAds.drop(adParam);
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        return bannerAds.isTouched(event);
    }
}
