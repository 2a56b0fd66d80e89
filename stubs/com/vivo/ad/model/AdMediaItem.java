// Stand-in for the vivo ad SDK's media item of an ad: its type.
package com.vivo.ad.model;

public class AdMediaItem {
    private final int type;

    public AdMediaItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
