// Stand-in for the vivo ad SDK's end-card player (an H5 card with a video). A player is a device this machine
// does not have: this one plays nothing; it keeps its ad, position and paused/muted state and its page callback.
package com.vivo.mobilead.unified.base.view.widget;

import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.overlay.card.WebCallback;

public class VideoPlayerView extends NativeViewBase {
    private AdModel adModel;
    private WebCallback callback;
    private int position;
    private int progress;
    private boolean paused = true;
    private boolean muted;
    private boolean playbackEnabled;

    public VideoPlayerView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new View(context.forViewConstruction());
    }

    public void setData(AdModel adModel, String sourceAppend, BackUrlInfo backUrlInfo, int mode, int sceneType) {
        this.adModel = adModel;
    }

    public void setCallback(WebCallback callback) {
        this.callback = callback;
    }

    public void seekTo(int position) {
        this.position = position;
    }

    public void play() {
        paused = false;
    }

    public void pause() {
        paused = true;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setPlaybackEnabled(boolean enabled) {
        playbackEnabled = enabled;
    }

    public void setProgress(int percent) {
        progress = percent;
    }

    @Override
    public void reset() {
        position = 0;
        paused = true;
    }

    public void destroy() {
        reset();
        callback = null;
    }
}
