/*
 * Process-wide singleton that offers a thread pool for independent tasks and named looper threads
 * for tasks that must run in order. A named thread is made on the first post to its name and gets
 * an IdleQuitHandler, which calls removeHandler after ten idle seconds. The next post to that name
 * then starts a new thread. Handler lookup, creation, posting and removal all synchronize on the
 * singleton, the same monitor IdleQuitHandler takes for its idle check.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class ThreadManager {


    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        // Numbers pool threads from 1 upward for the life of the process. Each is a
        // PriorityThread, so the shared priority flag applies when it runs.
        private final AtomicInteger threadNumber = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new PriorityThread(r, StringDecryptKt.decryptString(new byte[]{}, 233) + threadNumber.getAndIncrement());
        }
    };

    private static final String TAG = StringDecoder.decode(new byte[]{}, 254);



    public static final int TYPE_SHARED = 1;

    public static final int TYPE_EXCLUSIVE = 2;

    /**
     * Sets the core number of threads
     */
    private static final int CORE_POOL_SIZE = 4;

    /**
     * Sets the maximum allowed number of threads.
     */
    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;

    /**
     * Keep-alive time of idle threads, in seconds
     */
    private static final int KEEP_ALIVE_SECONDS = 10;

    private static ThreadManager sInstance;

    /**
     * Maps a thread name to its handler. Entries leave only through removeHandler.
     */
    private final ConcurrentHashMap<String, IdleQuitHandler> handlers = new ConcurrentHashMap<String, IdleQuitHandler>();
    private final ExecutorService executor;

    private ThreadManager() {
        // A SynchronousQueue holds no tasks, so each task goes to an idle thread or a new one.
        // With an unbounded maximum, the pool grows with concurrent load instead of queuing.
        BlockingQueue<Runnable> queue = new SynchronousQueue<Runnable>();
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS, queue, THREAD_FACTORY);
        // Lets even the four core threads end after ten idle seconds, so an idle pool can shrink
        // to no threads.
        executor.allowCoreThreadTimeOut(true);
        this.executor = executor;
    }

    public static synchronized ThreadManager getInstance() {
        if (sInstance == null) {
            sInstance = new ThreadManager();
        }
        return sInstance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    private synchronized Handler getOrCreateHandler(String name) {
        Handler h = handlers.get(name);
        if (h == null) {
            VLog.d(StringDecoder.decode(new byte[]{}, 34), StringDecoder.decode(new byte[]{}, 46) + name);
            HandlerThread ht = new NamedHandlerThread(name);
            ht.start();
            // getLooper waits until the started thread has prepared its looper, so the handler
            // gets a live looper.
            h = new IdleQuitHandler(name, ht.getLooper());
            handlers.put(name, (IdleQuitHandler) h);
        }
        return h;
    }

    public synchronized void removeHandler(String name) {
        VLog.d(StringDecryptKt.decryptString(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 6) + name);
        // Removing the entry first means a later post creates a fresh thread. Quitting the looper
        // drops messages still queued on the old one.
        Handler h = handlers.remove(name);
        if (h != null) {
            Looper looper = h.getLooper();
            if (looper != null) {
                looper.quit();
            }
        }
    }

    public synchronized void post2(final Runnable r, String name) {
        Handler h = getOrCreateHandler(name);
        h.post(r);
    }

    public synchronized void postDelayed2(final Runnable r, String name, long delayMillis) {
        Handler h = getOrCreateHandler(name);
        h.postDelayed(r, delayMillis);
    }

    public synchronized void postMessage(final Runnable r, String name, int what) {
        Handler h = getOrCreateHandler(name);
        //相同type的只会投递最新的一条
        h.removeMessages(what);
        Message msg = Message.obtain(h, r);
        msg.what = what;
        msg.sendToTarget();
    }

    public synchronized void postMessageDelayed(final Runnable r, String name, int what, long delayMillis) {
        Handler h = getOrCreateHandler(name);
        //相同type的只会投递最新的一条
        h.removeMessages(what);
        Message msg = Message.obtain(h, r);
        msg.what = what;
        h.sendMessageDelayed(msg, delayMillis);
    }

    /**
     * Not synchronized, since the pool is thread-safe on its own and touches no handler state.
     */
    public void execute(final Runnable r) {
        executor.execute(r);
    }
}
