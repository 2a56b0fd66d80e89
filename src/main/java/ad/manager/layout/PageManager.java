package ad.manager.layout;

import org.greenrobot.eventbus.EventBus;

import app.cdkey.CDKeyInfo;
import app.cdkey.TemplatedMessage;

/**
 * Relays the hub's ad events to the game: a click and a close go to the activity as a
 * CDKeyInfo (its value is the event's code, its code the ad key, unlocked once a reward video
 * earned its reward), which it hands to the game's scripts; an ad's start (shown, or failed
 * to show), the end of a message ad and a splash's events go as TemplatedMessages 20, 21 and 25.
 */
public class PageManager {
    private static final PageManager SHARED = new PageManager();

    public static PageManager shared() {
        return SHARED;
    }

    private void post(AdParam adParam, AdStatusEvent event) {
        int category = adParam.isFullScreen() ? 0 : 1;
        EventBus.getDefault().post(new CDKeyInfo(adParam.getKey(), 1, "", "", adParam.getAdId(), adParam.getType(),
                category, event.ordinal(), AdParam.PRIMARY_SCOPE, "", adParam.isRewarded()));
    }

    public void onAdClicked(AdParam adParam) {
        post(adParam, AdStatusEvent.CLICKED);
    }

    public void onAdClosed(AdParam adParam) {
        post(adParam, AdStatusEvent.CLOSED);
        AdManager2.getManager().endMessageAd(adParam.getKey());
    }

    /** A channel could not show the slot's ad: it did not start. */
    public void onAdShowFailed(AdParam adParam) {
        EventBus.getDefault().post(new TemplatedMessage(20, false, adParam.getType()));
    }

    public void onMessageAdEnded(String adKey) {
        EventBus.getDefault().post(new TemplatedMessage(21, adKey));
    }

    /** An event of a splash that no slot of the engine asked for, with the splash's placement. */
    public void onSplashEvent(String event, String adId) {
        EventBus.getDefault().post(new TemplatedMessage(25, event, adId));
    }

    public void onAdOpened(AdParam adParam) {
    }

    /** The slot's ad started to show. */
    public void onAdShown(AdParam adParam) {
        EventBus.getDefault().post(new TemplatedMessage(20, true, adParam.getType()));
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
