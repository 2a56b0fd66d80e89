/*
 * Reports whether SdkVersionInfo.getVersion() equals a decoded expected version; because equals is
 * called on the decoded value, a null reported version yields false instead of throwing.
 */
package com.vivo.mobilead.util.sdk;

import lib.ads.sdk.core.state.version.SdkVersionInfo;
import app.util.crypto.StringDecryptKt;

public class SdkVersionChecker {
    public static boolean isSdkVersionMatched() {
        String sdkVersion = SdkVersionInfo.getVersion();
        String expectedSdkVersion = StringDecryptKt.decrypt(new byte[]{}, 220);
        return expectedSdkVersion.equals(sdkVersion);
    }
}
