/*
 * Picks a message for the native, banner and interstitial ad types and reports it, with the error
 * text, through the global logger. The logger's return value becomes the error code; any other ad
 * type skips the report and returns 50.
 */
package app.ads.util;

import app.ads.sdk.core.base.ConfigHolder;
import app.ads.sdk.core.base.model.AdType;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class AdTypeMapper {

    public static int getAdErrorCode(AdType adType, String errMsg) {
        // msg stays null for ad types not listed in the switch.
        String msg = null;
        switch (adType) {
            case NATIVEUNIFIEDAD:
            case NATIVEEXPRESSAD:
                msg = StringDecryptKt.decryptString(new byte[]{}, 145);
                break;

            case UNIFIED_BANNER:
                msg = StringDecryptKt.decryptString(new byte[]{}, 19);
                break;
            case UNIFIED_INTERSTITIAL:
                msg = StringDecoder.decrypt(new byte[]{}, 201);
                break;
        }
        if (msg != null) {
            // 50 is passed to the logger as its third argument, and whatever the logger returns is
            // used as the code.
            return ConfigHolder.AppGlobals.getInstance().getLogger().report(msg, errMsg, 50);
        }
        return 50;
    }

}
