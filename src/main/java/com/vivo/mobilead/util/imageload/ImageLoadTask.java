/*
 * Downloads one URL into the disk cache when it is not there yet, reads the cached result back
 * into an AdResponse, and passes that result to every callback registered for the URL.
 * FetchRunnable submits call() on a worker pool, waits on its Future, then calls one of the
 * deliver methods, and more callbacks may be added through addCallback until then. Each deliver
 * method posts one runnable per non-null callback to TaskExecutor and then empties the list, so a
 * later deliver call reaches none of the earlier callbacks.
 */
package com.vivo.mobilead.util.imageload;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.cache.DiskCache;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.network.CacheableRequest;
import com.vivo.mobilead.network.HttpRequestTask;
import com.vivo.mobilead.network.RequestException;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.image.load.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class ImageLoadTask implements Callable<AdResponse> {

    /**
     * Holds the URL; its callback is read only once, by the constructor.
     */
    public Builder request;
    /**
     * A Vector, so adds from other threads and the clear after delivery are each synchronized.
     */
    public List<LoadCallback> callbacks;

    /**
     * The Builder's callback, when set, becomes the first entry in the list.
     */
    public ImageLoadTask(Builder callback) {
        this.request = callback;
        callbacks = new Vector<>();
        if (callback.callback != null) {
            callbacks.add(callback.callback);
        }
    }

    @Override
    public AdResponse call() {
        String requestUrl = request.url;
        // False for a null or empty URL, which then takes the Bitmap path.
        boolean isVideo = (!TextUtils.isEmpty(requestUrl) && (requestUrl.endsWith(StringDecoder.decode(new byte[]{}, 255))));

        // Downloads only when the cache lacks the URL; either way the result is read back from the
        // cache below, and the request's return value is used only for its success flag.
        boolean exists = DiskCache.getInstance().containsData(requestUrl);
        AdResponse response = new AdResponse();
        if (!exists) {
            // 缓存中没有时先下载
            CacheableRequest cacheRequest = new CacheableRequest(requestUrl, null);
            HttpRequestTask task = new HttpRequestTask(cacheRequest);
            try {
                // One retry is requested; a result that is not a ContentInfo is not checked and
                // falls through to the cache read.
                Object o = task.requestWithRetry(1);
                if (o instanceof CacheableRequest.ContentInfo) {
                    CacheableRequest.ContentInfo result = (CacheableRequest.ContentInfo) o;
                    if (!result.success) {
                        response.error = new VivoAdError(StringDecryptKt.decryptString(new byte[]{}, 117), 40214);
                        return response;
                    }
                }
            } catch (RequestException e) {
                String message = StringDecoder.decode(new byte[]{}, 138) + e.getMessage();
                LogUtil.error(StringDecryptKt.decryptString(new byte[]{}, 121), message);
                // Request failures are logged and reported with the same 40214 code as an
                // unsuccessful result.
                response.error = new VivoAdError(StringDecoder.decode(new byte[]{}, 80), 40214);
                return response;
            }

        }
        if (!isVideo) {
            //获取图片Bitmap
            Bitmap bitmap = DiskCache.getInstance().getBitmap(requestUrl);
            response.bitmap = bitmap;
        } else {
            //获取文件
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                File videoFile = DiskCache.getInstance().getFile(requestUrl);
                response.file = videoFile;
            }
            byte[] data = DiskCache.getInstance().getBytes(requestUrl);
            response.data = data;
        }
        return response;
    }

    public void addCallback(LoadCallback callback) {
        callbacks.add(callback);
    }

    /**
     * Each callback gets its own runnable with the shared Bitmap as read from the cache; errors
     * while posting are logged, and the list is cleared only when the loop finishes.
     */
    public void deliverBitmap(final Bitmap bitmap) {
        try {
            for (final LoadCallback callback : callbacks) {
                if (callback != null) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onBitmapLoaded(request.url, bitmap);
                        }
                    });
                }
            }
            callbacks.clear();
        } catch (Exception e) {
            String message = e.getMessage();
            LogUtil.error(StringDecoder.decode(new byte[]{}, 231), message);
        }
    }

    /**
     * Same pattern as deliverBitmap, for the bytes and the file, which is null below API 28.
     */
    public void deliverData(final byte[] data, final File file) {
        try {
            for (final LoadCallback callback : callbacks) {
                if (callback != null) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            callback.onDataLoaded(request.url, data, file);
                        }
                    });
                }
            }
            callbacks.clear();
        } catch (Exception e) {
            String message = e.getMessage();
            LogUtil.error(StringDecoder.decode(new byte[]{}, 125), message);
        }
    }

    /**
     * Unlike the other deliver methods, a failure while posting is not caught here and reaches the
     * caller.
     */
    public void deliverError(final VivoAdError error) {
        for (final LoadCallback callback : callbacks) {
            if (callback != null) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        callback.onFail(error);
                    }
                });
            }
        }
        callbacks.clear();
    }

    private void post(SafeRunnable runnable) {
        TaskExecutor.getInstance().execute(runnable);
    }

    public static class Builder {

        @NonNull
        private String url;

        private LoadCallback callback;

        public Builder(String url) {
            setUrl(url);
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setCallback(LoadCallback callback) {
            this.callback = callback;
            return this;
        }

        public ImageLoadTask build() {
            return new ImageLoadTask(this);
        }

    }

}
