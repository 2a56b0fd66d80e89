// Stand-in for the vivo ad SDK's image-load callback.
package com.vivo.mobilead.util.image.load.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

public interface LoadCallback {
    void onBitmapLoaded(String url, Bitmap bitmap);

    void onDataLoaded(String url, byte[] data, File file);

    void onFail(VivoAdError error);
}
