package app.hook.proxy;

import java.util.concurrent.ScheduledFuture;

import platform.channel.pay.vivo.polling.PollingCallback;

/**
 * A task that a scheduler runs again and again until someone asks it to stop: on the first run
 * after the request it cancels its own schedule and tells its callback, once.
 */
public class PollingTask implements Runnable {
    private volatile boolean stopRequested;
    private volatile boolean stopped;
    private ScheduledFuture<?> future;
    private PollingCallback callback;

    public void setStopRequested(boolean stopRequested) {
        this.stopRequested = stopRequested;
    }

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    public void setCallback(PollingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!stopRequested || stopped) {
            return;
        }
        stopped = true;
        if (future != null) {
            future.cancel(false);
        }
        if (callback != null) {
            callback.onCancel();
        }
    }
}
