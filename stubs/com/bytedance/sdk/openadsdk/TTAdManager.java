// Stand-in for the Pangle SDK's ad manager: the SDK is not in this build, so it has no version.
package com.bytedance.sdk.openadsdk;

public class TTAdManager {
    public String getSDKVersion() {
        return null;
    }
}
