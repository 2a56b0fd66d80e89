/*
 * Runs on the main thread after FetchTask posts it. It passes the task's URL and the decoded
 * bitmap to the task's callback, and prints anything the callback throws instead of letting it
 * escape the Runnable.
 */
package app.cache.image;

import android.graphics.Bitmap;

public  class PostBitmapRunnable implements Runnable {
    public final FetchTask fetchTask;
    public final Bitmap bitmap;
    public PostBitmapRunnable(FetchTask task, Bitmap bitmap) {

        fetchTask = task;
        this.bitmap = bitmap;
    }
    @Override
    public void run() {
        try {
            fetchTask.callback.onBitmapLoaded(fetchTask.url, bitmap);
        }catch (Throwable e){
            e.printStackTrace();
        }

    }
}
