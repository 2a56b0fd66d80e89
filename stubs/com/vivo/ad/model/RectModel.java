// Stand-in for the vivo ad SDK's rectangle model (left, top, right, bottom in px).
package com.vivo.ad.model;

public class RectModel {
    private float left;
    private float top;
    private float right;
    private float bottom;

    public void setLeft(float left) {
        this.left = left;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }
}
