// Stand-in for the vivo ad SDK's native ad loader. Its request runs through PlainAdSource; it serves a plain ad made on this machine: one
// single-image ad whose image is a solid square that it writes into the app's cache folder; with
// an empty placement id the load fails (no ad).
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

public class VivoNativeAd {
    private final Activity activity;
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(params.getPositionId())) {
                    listener.onNoAD(new AdError(40218, "no ad for an empty position id"));
                    return;
                }
                PlainAdSource.load(params.getPositionId(), 0);
                try {
                    String image = plainImage().getAbsolutePath();
                    listener.onADLoaded(Collections.singletonList(new NativeResponse(listener,
                            "Ad " + params.getPositionId(), "A plain ad made on this machine",
                            Collections.singletonList(image), 1)));
                } catch (IOException e) {
                    listener.onNoAD(new AdError(40214, e.getMessage()));
                }
            }
        });
    }

    private File plainImage() throws IOException {
        File file = new File(activity.getCacheDir(), "plain_ad.png");
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.CYAN);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return file;
    }
}
