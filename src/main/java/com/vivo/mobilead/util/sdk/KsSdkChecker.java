/*
 * Returns whether the version string reported by KsAdSDK equals a decoded expected version string,
 * giving false when they differ.
 */
package com.vivo.mobilead.util.sdk;

import com.kwad.sdk.api.KsAdSDK;

import app.util.crypto.StringDecryptKt;

public class KsSdkChecker {
    public static boolean isKsSdk() {
        String ksSdkVersion = KsAdSDK.getSDKVersion();
        String sdkVersion = StringDecryptKt.decrypt(new byte[]{}, 121);
        return sdkVersion.equals(ksSdkVersion);
    }
}
