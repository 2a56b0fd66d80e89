// Stand-in for the vivo ad SDK's template video player. A player is a device this machine does not have: this one
// plays nothing; once started it counts its position up on a 500 ms timer on the main thread and reports
// prepared, start, progress and completion to its callback as a player would.
package com.vivo.mobilead.unified.base.template.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.video.VideoCallback;

public class VideoPlayer extends NativeViewBase {
    private static final long TICK = 500L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int duration;
    private VideoCallback callback;
    private long position;
    private long played;
    private boolean prepared;
    private boolean playing;
    private boolean muted;
    private String coverUrl;
    private int coverMode;
    private int videoWidth;
    private int videoHeight;
    private boolean autoPlay;
    private boolean progressVisible = true;
    private boolean controlsVisible;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            position = Math.min(position + TICK, duration);
            played += TICK;
            if (callback != null) {
                callback.onProgress(position, duration);
            }
            if (position >= duration) {
                playing = false;
                if (callback != null) {
                    callback.onVideoCompletion();
                }
            } else {
                handler.postDelayed(this, TICK);
            }
        }
    };

    // duration: the video's length in ms
    public VideoPlayer(VafContext context, ViewCache viewCache, int duration) {
        super(context, viewCache);
        this.duration = duration;
        __mNative = new View(context.forViewConstruction());
    }

    public void setCallback(VideoCallback callback) {
        this.callback = callback;
    }

    public void prepare() {
        prepared = true;
        if (callback != null) {
            callback.onVideoPrepared();
        }
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        if (callback != null) {
            callback.onVideoStart();
        }
        handler.postDelayed(tick, TICK);
    }

    public void pause() {
        if (playing) {
            playing = false;
            handler.removeCallbacks(tick);
            if (callback != null) {
                callback.onVideoPause();
            }
        }
    }

    public void resume() {
        if (prepared && !playing && position < duration) {
            playing = true;
            if (callback != null) {
                callback.onVideoResume();
            }
            handler.postDelayed(tick, TICK);
        }
    }

    public void stop() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    public void seekTo(long position) {
        this.position = position;
    }

    public void onStarted() {
    }

    public void onError() {
        stop();
    }

    public int getPosition() {
        return (int) position;
    }

    public long getPlayPosition() {
        return position;
    }

    public int getDuration() {
        return duration;
    }

    public long getPlayedTime() {
        return played;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setAutoPlayEnabled(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setCoverMode(int coverMode) {
        this.coverMode = coverMode;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setProgressVisible(boolean visible) {
        progressVisible = visible;
    }

    public void setControlsVisible(boolean visible) {
        controlsVisible = visible;
    }
}
