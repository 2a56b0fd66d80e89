/*
 * Reports clicks and also records touch gestures. When a click callback is set, onClick builds an
 * AdItem from the inherited coordinates, with true as the fifth create argument and the view
 * attached, and sends it on. Separately, onTouchEvent fills a TouchInfo on down, up and cancel,
 * and the ClickStatusCallback methods read their answers back from it.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.view.ClickableView;
import com.vivo.mobilead.listener.ClickStatusCallback;
import com.vivo.mobilead.model.AdItem;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.model.TouchInfo;
import com.vivo.mobilead.nnative.viewcallback.S6View;
import com.vivo.mobilead.util.CommonUtils;

import app.util.crypto.StringDecryptKt;

public class TouchTrackInterstitialView extends ClickableView implements S6View, ClickStatusCallback {
    private String firstText = StringDecryptKt.decryptString(new byte[]{}, 248);
    private String secondText = StringDecryptKt.decryptString(new byte[]{}, 236);
    private String thirdText = StringDecryptKt.decryptString(new byte[]{}, 111);
    private final TouchInfo touchInfo;

    public TouchTrackInterstitialView(Context context) {
        super(context);
        touchInfo = new TouchInfo();
    }

    @Override
    public void onClick(View view) {
        if (clickCallback != null) {
            // Nothing is caught here, so an exception from create or applyViewInfo propagates and
            // the callback is not called.
            AdItem adItem = AdItem.create(rawX,
                    rawY,
                    touchX,
                    touchY,
                    true,
                    ApiConfig.ActionType.CLICK)
                    .setView(view);
            CommonUtils.applyViewInfo(view, adItem);
            clickCallback.onClick(view, adItem);
        }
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
        // getAction is compared unmasked, so pointer events of a second finger match no case; move
        // events are skipped too.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchInfo.setStartCoordinate(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchInfo.setEndCoordinate(event.getX(), event.getY());
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture counts as a touch with the current time, but the end point
                // keeps its earlier value.
                touchInfo.setTouch(true, System.currentTimeMillis());
                break;
        }
        // ClickableView still handles every event, and this matters because its handling produces
        // the clicks that reach onClick.
        return super.onTouchEvent(event);
    }

}
