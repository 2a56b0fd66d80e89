/*
 * Builds a click AdItem by hand from the touch coordinates inherited from ClickInfoView, adds the
 * view's alpha and bounds from ViewUtils, and passes it to the inherited callback. Unlike the
 * views that use AdItem.create, nothing here sits in a try block, so an exception from a setter or
 * helper reaches the caller and no click is reported.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickInfoView;
import com.vivo.mobilead.model.AdItem;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.view.ViewUtils;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class CallbackClickAdView extends ClickInfoView implements S9View {
    private String firstText = StringDecoder.decryptString(new byte[]{105}, 91);
    private String secondText = StringDecryptKt.decryptString(new byte[]{}, 64);
    private String thirdText = StringDecryptKt.decryptString(new byte[]{}, 253);

    public CallbackClickAdView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        AdItem adItem = new AdItem().
                setRawX(rawX).
                setRawY(rawY).
                setTouchX(touchX).
                setTouchY(touchY).
                setPlatformClick(true).
                setActionType(ApiConfig.ActionType.CLICK).
                setView(view);
        // The alpha is stored twice: as a number here and, two lines down, as its String.valueOf
        // text.
        adItem.alphaPercent = ViewUtils.getAlphaPercent(view);
        adItem.viewBounds = ViewUtils.getViewBounds(view);
        adItem.alphaPercentText = String.valueOf(adItem.alphaPercent);
        // clickBounds refers to the same object as viewBounds, not a separate copy.
        adItem.clickBounds = adItem.viewBounds;
        CommonUtils.applyViewInfo(view, adItem);
        ClickCallback clickCallback = this.clickCallback;
        if (clickCallback != null) {
            clickCallback.onClick(view, adItem);
        }
    }
}
