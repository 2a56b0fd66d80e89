// Stand-in for the vivo ad SDK's media item of an ad: its type and its click delay.
package com.vivo.ad.model;

public class AdMediaItem {
    private final int type;
    private final int delay;

    public AdMediaItem(int type, int delay) {
        this.type = type;
        this.delay = delay;
    }

    public int getType() {
        return type;
    }

    public int getDelay() {
        return delay;
    }
}
