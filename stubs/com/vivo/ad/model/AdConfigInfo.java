// Stand-in for the vivo ad SDK's per-ad settings: the cookie access of its H5 page and the delay before an action counts.
package com.vivo.ad.model;

public class AdConfigInfo {
    private boolean cookieAccessEnabled;
    private int actDelayTime = -1;

    public AdConfigInfo(boolean cookieAccessEnabled, int actDelayTime) {
        this.cookieAccessEnabled = cookieAccessEnabled;
        this.actDelayTime = actDelayTime;
    }

    public boolean isCookieAccessEnabled() {
        return cookieAccessEnabled;
    }

    public int getActDelayTime() {
        return actDelayTime;
    }

    // -1: no delay is set, so none is checked
    public boolean isActDelayCheckDisabled() {
        return actDelayTime == -1;
    }
}
