// Stand-in piece of the vivo ad SDK that its banner, interstitial and reward video stand-ins share: the plain ad
// made on this machine, a view with the ad's position id on it, ready at once (an empty position id has no ad).
// Once the view is on the screen the ad shows; a tap on it is a click, a long press closes it.
package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class PlainAd {
    public interface Listener {
        void onAdReady(View adView);

        void onAdFailed(VivoAdError vivoAdError);

        void onAdShow();

        void onAdClick();

        void onAdClose();
    }

    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final Activity activity;
    protected final AdParams params;
    protected final Listener listener;
    protected TextView view;

    public PlainAd(Activity activity, AdParams params, Listener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(params.getPositionId())) {
                    listener.onAdFailed(new VivoAdError(40218, "no ad for an empty position id"));
                    return;
                }
                view = new TextView(activity);
                view.setText("Ad " + params.getPositionId());
                view.setGravity(Gravity.CENTER);
                view.setBackgroundColor(Color.LTGRAY);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClick();
                    }
                });
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        listener.onAdClose();
                        return true;
                    }
                });
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        onShow();
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                    }
                });
                listener.onAdReady(view);
            }
        });
    }

    /** The ad's view came on the screen. */
    protected void onShow() {
        listener.onAdShow();
    }

    /** Takes the ad off the screen. */
    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
