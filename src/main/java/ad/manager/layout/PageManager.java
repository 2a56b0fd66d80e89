package ad.manager.layout;

import org.greenrobot.eventbus.EventBus;

import app.cdkey.CDKeyInfo;

/**
 * Relays the hub's ad events to the game: a click and a close go to the activity as a
 * CDKeyInfo (its value is the event's code, its code the ad key), which it hands to the
 * game's scripts.
 */
public class PageManager {
    private static final PageManager SHARED = new PageManager();

    public static PageManager shared() {
        return SHARED;
    }

    private void post(AdParam adParam, AdStatusEvent event) {
        int category = adParam.isFullScreen() ? 0 : 1;
        EventBus.getDefault().post(new CDKeyInfo(adParam.getKey(), 1, "", "", adParam.getAdId(), adParam.getType(),
                category, event.ordinal(), AdParam.PRIMARY_SCOPE, "", false));
    }

    public void onAdClicked(AdParam adParam) {
        post(adParam, AdStatusEvent.CLICKED);
    }

    public void onAdClosed(AdParam adParam) {
        post(adParam, AdStatusEvent.CLOSED);
    }

    public void onAdOpened(AdParam adParam) {
    }

    public void onAdShown(AdParam adParam) {
    }

    public void onAdLoaded(AdParam adParam) {
    }

    public void onAdResult(AdParam adParam, AdOpenResult result) {
    }

    public void onOpenResult(AdParam adParam, AdOpenResult result) {
    }

    public void onApplied(String adKey) {
    }
}
