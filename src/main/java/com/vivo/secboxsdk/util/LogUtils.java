/*
 * Wraps android.util.Log and puts a decoded prefix in front of every tag.
 */
package com.vivo.secboxsdk.util;

import android.util.Log;

import app.util.crypto.StringDecryptKt;

public final class LogUtils {
    private static String withTag(String tag) {
        // String.valueOf turns a null tag into "null", so concat never gets null.
        String value = String.valueOf(tag);
        return StringDecryptKt.decryptString(new byte[]{}, 155).concat(value);
    }

    public static int logError(String tag, String msg) {
        return Log.e(withTag(tag), msg);
    }

    public static int logInfo(String tag, String msg) {
        return Log.i(withTag(tag), msg);
    }

    public static int logError(String tag, String msg, Throwable tr) {
        return Log.e(withTag(tag), msg, tr);
    }
}
