/*
 * Reports each click as an AdItem when a click callback is set. The item is built from the
 * inherited coordinates, with true as the fifth create argument, both ratios fixed at -1.0, and
 * the jump handler and area that NativeManager gives for the view. It matches
 * InterstitialCallbackClickView except that it makes no updateClickState call before reporting.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickableView;
import com.vivo.mobilead.model.AdItem;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.util.CommonUtils;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class InterstitialClickView2 extends ClickableView implements S9View {

    private String firstText = StringDecoder.decryptString(new byte[]{-32}, 210);
    private String secondText = StringDecryptKt.decryptString(new byte[]{}, 95);
    private String thirdText = StringDecoder.decryptString(new byte[]{107}, 94);

    public InterstitialClickView2(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // With no callback set, the click is ignored and no AdItem is built.
        if (clickCallback != null) {
            AdItem adItem = new AdItem();
            try {
                // Any Throwable from here on is caught. A failure inside the chain leaves the
                // empty AdItem and a failure in applyViewInfo leaves the built one; the callback
                // runs in both cases.
                adItem = AdItem.create(
                        rawX,
                        rawY,
                        touchX,
                        touchY,
                        true,
                        ApiConfig.ActionType.CLICK)
                        .setRatioX(
                                -1.0)
                        .setRatioY(
                                -1.0)
                        .setHandlerJump(
                                NativeManager.getInstance().handlerJump(v))
                        .setArea(
                                NativeManager.getInstance().getArea(v));
                CommonUtils.applyViewInfo(v, adItem);
            } catch (Throwable throwable) {
                // the click is still reported with the default item
            }
            clickCallback.onClick(v, adItem);
        }
    }
}
