// Stand-in for the vivo ad SDK's click-track record: where a click fell and whether it was a quick one.
package com.vivo.ad.model;

public class ClickTrack {
    private boolean fast;
    private int x;
    private int y;
    private int areaX;
    private int areaY;

    public boolean isFast() {
        return fast;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getAreaX() {
        return areaX;
    }

    public int getAreaY() {
        return areaY;
    }
}
