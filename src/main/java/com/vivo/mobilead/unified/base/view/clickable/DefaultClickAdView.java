/*
 * Answers a click on this AdView by packing the inherited raw and local touch coordinates into an
 * AdItem, together with the jump handler and area that NativeManager gives for the clicked view,
 * and passing it to the inherited click callback. It follows the same steps as
 * AttributedClickAdView but has only the Context constructor.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.AdView;
import com.vivo.mobilead.model.AdItem;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.util.CommonUtils;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class DefaultClickAdView extends AdView implements S2View {
    private String firstText = StringDecryptKt.decryptString(new byte[]{}, 8);
    private String secondText = StringDecoder.decryptString(new byte[]{91}, 111);
    private String thirdText = StringDecoder.decryptString(new byte[]{91}, 110);

    public DefaultClickAdView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        AdItem adItem = new AdItem();
        try {
            // When create or a chained setter throws, the callback still receives the empty AdItem
            // made above. A failure in applyViewInfo leaves the built item in place.
            adItem = AdItem.create(rawX,
                    rawY,
                    touchX,
                    touchY,
                    true,
                    ApiConfig.ActionType.CLICK)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
            CommonUtils.applyViewInfo(view, adItem);
        } catch (Exception e) {
            // the click is still reported with the default item
        }
        // A local copy keeps the null check and the call on one reference.
        ClickCallback clickCallback = this.clickCallback;
        if (clickCallback != null) {
            clickCallback.onClick(view, adItem);
        }
    }
}
