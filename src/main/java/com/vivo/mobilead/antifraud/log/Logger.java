/*
 * Gates Android log output behind a static enabled flag and a minimum level, both shared by every
 * call. Each level method checks enabled, compares level with a fixed threshold (2 for verbose up
 * to 6 for error), then builds the text through formatMessage. That method flattens String[]
 * arguments via joinValues and prefixes the current thread id before calling String.format. Since
 * enabled starts false, nothing logs until setEnabled(true) runs.
 */
package com.vivo.mobilead.antifraud.log;

import android.util.Log;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public final class Logger {
    private static boolean enabled = false;

    /**
     * With the default of 5, only warn and error pass: debug needs level <= 3, so it is dropped.
     */
    private static int level = 5;
    public static String decodedValue = TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 239));

    private static String formatMessage(String format, Object... args) {
        // String[] arguments are joined into a single string before formatting
        for (int i = 0; i < args.length; i++) {
            // The array element is replaced inside the caller's args array, so its format
            // specifier receives one joined string.
            if (args[i] instanceof String[]) {
                args[i] = joinValues((String[]) args[i]);
            }
        }
        return StringDecryptKt.decryptString(new byte[]{}, 185) + Thread.currentThread().getId() + StringDecryptKt.decryptString(new byte[]{}, 182) + String.format(format, args);
    }

    private static String joinValues(String[] values) {
        // Without this return, length below would be -1 and values[length] would throw.
        if (values.length == 0) {
            return StringDecryptKt.decryptString(new byte[]{}, 37);
        }
        StringBuilder sb = new StringBuilder(StringDecryptKt.decryptString(new byte[]{}, 160));
        int length = values.length - 1;
        // All but the last value get a separator after them, so three values produce two
        // separators.
        for (int i = 0; i < length; i++) {
            sb.append(values[i]);
            sb.append(StringDecryptKt.decryptString(new byte[]{}, 220));
        }
        sb.append(values[length]);
        sb.append(StringDecoder.decryptString(new byte[]{-122}, 219));
        return sb.toString();
    }

    private static void setLevel(int newLevel) {
        level = newLevel;
    }

    private static void setEnabled(boolean value) {
        enabled = value;
    }

    private static void verbose(String tag, String format, Object... args) {
        if (enabled && level <= 2) {
            Log.v(tag, formatMessage(format, args));
        }
    }

    public static void debug(String tag, String format, Object... args) {
        if (enabled && level <= 3) {
            Log.d(tag, formatMessage(format, args));
        }
    }

    public static void info(String tag, String format, Object... args) {
        if (enabled && level <= 4) {
            Log.i(tag, formatMessage(format, args));
        }
    }

    public static void warn(String tag, String format, Object... args) {
        if (enabled && level <= 5) {
            Log.w(tag, formatMessage(format, args));
        }
    }

    public static void error(String tag, String format, Object... args) {
        if (enabled && level <= 6) {
            Log.e(tag, formatMessage(format, args));
        }
    }

    // Logs regardless of the enabled flag
    private static void forceError(String tag, String format, Object... args) {
        // Only the level is checked here.
        if (level <= 6) {
            Log.e(tag, formatMessage(format, args));
        }
    }

    public static void printStack(Throwable throwable) {
        // The trace goes to standard error through printStackTrace rather than through Log.
        if (enabled) {
            throwable.printStackTrace();
        }
    }
}
