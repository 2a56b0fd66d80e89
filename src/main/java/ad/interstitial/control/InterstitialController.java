package ad.interstitial.control;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;

import ad.manager.layout.AdParam;
import ad.manager.layout.AdViewHost2;
import app.stats.TrackingManager;

/** The vivo channel's interstitial ads: a slot's interstitial from the vivo ad SDK, shown over the whole of its host. */
public class InterstitialController {
    private static final String TAG = "InterstitialController";
    private final SlotAds interstitialAds = new SlotAds(TAG);

    public void loadAd(AdParam adParam) {
        AdParams adParams = new AdParams.Builder(adParam.getPosId()).build();
        interstitialAds.load(adParam, new UnifiedVivoInterstitialAd(TrackingManager.getInstance().getTopActivity(),
                adParams, interstitialAds.new SlotListener(adParam)));
    }

    public void showInterstitial(AdParam adParam, AdViewHost2 host) {
        interstitialAds.show(adParam, host, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void closeAd(AdParam adParam) {
        interstitialAds.close(adParam);
    }

    public void clearTimeOutAd(AdParam adParam) {
        interstitialAds.drop(adParam);
    }
}
