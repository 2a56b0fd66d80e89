/*
 * Creates looper threads that take their start priority from the shared
 * PriorityThread.highPriority flag, unless the caller passes one.
 */
package com.vivo.ic.dm.thread;

import android.os.HandlerThread;
import android.os.Process;

import com.vivo.ic.VLog;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class NamedHandlerThread extends HandlerThread {

    private static final String TAG = null;

    //high priority:10, default priority:0
    private static boolean isHighPriority(String name) {
        // The name only goes to the log, and the flag alone decides. It is read once per
        // construction, so later changes leave existing threads as they are.
        boolean high = PriorityThread.highPriority;
        VLog.d(StringDecryptKt.decryptString(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 156) + high + StringDecoder.decode(new byte[]{}, 35) + name);
        return high;
    }

    public NamedHandlerThread(String name) {
        super(name, isHighPriority(name) ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT);
    }

    public NamedHandlerThread(String name, int priority) {
        super(name, priority);
    }

}
