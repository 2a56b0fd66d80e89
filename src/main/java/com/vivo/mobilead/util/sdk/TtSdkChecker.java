/*
 * Asks the TTAdSdk ad manager for its SDK version and returns whether it equals a decoded expected
 * string; a null version gives false.
 */
package com.vivo.mobilead.util.sdk;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import app.util.crypto.StringDecoder;

public class TtSdkChecker {

    public static boolean isTtSdk() {
        String ttCSJVersion = TTAdSdk.getAdManager().getSDKVersion();
        String expectedTtVersion = StringDecoder.decode(new byte[]{}, 136);
        return expectedTtVersion.equals(ttCSJVersion);
    }
}
