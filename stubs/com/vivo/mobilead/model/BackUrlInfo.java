// Stand-in for the vivo ad SDK's way back to the app after an ad's deep link: the address the ad came from.
package com.vivo.mobilead.model;

public class BackUrlInfo {
    public final String backUrl;

    public BackUrlInfo(String backUrl) {
        this.backUrl = backUrl;
    }
}
