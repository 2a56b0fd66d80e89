// Stand-in for the vivo ad SDK's load settings: the ad type to ask for.
package com.vivo.mobilead.unified.base;

public class AdLoadConfig {
    public final int adType;

    public AdLoadConfig(int adType) {
        this.adType = adType;
    }
}
