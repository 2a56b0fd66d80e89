// Stand-in for the vivo ad SDK's image-load callback base: the loader's LoadCallback with nothing done by default.
package com.vivo.mobilead.util.imageload.core.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.image.load.callback.LoadCallback;

import java.io.File;

public abstract class ImageLoadCallback implements LoadCallback {
    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
    }

    @Override
    public void onDataLoaded(String url, byte[] data, File file) {
    }

    @Override
    public void onFail(VivoAdError error) {
    }
}
