/*
 * Provides static helpers that check an expiry time against the boot-relative clock and sort
 * ErrorInfo instances into two classes by comparing one code each against a fixed value.
 */
package app.ads.util;

import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;

import app.sdk.core.base.ads.model.ErrorInfo;
import app.util.crypto.StringDecryptKt;

public class ClockUtils {
    private static final int version = 1;

    static {
        new ConcurrentHashMap<>();
    }


    public static int getVersion() {
        return version;
    }

    /**
     * The expires value must be milliseconds on the SystemClock.elapsedRealtime clock, and a value
     * of 0 or less counts as never expiring. For example, 3,723,000 ms past expiry is logged as 1
     * h, 2 min and 3 s.
     */
    public static boolean logIfExpired(long expires) {
        long now = SystemClock.elapsedRealtime();
        if (now > expires && expires > 0L) {
            long passed = now - expires;
            Logger.logMessage(String.format(StringDecryptKt.decryptString(new byte[]{}, 234), now, expires, passed / 3600000L, passed / 60000L % 60L, passed / 1000L % 60L));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Null counts as not rejected. Otherwise only a status code of 3 matches.
     */
    public static boolean isRejected(ErrorInfo errCode) {
        if (errCode == null) {
            return false;
        } else {
            int code = errCode.getStatusCode();
            return isTemporaryError(code);
        }
    }

    public static boolean isTemporaryError(int code) {
        switch (code) {
            case 3:
                return true;
            default:
                return false;
        }
    }

    /**
     * Checks getErrorCode rather than getStatusCode. Null counts as not fatal, and only code 46
     * matches.
     */
    public static boolean isFatal(ErrorInfo errCode) {
        if (errCode == null) {
            return false;
        } else {
            int code = errCode.getErrorCode();
            return isRejectCode(code);
        }
    }

    public static boolean isRejectCode(int code) {
        switch (code) {
            case 46:
                return true;
            default:
                return false;
        }
    }
}
