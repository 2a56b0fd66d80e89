// Stand-in for the vivo ad SDK's anti-fraud task: submit() runs it on a worker, with its retry setting and an
// optional delay.
package com.vivo.mobilead.antifraud.threads;

import com.vivo.mobilead.util.thread.ThreadUtils;

public abstract class BaseTask implements Runnable {
    protected final boolean retry;
    protected final int retryCount;
    private final long delayMillis;

    public BaseTask(boolean retry, int retryCount) {
        this(retry, retryCount, false, 0L, false);
    }

    public BaseTask(boolean retry, int retryCount, boolean delayed, long delayMillis, boolean repeat) {
        this.retry = retry;
        this.retryCount = retryCount;
        this.delayMillis = delayed ? delayMillis : 0L;
    }

    public void submit() {
        if (delayMillis > 0) {
            ThreadUtils.scheduleDelayed(this, delayMillis);
        } else {
            ThreadUtils.execute(this);
        }
    }
}
