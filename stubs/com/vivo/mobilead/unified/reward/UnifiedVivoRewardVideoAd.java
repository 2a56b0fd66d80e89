// Stand-in for the vivo ad SDK's reward video ad: the plain ad made on this machine (PlainAd) played as a video
// on a timer. Once on the screen it counts down PLAY_SECONDS seconds on its view (pause and resume stop and go on
// with the count), then tells the listener of the reward; a tap is a click while it plays and closes it after.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.PlainAd;

public class UnifiedVivoRewardVideoAd extends PlainAd {
    private static final int PLAY_SECONDS = 5;
    private int secondsLeft = PLAY_SECONDS;
    private boolean playing;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            view.setText("Ad " + params.getPositionId() + " " + secondsLeft);
            if (secondsLeft > 0) {
                handler.postDelayed(this, 1000);
                return;
            }
            playing = false;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClose();
                }
            });
            ((UnifiedVivoRewardVideoAdListener) listener).onRewardVerify();
        }
    };

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        super(activity, params, listener);
    }

    @Override
    protected void onShow() {
        super.onShow();
        if (!playing && secondsLeft > 0) {
            playing = true;
            handler.postDelayed(tick, 1000);
        }
    }

    public void pause() {
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (playing) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000);
        }
    }

    @Override
    public void destroy() {
        handler.removeCallbacks(tick);
        playing = false;
        super.destroy();
    }
}
