/*
 * Tracks touch gestures on a FrameLayout so callers can ask, through ClickStatusCallback, whether
 * and when it was touched or clicked. onTouchEvent writes the down and up coordinates and a touch
 * timestamp into one TouchInfo, and the three getters read them back. The click decision is left
 * to TouchInfo.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class TouchTrackFrameLayout extends FrameLayout implements S8View, ClickStatusCallback {
    // Decoded strings; not read by this class.
    private String tag = StringDecoder.decode(new byte[]{-104}, 169);
    private String label = StringDecryptKt.decrypt(new byte[]{}, 158);
    private String extra = StringDecoder.decode(new byte[]{127}, 74);
    /**
     * One record per view: onTouchEvent writes to it and the getters read from it. It is final, so
     * it is only updated, never replaced.
     */
    private final TouchInfo touchInfo = new TouchInfo();

    public TouchTrackFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public TouchTrackFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchTrackFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:{
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            }
            case MotionEvent.ACTION_UP:{
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            }
            // Up and cancel both mark the view as touched with the current wall-clock time, but
            // only ACTION_UP records an end coordinate, so a cancel sets no new end point.
            case MotionEvent.ACTION_CANCEL:{
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            }
        }
        // Every event is still passed to FrameLayout, and its return value comes back unchanged.
        return super.onTouchEvent(event);
    }
}
