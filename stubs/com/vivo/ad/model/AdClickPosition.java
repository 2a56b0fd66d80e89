// Stand-in for the vivo ad SDK's click position record: the ad's position settings and where the click was.
package com.vivo.ad.model;

public class AdClickPosition {
    public final String positionConfig;
    public int x;
    public int y;

    public AdClickPosition(String positionConfig) {
        this.positionConfig = positionConfig;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }
}
