/*
 * Holds a process-wide guard that decodes a stored app name and key once and gates work on status
 * values fetched through the shared logger from AppGlobals. getInstance builds the single
 * instance, and the constructor caches the decoded pair in cachedValues. The status checks each
 * refetch checkStatus, and a value of 0 means allowed. checkKey combines the attempt limit with
 * that status, while recordAttempt and resetAttempts move the shared counter that isExhausted
 * compares against maxAttempts.
 */
package app.ads.util;

import android.os.Build;
import android.util.Base64;

import java.util.concurrent.atomic.AtomicInteger;

import app.ads.sdk.core.base.ConfigHolder.AppGlobals;
import app.sdk.core.base.ads.text.CharsetHolder;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class ApiGuard {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object.
     */
    public static volatile ApiGuard instance;

    public static String appName = "";
    public static String appKey = "";

    public volatile boolean initialized = false;
    public static volatile String[] cachedValues = null;

    public final AtomicInteger attempts = new AtomicInteger(0);
    /**
     * A value of -1 means the limit has not been loaded yet; isExhausted fills it on first use.
     */
    public int maxAttempts = -1;

    /**
     * Stays at -1 until the first fetchStatus call, then holds the last value fetched.
     */
    public volatile int checkStatus = -1;
    public volatile int resultCode = -1;

    static {
        AppGlobals.instance().getLogger().record(StringDecoder.decode(new byte[]{}, 237),
                StringDecryptKt.decryptString(new byte[]{}, 168));
    }

    public ApiGuard() {
        try {
            // Flag 10 combines Base64.NO_WRAP (2) and URL_SAFE (8). The decode overwrites the
            // static field in place, so each construction decodes the value it finds there.
            appName = new String(Base64.decode(appName, 10), CharsetHolder.CHARSET);
            appKey = new String(Base64.decode(appKey, 10), CharsetHolder.CHARSET);

            // An existing cache is kept as it is. A decode failure returns through the catch
            // before the assignment below, so cachedValues only gets set after both values decode
            // successfully.
            if (cachedValues != null) {
                return;
            }
            AppGlobals.instance().getLogger().record(StringDecoder.decode(new byte[]{}, 114),
                    StringDecryptKt.decryptString(new byte[]{}, 18));
        } catch (Exception ex) {
            return;
        }
        cachedValues = new String[]{appName, appKey};
    }

    public static ApiGuard getInstance() {
        if (instance == null) {
            synchronized (ApiGuard.class) {
                if (instance == null) {
                    instance = new ApiGuard();
                }
            }
        }
        return instance;
    }

    public int fetchStatus() {
        // Asks the logger for a value with a default of 0, so when nothing is configured the
        // status reads as allowed.
        checkStatus = AppGlobals.instance().getLogger().log(StringDecryptKt.decryptString(new byte[]{}, 88), 0);
        return checkStatus;
    }

    public boolean isExpired() {
        fetchStatus();
        return checkStatus != 0;
    }

    public boolean isExhausted() {
        if (maxAttempts < 0) {
            // Loaded only once, with a default of 3. Because of this, resetAttempts keeps the
            // loaded limit.
            maxAttempts = AppGlobals.instance().getLogger().log(StringDecryptKt.decryptString(new byte[]{}, 240), 3);
        }

        return attempts.get() >= maxAttempts;
    }

    public boolean checkKey(String runtimeKey) {
        // The runtimeKey argument is not consulted. The result is true only while attempts stay
        // below the limit and the freshly fetched status is 0.
        if (!isExhausted()) {
            return !isDisabled();
        }
        return false;
    }

    public final boolean isDisabled() {
        fetchStatus();
        return checkStatus != 0;
    }

    public boolean isBlocked() {
        fetchStatus();
        return checkStatus != 0;
    }

    public void recordAttempt() {
        int total = attempts.incrementAndGet();
        // If isExhausted has not run yet, maxAttempts is still -1, so every increment reaches this
        // branch and logs the code.
        if (total >= maxAttempts) {
            Logger2.logCodeDefault(9130064);
        }
    }


    public boolean isInitialized() {
        return initialized;
    }

    public String getStoredValue(String value) {
        if (Build.VERSION.SDK_INT >= 31) {
            // On API 31 and above this only refreshes checkStatus. The result is discarded and the
            // value is returned unchanged.
            isDisabled();
        }
        String prefix = StringDecoder.decode(new byte[]{}, 37);
        Logger.logInfo(StringDecryptKt.decryptString(new byte[]{}, 69), prefix + value);
        return value;
    }

    public void resetAttempts() {
        attempts.set(0);
    }
}
