/*
 * Keeps a lazily created singleton that starts five background HandlerThreads and also uses the
 * main looper, tagging each with an int type: 1, 2, 4, 6 and 7 for the background threads and 3
 * for main. Callers post Runnables by type, and code running on one of these threads can look up
 * its own type through the thread-id map. quitAll stops the background loopers, empties both maps
 * and drops the singleton, so the next getInstance builds fresh threads.
 */
package com.vivo.mobilead.antifraud.threads;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.util.crypto.StringDecryptKt;

public class MessageDispatcher {

    private static MessageDispatcher instance;
    private static int threadIdOne = 1;
    private static int threadIdTwo = 2;
    private static int threadIdThree = 3;
    private static int threadIdFour = 4;
    private static int threadIdSix = 6;
    private static int threadIdSeven = 7;
    /**
     * Type 3 is left out because the constructor binds it to the main looper instead of a new
     * thread.
     */
    private static int[] threadIds = {threadIdOne, threadIdTwo, threadIdFour, threadIdSix, threadIdSeven};
    private static String emptyText = "";
    /**
     * Maps a thread id to its type, so getCurrentType can answer from whichever of these threads
     * calls it.
     */
    private Map<Long, Integer> threadIndexById = new HashMap();
    private SparseArray<Handler> handlersByType = new SparseArray();

    // 构造函数私有化。初始化各类handler
    private MessageDispatcher() {
        for (final int id : threadIds) {
            // The thread name is a decoded prefix followed by the type number, so type 4 gets the
            // prefix plus "4".
            HandlerThread ht = new HandlerThread(StringDecryptKt.decrypt(new byte[]{}, 122) + id);
            ht.start();
            Handler handler = new Handler(ht.getLooper());
            threadIndexById.put(ht.getLooper().getThread().getId(), id);
            handlersByType.put(id, handler);
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        threadIndexById.put(handler.getLooper().getThread().getId(), 3);
        handlersByType.put(3, handler);
    }

    // 根据threadId 返回分配的threadType：1/2/3/4/6/7
    private int getTypeForThread(long threadId) {
        // Unboxing the Integer throws NullPointerException when the id belongs to no dispatcher
        // thread.
        return (int) threadIndexById.get(threadId);
    }

    public static synchronized void quitAll() {
        if (null != instance) {
            final Handler handler = new Handler(Looper.getMainLooper());
            Set<Map.Entry<Long, Integer>> entries = instance.threadIndexById.entrySet();
            for (Map.Entry<Long, Integer> threadEntry : entries) {
                // The main looper is skipped because it is not created here and must keep running.
                // It is still removed from the maps below.
                if (threadEntry.getKey() != handler.getLooper().getThread().getId()) {
                    Handler handler2 = instance.getHandler(threadEntry.getValue().intValue());
                    handler2.removeCallbacksAndMessages(null);
                    // quitSafely, available from API 18, lets messages that are already due run
                    // before the looper stops. Older versions use quit, which discards every
                    // pending message.
                    if (Build.VERSION.SDK_INT >= 18) {
                        handler2.getLooper().quitSafely();
                    } else {
                        handler2.getLooper().quit();
                    }
                }
            }
            instance.threadIndexById.clear();
            instance.handlersByType.clear();
            instance = null;
        }
    }

    public static MessageDispatcher getInstance() {
        MessageDispatcher messageDispatcher;
        // Creation holds the class lock, the same lock that the static synchronized quitAll takes,
        // so creation and teardown cannot interleave.
        synchronized (MessageDispatcher.class) {
            if (instance == null) {
                synchronized (MessageDispatcher.class) {
                    if (instance == null) {
                        instance = new MessageDispatcher();
                    }
                }
            }
            messageDispatcher = instance;
        }
        return messageDispatcher;
    }

    public final int getCurrentType() {
        // As with getTypeForThread, a caller on any other thread gets a NullPointerException from
        // unboxing.
        return threadIndexById.get(Thread.currentThread().getId());
    }

    public final Handler getHandler(int type) {
        return handlersByType.get(type);
    }

    public final void post(Runnable runnable, int type) {
        postWithOptions(runnable, type, false, 0L, false);
    }

    public final void postDelayed(Runnable action, int threadType, long delayMillis, boolean removeExisting) {
        postWithOptions(action, threadType, false, delayMillis, removeExisting);
    }

    public final void postWithOptions(Runnable action, int threadType, boolean frontQueue, long delayMillis, boolean removeExisting) {
        Handler handler = getHandler(threadType);
        // Unknown types are silently ignored. So is every type on an instance whose handlersByType
        // was cleared by quitAll.
        if (handler == null) {
            return;
        }

        // removeCallbacks drops only pending posts of this same Runnable object, so reposting it
        // replaces the earlier post rather than duplicating it.
        if (removeExisting) {
            handler.removeCallbacks(action);
        }

        // Front-of-queue posting runs as soon as possible and ignores delayMillis.
        if (frontQueue) {
            handler.postAtFrontOfQueue(action);
        } else {
            handler.postDelayed(action, delayMillis);
        }
    }
}
