/*
 * Reports each click as an AdItem built from the inherited touch coordinates plus the jump handler
 * and area from NativeManager. It is a ModuleAdView, and the presentation module number given to
 * the constructor goes straight to the superclass. It passes false as the fifth argument to
 * AdItem.create.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ModuleAdView;
import com.vivo.mobilead.model.AdItem;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.util.CommonUtils;

import app.util.crypto.StringDecoder;

public class IndexedClickAdView extends ModuleAdView implements S1View {
    private String firstText = StringDecoder.decryptString(new byte[]{84}, 101);
    private String secondText = StringDecoder.decryptString(new byte[]{-65}, 141);
    private String thirdText = StringDecoder.decryptString(new byte[]{80}, 100);

    public IndexedClickAdView(Context context, int presentationModule) {
        super(context, presentationModule);
    }

    @Override
    public void onClick(View view) {
        AdItem adItem = new AdItem();
        try {
            // The catch takes Throwable, so an Error as well as an Exception is caught. If the
            // chain fails, the empty AdItem is reported. If only applyViewInfo fails, the built
            // item is reported, so the click is delivered either way.
            adItem = AdItem.create(rawX,
                    rawY,
                    touchX,
                    touchY,
                    false,
                    ApiConfig.ActionType.CLICK)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
            CommonUtils.applyViewInfo(view, adItem);
        } catch (Throwable throwable) {
            // the click is still reported with the default item
        }
        // Reading the field once keeps the check and the call on the same callback.
        ClickCallback clickCallback = this.clickCallback;
        if (clickCallback != null) {
            clickCallback.onClick(view, adItem);
        }
    }
}
