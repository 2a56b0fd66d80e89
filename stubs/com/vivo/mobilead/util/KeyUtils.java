// Stand-in for the vivo ad SDK's key helper: a download's key from its url (the url's hash code as text) and a new
// trace id (a random UUID without dashes).
package com.vivo.mobilead.util;

import java.util.UUID;

public class KeyUtils {
    public static String getDownloadId(String url) {
        return url == null ? "" : String.valueOf(url.hashCode());
    }

    public static String generateTraceId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
