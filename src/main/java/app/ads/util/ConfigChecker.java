package app.ads.util;

import app.util.crypto.StringDecryptKt;
import app.sdk.mobile.core.ads.runtime.AppGlobals;

public class ConfigChecker {
    public static boolean runCheck() {
        AppGlobals.getInstance().getConfig().getInt(StringDecryptKt.decryptString(
                new byte[]{},
                228), 1);
        throw null;
    }
}
