/*
 * Runs or queues Runnables on the main thread through one lazily created Handler bound to the main
 * Looper. Callers already on the main thread run their task inline instead of queueing it.
 */
package app.ads.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler {

    public static Handler mainHandler;
    public static final Looper mainLooper = Looper.getMainLooper();

    public static final boolean postToMain(Runnable task) {
        return getHandler().post(task);
    }

    /**
     * This path has no null check, unlike runOnMain. Off the main thread, the task jumps ahead of
     * every message already queued.
     */
    public static final boolean runOrPostAtFront(Runnable task) {
        boolean onMainThread = Thread.currentThread() == mainLooper.getThread();
        if (onMainThread) {
            task.run();
            return true;
        }
        return getHandler().postAtFrontOfQueue(task);
    }

    /**
     * Returns false for a null task. It returns true after running inline, and otherwise returns
     * Handler.post's result, which reports whether the task was queued.
     */
    public static boolean runOnMain(Runnable task) {
        if (task == null) {
            return false;
        }
        boolean onMainThread = Thread.currentThread() == mainLooper.getThread();
        if (onMainThread) {
            task.run();
            return true;
        }
        return postToMain(task);
    }

    /**
     * The Handler is created on first use and reused afterwards. Every post method goes through
     * here.
     */
    public static Handler getHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(mainLooper);
        }
        return mainHandler;
    }

    public static final boolean postDelayed(Runnable task, long delayMillis) {
        return getHandler().postDelayed(task, delayMillis);
    }
}
