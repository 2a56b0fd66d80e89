/*
 * Reports each click as an AdItem created from the coordinates inherited from TouchAdView, with
 * false as the fifth argument and the clicked view attached. No try block surrounds the build, so
 * an exception from AdItem.create or applyViewInfo leaves onClick and the callback is not called.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.TouchAdView;
import com.vivo.mobilead.model.AdItem;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.util.CommonUtils;

import app.util.crypto.StringDecryptKt;

public class SimpleClickAdView extends TouchAdView implements S1View {
    private String firstText = StringDecryptKt.decryptString(new byte[]{}, 79);
    private String secondText = StringDecryptKt.decryptString(new byte[]{}, 170);
    private String thirdText = StringDecryptKt.decryptString(new byte[]{}, 5);

    public SimpleClickAdView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        AdItem adItem = AdItem.create(rawX,
                rawY,
                touchX,
                touchY,
                false,
                ApiConfig.ActionType.CLICK)
                .setView(view);
        CommonUtils.applyViewInfo(view, adItem);
        // A local copy keeps the null check and the call on the same reference.
        ClickCallback clickCallback = this.clickCallback;
        if (clickCallback != null) {
            clickCallback.onClick(view, adItem);
        }
    }
}
