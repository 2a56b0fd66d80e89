// Stand-in for the vivo Union SDK's log: it writes to android.util.Log under the prefix set by init.
package com.vivo.unionsdk.utils;

import android.util.Log;

public class LOG {
    public enum LopPrefix {
        SDKTOAPK
    }

    /** The SDK's debug switch: off in this build. */
    public static final boolean DEBUG = false;

    private static String prefix = "";

    public static void init(LopPrefix lopPrefix) {
        prefix = lopPrefix.name() + "-";
    }

    public static void d(String tag, String msg) {
        Log.d(prefix + tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        Log.d(prefix + tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        Log.i(prefix + tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(prefix + tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        Log.w(prefix + tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(prefix + tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        Log.e(prefix + tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(prefix + tag, msg, tr);
    }
}
