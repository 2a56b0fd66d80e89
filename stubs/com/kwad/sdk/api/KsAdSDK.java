// Stand-in for the Kuaishou ad SDK's entry point: the SDK is not in this build, so it has no version.
package com.kwad.sdk.api;

public class KsAdSDK {
    public static String getSDKVersion() {
        return null;
    }
}
