// Stand-in for the vivo ad SDK's touch record: where a touch started and ended, and when it ended.
// A touch that ended with a lift (an end point) counts as a click; a cancelled one does not.
package com.vivo.mobilead.model;

public class TouchInfo {
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private boolean ended;
    private boolean touch;
    private long touchTime;

    public void setStartCoordinate(float x, float y) {
        startX = x;
        startY = y;
        ended = false;
    }

    public void setEndCoordinate(float x, float y) {
        endX = x;
        endY = y;
        ended = true;
    }

    public void setTouch(boolean touch, long time) {
        this.touch = touch;
        this.touchTime = time;
    }

    public boolean isTouch() {
        return touch;
    }

    public boolean isClick() {
        return touch && ended;
    }

    public long getTouchTime() {
        return touchTime;
    }
}
