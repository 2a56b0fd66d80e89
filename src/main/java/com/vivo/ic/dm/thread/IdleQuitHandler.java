/*
 * Keeps a named looper thread alive while work arrives, and asks ThreadManager to drop it after
 * ten idle seconds. Each sent message records its due time and cancels any pending quit. After
 * each dispatch, a quit is queued ten seconds out unless a later message is pending. When the quit
 * fires, it checks under the ThreadManager lock for newer work before removing itself.
 */
package com.vivo.ic.dm.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

/**
 * Handler that asks ThreadManager to quit its thread after it has been idle for IDLE_TIMEOUT_MS.
 */
public class IdleQuitHandler extends Handler {

    private final String threadName;

    private boolean quitting = false;
    /**
     * Latest due time, in uptime milliseconds, of any non-quit message sent; -1 until the first
     * one.
     */
    private long lastScheduledTime = -1;

    private static final int QUIT_WHAT = -27;
    private static final String TAG = null;
    private static final boolean ENABLED = true;

    private static final int IDLE_TIMEOUT_MS = 10_000;

    public IdleQuitHandler(String threadName, Looper looper) {
        super(looper);
        this.threadName = threadName;
        log(StringDecryptKt.decryptString(new byte[]{}, 20));
    }


    private void scheduleQuit() {
        if (quitting) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        long delta = now - lastScheduledTime;
        log(StringDecryptKt.decryptString(new byte[]{}, 132) + delta + StringDecoder.decode(new byte[]{}, 34));
        // A negative delta means a message is still due later, and its own dispatch will schedule
        // the quit.
        if (delta >= 0) {
            removeMessages(QUIT_WHAT);
            sendEmptyMessageDelayed(QUIT_WHAT, IDLE_TIMEOUT_MS);
        }
    }

    @Override
    public void dispatchMessage(Message msg) {
        log(StringDecryptKt.decryptString(new byte[]{}, 236) + msg.what);
        super.dispatchMessage(msg);
        scheduleQuit();
    }

    @Override
    public void handleMessage(Message msg) {
        log(StringDecoder.decode(new byte[]{}, 229) + msg.what);
        //实际自己退出
        if (msg.what == QUIT_WHAT) {
            // This lock is the one ThreadManager's post methods hold, so a post lands either
            // before this check or on a freshly created handler.
            synchronized (ThreadManager.getInstance()) {
                // a message posted since the quit was scheduled keeps the thread
                if (lastScheduledTime > msg.getWhen() - IDLE_TIMEOUT_MS) {
                    // Example: a quit due at 15000 was queued at 5000, and a post due at 8000
                    // gives 8000 > 5000, so the thread stays and scheduleQuit after this dispatch
                    // queues a new quit.
                    return;
                }
                ThreadManager.getInstance().removeHandler(threadName);
            }
            removeMessages(QUIT_WHAT);
            // Stops scheduleQuit from queuing another quit, since dispatchMessage still calls it
            // after this message.
            quitting = true;
            return;
        }
        super.handleMessage(msg);
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        log(StringDecoder.decode(new byte[]{}, 253) + msg.what);
        //每次投递新消息都刷新倒计时
        if (msg.what != QUIT_WHAT && lastScheduledTime < uptimeMillis) {
            lastScheduledTime = uptimeMillis;
            removeMessages(QUIT_WHAT);
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void log(String msg) {
        String content = threadName + StringDecryptKt.decryptString(new byte[]{}, 76) + msg;
        VLog.d(StringDecoder.decode(new byte[]{}, 199), content);
    }
}
