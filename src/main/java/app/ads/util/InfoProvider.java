/*
 * Reads two system properties and replaces a null result with a fixed fallback string, so callers
 * never receive null.
 */
package app.ads.util;

import app.util.crypto.StringDecryptKt;
import app.sdk.mobile.core.device.SystemPropertyUtils;

public class InfoProvider {

    public static String getSystemId() {
        String value = SystemPropertyUtils.getSystemId();
        // Only null is replaced. An empty string from SystemPropertyUtils is passed through
        // unchanged.
        return value == null ? 
                StringDecryptKt.decryptString(
                        new byte[]{},
                        57) : value;
    }

    public static String getSystemName() {
        String value = SystemPropertyUtils.getSystemName();
        return value == null ? 
                StringDecryptKt.decryptString(
                        new byte[]{},
                        122) : value;
    }
}
