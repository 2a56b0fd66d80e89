/*
 * Records each touch gesture in a TouchInfo and answers the ClickStatusCallback queries by reading
 * it. A down event sets the start point; an up event sets the end point, the touched flag and the
 * current time. getTouchTime, isClicked and isTouchable return whatever TouchInfo derived from the
 * latest gesture.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import androidx.annotation.NonNull;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class TouchTrackFrameView extends FrameLayout implements S9View, ClickStatusCallback {
    private String firstText = StringDecoder.decryptString(new byte[]{-2}, 204);
    private String secondText = StringDecoder.decryptString(new byte[]{11}, 63);
    private String thirdText = StringDecryptKt.decryptString(new byte[]{}, 11);

    private final TouchInfo touchInfo;

    /**
     * With only a Context constructor, this view cannot be inflated from XML.
     */
    public TouchTrackFrameView(@NonNull Context context) {
        super(context);
        touchInfo = new TouchInfo();
    }

    @Override
    public long getTouchTime() {
        return touchInfo.getTouchTime();
    }

    @Override
    public boolean isClicked() {
        return touchInfo.isClick();
    }

    @Override
    public boolean isTouchable() {
        return touchInfo.isTouch();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Pointer down and up events from extra fingers have different action codes than these, so
        // they are not recorded.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            // On cancel, the view counts as touched and gets a timestamp, but the end point is not
            // updated.
            case MotionEvent.ACTION_CANCEL:
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        // The result of FrameLayout's handling is returned as is.
        return super.onTouchEvent(event);
    }
}
