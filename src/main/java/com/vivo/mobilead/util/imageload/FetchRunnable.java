/*
 * Serves one URL from the disk cache or, on a miss, from a download shared per URL through
 * ImageLoader's task map, then routes the outcome to the callback. URLs with the checked suffix
 * are read as bytes and, from API 28, a file; others are read as a Bitmap. If a task for the same
 * URL is already pending, the new callback is attached to it on the loader's handler thread
 * instead of starting a second download.
 */
package com.vivo.mobilead.util.imageload;

import android.graphics.Bitmap;
import android.os.Build;

import com.vivo.mobilead.cache.DiskCache;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.TaskExecutor2;
import com.vivo.mobilead.util.image.load.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class FetchRunnable extends SafeRunnable {

    public final ImageLoader outer;

    public final String url;

    public final LoadCallback callback;

    public FetchRunnable(ImageLoader outer, String url, LoadCallback callback) {
        this.outer = outer;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        Bitmap bitmap = null;
        byte[] data = null;
        File file = null;
        boolean isVideo = url.endsWith(StringDecryptKt.decryptString(new byte[]{}, 218));
        if (!isVideo) {
            bitmap = DiskCache.getInstance().getBitmap(url);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                file = DiskCache.getInstance().getFile(url);
            }
            data = DiskCache.getInstance().getBytes(url);
        }

        // Any one non-null result counts as a hit, which is delivered through TaskExecutor without
        // touching the task map.
        if (bitmap != null || data != null || file != null) {
            // 缓存命中，直接回调
            TaskExecutor.getInstance().execute(new FetchRunnable$DeliverCached(this, data, file, bitmap));
        } else {
            ImageLoadTask task = (ImageLoadTask) ImageLoader.getTasks().get(url);
            // With a null callback there is nothing to attach, so a new task is built and put over
            // any existing entry for the URL.
            if (task != null && callback != null) {
                ImageLoader.getHandler(outer).post(new FetchRunnable$AttachCallback(this));
            } else {
                task = new ImageLoadTask.Builder(url)
                        .setCallback(callback)
                        .build();
                ImageLoader.getTasks().put(url, task);
                Future<AdResponse> future = TaskExecutor2.submit(task);
                try {
                    // Blocks this worker thread for up to 10 s; a timeout, an interruption or a
                    // failure inside call() lands in the catch below and becomes error 402110.
                    AdResponse response = future.get(10000, TimeUnit.MILLISECONDS);
                    if (response.error == null) {
                        if (!url.endsWith(StringDecoder.decode(new byte[]{}, 109))) {
                            task.deliverBitmap(response.bitmap);
                        } else {
                            task.deliverData(response.data, response.file);
                        }

                    } else {
                        task.deliverError(response.error);
                    }
                } catch (Exception e) {
                    if (task != null) {
                        task.deliverError(new VivoAdError(StringDecoder.decode(new byte[]{}, 239), 402110));
                    }
                } finally {
                    // Posted in finally so the handler step runs after success, error and timeout
                    // alike.
                    ImageLoader.getHandler(outer).post(new FetchRunnable$ReleaseTask(this));
                }
            }
        }
    }

}
