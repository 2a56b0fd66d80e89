/*
 * Decodes a cached image file for one URL on a background thread and hands the result to the main
 * thread. The file path comes from the loader's LruCache, which ImageLoader.saveToDisk fills, and
 * ImageLoader.loadFromMemory queues this task only after checking that the cache holds a path. A
 * decoded bitmap reaches the callback through PostBitmapRunnable on the main thread. A missing
 * file or a thrown error goes to onError directly on the thread running the task.
 */
package app.cache.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import app.assets.secure.Logger;
import app.ads.util.MainThreadHandler;
import app.core.task.BackgroundTask;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public  class FetchTask extends BackgroundTask {
    public final String url;
    public final ImageLoader.ImageLoadCallback callback;
    public final ImageLoader loader;

    /**
     * Keeps the loader so that execute reads the same cache the loader wrote to.
     */
    public FetchTask(ImageLoader loader,String url, ImageLoader.ImageLoadCallback callback) {
        this.url = url;
        this.callback = callback;
        this.loader=loader;
    }

    @Override
    public void execute() {

        // The path is looked up again from the cache each time it is used below, not stored once.
        File f=new File(loader.getMemoryCache().get(url));
        if(f.exists()) {
            try {
                Logger.log(StringDecoder.decode(new byte[]{}, 89), StringDecryptKt.decryptString(new byte[]{}, 121) + loader.getMemoryCache().get(url));
                Bitmap bitmap = BitmapFactory.decodeFile(loader.getMemoryCache().get(url));
                Logger.log(StringDecryptKt.decryptString(new byte[]{}, 90), StringDecryptKt.decryptString(new byte[]{}, 10) + (bitmap == null));
                Logger.log(StringDecoder.decode(new byte[]{}, 75), StringDecoder.decode(new byte[]{}, 4)  + bitmap.getByteCount() +StringDecryptKt.decryptString(new byte[]{}, 22) + ImageLoader.formatSize(bitmap.getByteCount()));

                if (bitmap != null) {
                    MainThreadHandler.getHandler().post(new  PostBitmapRunnable(this, bitmap));
                }
            }catch (Throwable e){
                callback.onError(url, StringDecryptKt.decryptString(new byte[]{}, 228));
                e.printStackTrace();
            }
        }
        else {
            callback.onError(url, StringDecryptKt.decryptString(new byte[]{}, 134));
        }
    }


 }
