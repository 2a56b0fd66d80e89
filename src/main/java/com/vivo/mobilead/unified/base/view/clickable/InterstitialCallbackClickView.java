/*
 * Reports a click only when a click callback is set, first calling updateClickState with the
 * current clickState and then sending an AdItem. The item carries the inherited coordinates, with
 * true as the fifth argument to AdItem.create. Both ratios are fixed at -1.0 rather than taken
 * from the touch, and the item also holds NativeManager's jump handler and area for the view.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdItem;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.view.BaseClickView;
import com.vivo.mobilead.util.CommonUtils;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class InterstitialCallbackClickView extends BaseClickView implements S9View {
    private String firstText = StringDecoder.decryptString(new byte[]{-95}, 147);
    private String secondText = StringDecoder.decryptString(new byte[]{18}, 38);
    private String thirdText = StringDecryptKt.decryptString(new byte[]{}, 32);

    public InterstitialCallbackClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Without a callback nothing happens, not even the click state update.
        if (clickCallback != null) {
            updateClickState(clickState);
            AdItem adItem = new AdItem();
            try {
                // Catching Throwable means any failure while building still ends in a callback.
                // The callback gets the empty AdItem if the chain failed, or the built item if
                // applyViewInfo failed.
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
