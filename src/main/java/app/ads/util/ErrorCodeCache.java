/*
 * Turns integer codes into strings through NativeCall and keeps them in a static map keyed by
 * caller-chosen strings. Each stored entry is logged under logTag. When the native step fails,
 * nothing is stored and the error is logged instead.
 */
package app.ads.util;

import android.text.TextUtils;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ErrorCodeCache {
    public static final Map<String, String> codeCache = new HashMap<>();
    public static final Set<String> pendingKeys = new HashSet<>();
    
    public static final String logTag = StringDecoder.decode(
            new byte[]{111}, 
            29);

    /**
     * A null or empty key returns at once. A later call with the same key overwrites the earlier
     * string.
     */
    public static void cacheCode(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            String encoded = encryptCode(value);
            String logMsg = StringDecryptKt.decryptString(
                    new byte[]{},
                    52);
            Logger.logFormat(logTag, logMsg, encoded);
            codeCache.put(key, encoded);
        } catch (NativeCall.NativeCallException e) {
            // A NativeCallException leaves codeCache unchanged for this key, so any earlier value
            // for it stays in place.
            String errMsg = StringDecryptKt.decryptString(
                    new byte[]{},
                    80) + e.getMessage();
            Logger.logErrorWithThrowable(logTag, errMsg, e);
        }
    }

    /**
     * The int is turned into its decimal text first, so 42 is passed as "42", and
     * NativeCall.getNativeResult produces the stored form.
     */
    public static String encryptCode(int value) throws NativeCall.NativeCallException {
        return NativeCall.getNativeResult(String.valueOf(value));
    }
}
