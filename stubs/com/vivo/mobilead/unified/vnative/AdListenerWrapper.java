// Stand-in for the vivo ad SDK's listener wrapper: answers the app's listener on the main thread.
package com.vivo.mobilead.unified.vnative;

import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.List;

public class AdListenerWrapper implements ProVivoNativeAdListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ProVivoNativeAdListener listener;

    public AdListenerWrapper(ProVivoNativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdReady(final List<AdModel> ads) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdReady(ads);
            }
        });
    }

    @Override
    public void onAdFailed(final VivoAdError error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(error);
            }
        });
    }
}
