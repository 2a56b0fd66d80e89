/*
 * Listens to its own clicks and reports each one as an AdItem to the callback set through
 * setOnADWidgetClickListener. onTouchEvent stores the position of every ACTION_UP in four int
 * fields, and onClick reads them, so the reported position is that of the most recent lift-off.
 * The fifth argument to AdItem.create is false here, while the AdView-based views pass true.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.mobilead.model.AdItem;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.interstitial.widget.InterstitialWidget;
import com.vivo.mobilead.util.CommonUtils;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

/**
 * 点击跟踪布局
 */
public class ClickTrackingWidget extends InterstitialWidget implements View.OnClickListener, S1View {

    /**
     * These hold the position of the last ACTION_UP inside this view and on screen, truncated to
     * whole pixels. All four stay 0 until a touch has ended.
     */
    private int localX = 0;
    private int localY = 0;
    private int rawX = 0;
    private int rawY = 0;
    private ClickCallback clickCallback;
    private String firstText = StringDecryptKt.decryptString(new byte[]{}, 201);
    private String secondText = StringDecoder.decryptString(new byte[]{34}, 16);
    private String thirdText = StringDecoder.decryptString(new byte[]{-63}, 245);

    public ClickTrackingWidget(Context context) {
        super(context);
        // Registering itself as listener is what makes onClick run when this widget is tapped.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        AdItem adItem = new AdItem();
        try {
            // If this chain throws, the empty AdItem above is reported instead. If only
            // applyViewInfo throws, the built item is reported.
            adItem = AdItem
                    .create(
                            rawX,
                            rawY,
                            localX,
                            localY,
                            false,
                            ApiConfig.ActionType.CLICK)
                    .setArea(
                            NativeManager.getInstance().getArea(v))
                    .setHandlerJump(
                            NativeManager.getInstance().handlerJump(v));
            CommonUtils.applyViewInfo(v, adItem);
        } catch (Exception e) {
            // the click is still reported with the default item
        }

        // With no callback set, the item is built and then dropped.
        if (clickCallback != null) {
            clickCallback.onClick(v, adItem);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The cast truncates, so a raw X of 120.7 becomes 120. The values are stored before
            // super.onTouchEvent, which is where the platform turns an ACTION_UP into a click, so
            // onClick sees this touch and not the one before it.
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            localX = (int) event.getX();
            localY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }


    @Override
    public void setOnADWidgetClickListener(ClickCallback clickCallback) {
        // Passing null turns click reporting off; later clicks are built but not delivered.
        this.clickCallback = clickCallback;
    }
}
