/*
 * Records touch gestures on a LinearLayout in a TouchInfo and exposes touch time, touched state
 * and clicked state through ClickStatusCallback. onTouchEvent is the only writer and the getters
 * only read. There is only a Context constructor, so the view is created in code rather than
 * inflated from XML.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S3View;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class TouchTrackLinearLayout extends LinearLayout implements S3View, ClickStatusCallback {
    // Decoded strings; not read by this class.
    private String tag = StringDecoder.decode(new byte[]{-115}, 190);
    private String label = StringDecryptKt.decrypt(new byte[]{}, 82);
    private String extra = StringDecoder.decode(new byte[]{-45}, 230);
    private final TouchInfo touchInfo = new TouchInfo();

    public TouchTrackLinearLayout(Context context) {
        super(context);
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
                // ACTION_DOWN sets only the start point; the touched flag and time change on
                // release or cancel.
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            }
            case MotionEvent.ACTION_UP:{
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            }
            case MotionEvent.ACTION_CANCEL:{
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            }
        }
        // The event still goes to LinearLayout, and its return value is passed back unchanged.
        return super.onTouchEvent(event);
    }
}
