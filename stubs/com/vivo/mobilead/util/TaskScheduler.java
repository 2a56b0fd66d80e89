// Stand-in for the vivo ad SDK's delayed-report scheduler: runs a task after its delay on the main thread unless
// it is cancelled; keyed by the ad's show time, which also records whether the ad was clicked.
package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdModel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Long, Runnable> tasks = new HashMap<>();
    private final Set<Long> clicked = new HashSet<>();

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public void schedule(final long key, final Runnable task, long delayMillis, AdModel ad) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                tasks.remove(key);
                task.run();
            }
        };
        tasks.put(key, run);
        handler.postDelayed(run, delayMillis);
    }

    public void cancel(long key) {
        Runnable run = tasks.remove(key);
        if (run != null) {
            handler.removeCallbacks(run);
        }
        clicked.remove(key);
    }

    public void markClicked(long key) {
        clicked.add(key);
    }
}
