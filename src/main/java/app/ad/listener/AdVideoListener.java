/*
 * Abstract video ad callbacks with the same playback events as AdPlaybackListener plus onAdMuted,
 * though the two classes share no type beyond AdBase.
 */
package app.ad.listener;

import ad.manager.layout.AdParam;

public abstract class AdVideoListener extends AdBase {

    public abstract void onAdPaused(AdParam param);
    public abstract void onAdResumed(AdParam param);
    public abstract void onAdStarted(AdParam param);
    public abstract void onAdMuted(AdParam param);
    public abstract void onAdCompleted(AdParam param);
    public abstract void onAdStopped(AdParam param);

}
