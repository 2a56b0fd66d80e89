/*
 * Records the last release position itself and reports clicks on this interstitial view as AdItems
 * with area and jump type. onTouchEvent stores the coordinates on ACTION_UP, and the view is its
 * own click listener, so onClick then reads those values. The callback set through
 * setOnADWidgetClickListener receives the result.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdItem;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.interstitial.view.InterstitialBaseView;
import com.vivo.mobilead.util.CommonUtils;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class ClickListenerAdView extends InterstitialBaseView implements View.OnClickListener, S8View {
    /**
     * Local and raw positions of the last ACTION_UP, truncated to int; all of them stay 0 until
     * the first release.
     */
    private int touchX = 0;
    private int touchY = 0;
    private int rawTouchX = 0;
    private int rawTouchY = 0;
    private ClickCallback clickListener;
    // Decoded strings; not read by this class.
    private String tag = StringDecryptKt.decrypt(new byte[]{}, 217);
    private String label = StringDecoder.decode(new byte[]{-123}, 182);
    private String extra = StringDecryptKt.decrypt(new byte[]{}, 86);

    public ClickListenerAdView(Context context) {
        super(context);
        // Because the view registers itself here, a later external setOnClickListener call would
        // replace it and stop click reporting.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        AdItem adItem = new AdItem();
        try {
            // Any exception leaves the empty AdItem in place. If only attachViewInfo fails, the
            // created item is sent without view info.
            adItem = AdItem.create(rawTouchX, rawTouchY, touchX, touchY, false,
                    ApiConfig.ClickType.WIDGET).setArea(NativeManager.getInstance().getArea(view)).setJumpType(NativeManager.getInstance()
                    .handlerJump(view));
            CommonUtils.attachViewInfo(view, adItem);
        } catch (Exception ignored) {
        }
        if (clickListener != null) {
            clickListener.onAdClick(view, adItem);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP updates the fields, so a cancelled gesture keeps the previous release
        // position. For example, a release at local (12.7, 40.2) is stored as (12, 40).
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawTouchX = (int) event.getRawX();
            rawTouchY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnADWidgetClickListener(ClickCallback listener) {
        this.clickListener = listener;
    }
}
