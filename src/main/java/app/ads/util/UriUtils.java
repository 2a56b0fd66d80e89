/*
 * URL checks built on android.net.Uri: a case-insensitive scheme test against two fixed scheme
 * strings, and an exact host lookup in a caller-supplied collection.
 */
package app.ads.util;

import android.net.Uri;
import android.text.TextUtils;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import java.util.Collection;

public class UriUtils {

    /**
     * Returns false for a null Uri or a Uri with no scheme, such as a relative path.
     */
    public static boolean hasSupportedScheme(Uri uri) {
        return uri != null && uri.getScheme() != null && 
               (uri.getScheme().equalsIgnoreCase(StringDecoder.decode(
                       new byte[]{},
                       56)) ||
                uri.getScheme().equalsIgnoreCase(StringDecryptKt.decryptString(
                        new byte[]{},
                        191)));
    }

    public static boolean isSupportedUrl(String url) {
        Uri uri = Uri.parse(url);
        return hasSupportedScheme(uri);
    }

    /**
     * Returns false for an empty URL, or for null or empty hosts. Any Throwable is caught and
     * logged, and the result stays false.
     */
    public static boolean isHostInList(String url, Collection<String> hosts) {
        boolean match = false;
        try {
            if (!TextUtils.isEmpty(url) && hosts != null && hosts.size() > 0) {
                Uri uri = Uri.parse(url);
                // The comparison is exact and case-sensitive. A URL without a host passes null to
                // contains, which succeeds or throws depending on the collection.
                match = hosts.contains(uri.getHost());
            }
        } catch (Throwable e) {
            Logger.logException(e.getMessage(), e);
        }
        return match;
    }

    /**
     * An empty URL counts as neither supported nor unsupported, so isUnsupportedUrl("") is false,
     * while a non-empty URL with another scheme gives true.
     */
    public static boolean isUnsupportedUrl(String url) {
        return !TextUtils.isEmpty(url) && !isSupportedUrl(url);
    }
}
