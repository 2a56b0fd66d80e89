/*
 * Thin wrapper over Android logging that adds a fixed tag prefix and stays silent unless the
 * static flag is set.
 */
package com.vivo.ad.config;

import android.util.Log;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class Logger {
    /**
     * Public and mutable. Callers also test it before building messages, so the string
     * concatenation is skipped when logging is off.
     */
    public static boolean enabled = false;

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(StringDecoder.decryptString(new byte[]{}, 13) + tag, msg);
        }
    }

    public static void error(String tag, String msg, Throwable e) {
        if (enabled) {
            Log.e(StringDecryptKt.decryptString(new byte[]{}, 121) + tag, msg, e);
        }
    }
}
