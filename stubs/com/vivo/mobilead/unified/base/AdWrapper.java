// Stand-in for the vivo ad SDK's ad loader base: loads the position's ads from the SDK's ad source (the plain ad
// made on this machine) on a worker thread and answers the listener with them, or with error 40218 for none.
package com.vivo.mobilead.unified.base;

import android.content.Context;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.nativead.PlainAdSource;
import com.vivo.mobilead.unified.vnative.ProVivoNativeAdListener;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.util.List;

public abstract class AdWrapper {
    protected final Context context;
    protected final AdParams params;
    protected final ProVivoNativeAdListener listener;

    public AdWrapper(Context context, AdParams params, ProVivoNativeAdListener listener) {
        this.context = context;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd(final AdLoadConfig config) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<AdModel> ads = PlainAdSource.load(params.getPositionId(), config.adType);
                if (ads == null || ads.isEmpty()) {
                    listener.onAdFailed(new VivoAdError(40218, "no ad"));
                } else {
                    listener.onAdReady(ads);
                }
            }
        });
    }
}
