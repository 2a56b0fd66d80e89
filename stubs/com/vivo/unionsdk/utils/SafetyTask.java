// Stand-in for the vivo Union SDK's task base: a Runnable whose work, doTask, never throws out of run.
package com.vivo.unionsdk.utils;

import android.util.Log;

public abstract class SafetyTask implements Runnable {
    public abstract void doTask();

    @Override
    public void run() {
        try {
            doTask();
        } catch (Throwable e) {
            Log.e("SafetyTask", "task failed", e);
        }
    }
}
