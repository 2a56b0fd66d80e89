/*
 * Records each touch gesture in a TouchInfo and answers the ClickStatusCallback queries from it.
 * onTouchEvent writes the start point on ACTION_DOWN, and on ACTION_UP it writes the end point,
 * the touched flag and the current wall-clock time. getTouchTime, isClicked and isTouchable only
 * read what TouchInfo holds, so their answers reflect the last gesture.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.crypto.StringDecoder;

public class TouchTrackFrameLayout2 extends FrameLayout implements S1View, ClickStatusCallback {
    private String firstText = StringDecoder.decryptString(new byte[]{-105}, 166);
    private String secondText = StringDecoder.decryptString(new byte[]{-25}, 213);
    private String thirdText = StringDecoder.decryptString(new byte[]{11}, 63);

    private final TouchInfo touchInfo;

    public TouchTrackFrameLayout2(@NonNull Context context) {
        this(context, null);
    }

    public TouchTrackFrameLayout2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so touchInfo is always created whichever constructor
     * the inflater or caller uses.
     */
    public TouchTrackFrameLayout2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        // getAction is not masked, so multi-touch pointer down and up events have their own action
        // codes, match no case and are not recorded. ACTION_MOVE is ignored as well.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            // A cancelled gesture still marks the view as touched and stamps the time, but leaves
            // the end point as it was.
            case MotionEvent.ACTION_CANCEL:
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        // Every event still goes on to FrameLayout, and its result is returned unchanged.
        return super.onTouchEvent(event);
    }
}
