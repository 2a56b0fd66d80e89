// Stand-in for the vivo ad SDK's ad request settings: the placement id; the other settings the
// channel sets change nothing in the stand-in's plain ad.
package com.vivo.mobilead.unified.base;

public class AdParams {
    private final String positionId;
    private int nativeExpressWidth = -1;
    private String sourceAppend;
    private int videoPolicy;

    private AdParams(Builder builder) {
        this.positionId = builder.positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    public int getVideoPolicy() {
        return videoPolicy;
    }

    // the express ad's width in dp; -1: not set
    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setFetchTimeout(int fetchTimeout) {
            return this;
        }

        public Builder setSplashOrientation(int splashOrientation) {
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
