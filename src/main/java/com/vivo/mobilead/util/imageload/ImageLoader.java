/*
 * Process-wide entry point for image and data loads. It checks the URL and hands each request to a
 * FetchRunnable on TaskExecutor2, while the static URL-to-task map and a dedicated handler thread
 * are the shared state through which concurrent requests for the same URL are joined.
 */
package com.vivo.mobilead.util.imageload;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.TaskExecutor2;
import com.vivo.mobilead.util.image.load.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class ImageLoader {

    private static volatile ImageLoader instance = null;

    private Handler handler;
    /**
     * Started in the constructor before its looper is read, since getLooper returns null for a
     * thread that is not started.
     */
    private HandlerThread thread = new HandlerThread(StringDecryptKt.decryptString(new byte[]{}, 145));

    private static ConcurrentHashMap<String, ImageLoadTask> tasks = new ConcurrentHashMap();

    public static ConcurrentHashMap getTasks() {
        return tasks;
    }

    private ImageLoader() {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static ImageLoader getInstance() {
        if (instance == null) {
            // Double-checked locking; the volatile field keeps other threads from seeing a partly
            // built instance.
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public static Handler getHandler(ImageLoader loader) {
        return loader.handler;
    }

    public void loadImage(String url) {
        loadImageWithCallback(url, null);
    }

    public void loadImageWithCallback(final String url, final LoadCallback callback) {
        // A null or empty URL fails with code 40219 on TaskExecutor, or silently when no callback
        // was given.
        if (TextUtils.isEmpty(url)) {
            TaskExecutor.getInstance().execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (callback != null) {
                        callback.onFail(new VivoAdError(StringDecoder.decode(new byte[]{}, 60), 40219));
                    }
                }
            });
        } else {
            TaskExecutor2.execute(new FetchRunnable(this, url, callback));
        }
    }

}
