package ad.interstitial.control;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;

import ad.manager.layout.AdParam;
import ad.manager.layout.AdViewHost2;
import app.assets.secure.Logger;
import app.stats.TrackingManager;

/**
 * The vivo channel's rewarded video ads: a slot's reward video from the vivo ad SDK, shown over the whole of its
 * host; while it plays it takes the back key and pauses and resumes with the activity, and its reward goes to the slot.
 */
public class RewardAdHelper {
    private static final String TAG = "RewardAdHelper";
    private final SlotAds videoAds = new SlotAds(TAG);
    // the slot whose video plays, until its reward or its close
    private AdParam playingParam;

    public void loadAd(final AdParam adParam) {
        AdParams adParams = new AdParams.Builder(adParam.getPosId()).build();
        videoAds.load(adParam, new UnifiedVivoRewardVideoAd(TrackingManager.getInstance().getTopActivity(), adParams,
                videoAds.new SlotListener(adParam) {
                    @Override
                    public void onAdShow() {
                        super.onAdShow();
                        playingParam = adParam;
                    }

                    @Override
                    public void onRewardVerify() {
                        super.onRewardVerify();
                        playingParam = null;
                    }

                    @Override
                    public void onAdClose() {
                        closeAd(adParam);
                    }
                }));
    }

    public void showAd(AdParam adParam, AdViewHost2 host) {
        videoAds.show(adParam, host, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void closeAd(AdParam adParam) {
        if (playingParam == adParam) {
            playingParam = null;
        }
        videoAds.close(adParam);
    }

    public void clearTimeOutAd(AdParam adParam) {
        videoAds.drop(adParam);
    }

    public boolean onBackPressed() {
        if (playingParam == null) {
            return false;
        }
        Logger.log(TAG, "back key kept by the video of " + playingParam.getId());
        return true;
    }

    public void onPause() {
        if (playingParam != null) {
            ((UnifiedVivoRewardVideoAd) videoAds.get(playingParam)).pause();
        }
    }

    public void onResume() {
        if (playingParam != null) {
            ((UnifiedVivoRewardVideoAd) videoAds.get(playingParam)).resume();
        }
    }
}
