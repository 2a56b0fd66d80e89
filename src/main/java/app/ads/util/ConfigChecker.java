/*
 * Returns true when the global config's getInt lookup, called with a fixed key and 1 as its second
 * argument, yields any value other than 0.
 */
package app.ads.util;

import app.util.crypto.StringDecryptKt;
import app.ads.sdk.core.base.ConfigHolder.AppGlobals;

public class ConfigChecker {
    public static boolean runCheck() {
        return 0 != AppGlobals.getInstance().getConfig().getInt(StringDecryptKt.decryptString(
                new byte[]{},
                228), 1);
    }
}
