// Stand-in for a piece of the vivo ad SDK's image loader: hands what the disk cache held to the fetch's callback.
package com.vivo.mobilead.util.imageload;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

public class FetchRunnable$DeliverCached extends SafeRunnable {
    private final FetchRunnable fetch;
    private final byte[] data;
    private final File file;
    private final Bitmap bitmap;

    public FetchRunnable$DeliverCached(FetchRunnable fetch, byte[] data, File file, Bitmap bitmap) {
        this.fetch = fetch;
        this.data = data;
        this.file = file;
        this.bitmap = bitmap;
    }

    @Override
    public void safelyRun() {
        if (fetch.callback == null) {
            return;
        }
        if (bitmap != null) {
            fetch.callback.onBitmapLoaded(fetch.url, bitmap);
        } else {
            fetch.callback.onDataLoaded(fetch.url, data, file);
        }
    }
}
