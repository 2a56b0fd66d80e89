/*
 * Same touch tracking as the frame and linear variants, on a RelativeLayout: down, up and cancel
 * events update one TouchInfo, and the ClickStatusCallback getters read from it. The one- and
 * two-argument constructors chain to the three-argument one with null attributes and style 0.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S8View;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class TouchTrackRelativeLayout extends RelativeLayout implements S8View, ClickStatusCallback {
    // Decoded strings; not read by this class.
    private String tag = StringDecryptKt.decrypt(new byte[]{}, 224);
    private String label = StringDecryptKt.decrypt(new byte[]{}, 119);
    private String extra = StringDecoder.decode(new byte[]{-73}, 130);
    private final TouchInfo touchInfo = new TouchInfo();

    public TouchTrackRelativeLayout(Context context) {
        this(context, null);
    }

    public TouchTrackRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchTrackRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // Coordinates are local to this view, not screen positions. For example, a tap at screen
        // x=130 inside a layout placed at screen x=100 records 30.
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
            case MotionEvent.ACTION_CANCEL:{
                // Cancel sets the touched state and time like a release, but it records no end
                // point.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            }
        }
        return super.onTouchEvent(event);
    }
}
