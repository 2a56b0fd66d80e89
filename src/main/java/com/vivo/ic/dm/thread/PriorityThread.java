/*
 * Thread subclass whose constructors pass straight through to Thread, and whose run can switch the
 * thread to Android's background priority before the task starts.
 */
package com.vivo.ic.dm.thread;

import android.os.Process;

import com.vivo.ic.VLog;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class PriorityThread extends Thread {

    private static final String TAG = StringDecoder.decode(new byte[]{}, 4);
    /**
     * Global switch shared with NamedHandlerThread. Here it is read when each thread starts
     * running, not when the thread is built.
     */
    public static boolean highPriority;

    public PriorityThread() {
    }

    public PriorityThread(Runnable task) {
        super(task);
    }

    public PriorityThread(ThreadGroup group, Runnable task) {
        super(group, task);
    }

    public PriorityThread(String name) {
        super(name);
    }

    public PriorityThread(ThreadGroup group, String name) {
        super(group, name);
    }

    public PriorityThread(Runnable task, String name) {
        super(task, name);
    }

    public PriorityThread(ThreadGroup group, Runnable task, String name) {
        super(group, task, name);
    }

    public PriorityThread(ThreadGroup group, Runnable task, String name, long stackSize) {
        super(group, task, name, stackSize);
    }

    @Override
    public void run() {
        if (highPriority) {
            try {
                // The single-argument call changes the calling thread, which is this one because
                // run executes on it. A failure is logged and the task still runs.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {
                VLog.i(StringDecoder.decode(new byte[]{}, 202), StringDecryptKt.decryptString(new byte[]{}, 87) + e.getMessage());
            }
        }
        super.run();
    }
}
