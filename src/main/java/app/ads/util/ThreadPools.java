/*
 * Shared executors, each with its own thread-name factory. The cached pool grows threads on
 * demand. The single-thread executors each run their tasks one at a time in submission order,
 * though separate executors run alongside one another.
 */
package app.ads.util;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public class ThreadPools {
    
    public static final ExecutorService cachedPool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, StringDecoder.decode(
                    new byte[]{},
                    53));
        }
    });
    /**
     * This is the same executor object as cachedPool, not a second pool, so shutting down either
     * one stops both.
     */
    public static final ExecutorService defaultPool = ThreadPools.cachedPool;
    
    /**
     * singleThreadPool and backgroundPool are independent queues. Tasks split across them may
     * overlap, while tasks within one never do.
     */
    public static final ExecutorService singleThreadPool = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, StringDecoder.decode(
                    new byte[]{},
                    246));
        }
    });
    public static final ExecutorService backgroundPool = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, StringDecoder.decode(
                    new byte[]{},
                    198));
        }
    });
    
    /**
     * One thread serves all scheduled tasks, so a long-running task delays every later scheduled
     * run.
     */
    public static final ScheduledExecutorService scheduledPool = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, StringDecryptKt.decryptString(
                    new byte[]{},
                    236));
        }
    });
}
