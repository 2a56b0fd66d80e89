/*
 * Records each touch gesture in a TouchInfo and serves the ClickStatusCallback queries from it.
 * onTouchEvent stores the start point on ACTION_DOWN, and on ACTION_UP it stores the end point,
 * the touched flag and the current wall-clock time. getTouchTime, isClicked and isTouchable read
 * back only what TouchInfo holds after the latest gesture.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import androidx.annotation.Nullable;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class TouchTrackLinearLayout2 extends LinearLayout implements S1View, ClickStatusCallback {
    private String firstText = StringDecryptKt.decryptString(new byte[]{}, 33);
    private String secondText = StringDecoder.decryptString(new byte[]{98}, 80);
    private String thirdText = StringDecryptKt.decryptString(new byte[]{}, 220);

    private final TouchInfo touchInfo;

    public TouchTrackLinearLayout2(Context context) {
        this(context, null);
    }

    public TouchTrackLinearLayout2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors chain here, so touchInfo exists whether the layout is
     * inflated or built in code.
     */
    public TouchTrackLinearLayout2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
        // Because getAction is not masked, pointer down and up events of additional fingers fall
        // through without being recorded, as do move events.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            // Cancel sets the touched flag and the time but not the end point, which keeps
            // whatever value it had before.
            case MotionEvent.ACTION_CANCEL:
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        // The event always reaches LinearLayout, and its return value is passed back unchanged.
        return super.onTouchEvent(event);
    }
}
