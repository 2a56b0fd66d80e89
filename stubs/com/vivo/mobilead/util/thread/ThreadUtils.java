// Stand-in for the vivo ad SDK's thread helper: a worker pool for background tasks.
package com.vivo.mobilead.util.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        WORKER.execute(runnable);
    }
}
