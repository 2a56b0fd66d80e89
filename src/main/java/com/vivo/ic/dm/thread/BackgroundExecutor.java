/*
 * Runs tasks one at a time, in post order, on a single background looper thread that the class
 * builds and starts when it is loaded. Callers post plain or delayed runnables, or tagged ones
 * where a new post drops any still-pending post with the same tag.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import app.util.crypto.StringDecryptKt;

public class BackgroundExecutor {
    public interface ResultCallback {
        void onResult(Object result);
    }

    private static HandlerThread sThread;
    private static Handler sHandler;

    static {
        sThread = new NamedHandlerThread(StringDecryptKt.decryptString(new byte[]{}, 109));
        sThread.start();
        sHandler = new Handler(sThread.getLooper());
    }

    public static void postReplacing(int what, final Runnable r) {
        //相同type的只会投递最新的一条
        sHandler.removeMessages(what);
        Message msg = Message.obtain(sHandler, r);
        msg.what = what;
        msg.sendToTarget();
    }
    public static void postWithDefaultPriority(Runnable runnable) {
        postDelayedWithPriority(runnable, 0, Thread.NORM_PRIORITY);
    }
    public static void postWithPriority(Runnable runnable, int priority) {
        postDelayedWithPriority(runnable, 0, priority);
    }
    public static void postDelayedWithPriority(Runnable runnable, long delayMillis, int priority) {
        // Changes the shared thread's priority, so the change also applies to later tasks until
        // another call changes it.
        sThread.setPriority(priority);
        // With no delay and a caller already on the worker thread, the task runs inline at once
        // instead of queuing behind pending work.
        if (delayMillis <= 0 && sThread.getThreadId() == Process.myTid()) {
            runnable.run();
        } else {
            sHandler.postDelayed(runnable, delayMillis);
        }
    }

    public static void removeCallbacks(Runnable r) {
        sHandler.removeCallbacks(r);
    }
}
