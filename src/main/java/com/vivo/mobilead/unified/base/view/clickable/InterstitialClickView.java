/*
 * Reports clicks on an InterstitialBaseView as AdItems and notifies widgetClickListener if it is
 * set. It reads the inherited clickRawX, clickRawY, clickX and clickY fields instead of the touch
 * fields the other views use.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.mobilead.model.AdItem;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.unified.interstitial.view.InterstitialBaseView;
import com.vivo.mobilead.util.CommonUtils;

import app.util.crypto.StringDecryptKt;

public class InterstitialClickView extends InterstitialBaseView implements S7View {
    // Decoded strings; not read by this class.
    private String tag = StringDecryptKt.decrypt(new byte[]{}, 95);
    private String label = StringDecryptKt.decrypt(new byte[]{}, 39);
    private String extra = StringDecryptKt.decrypt(new byte[]{}, 172);

    public InterstitialClickView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // Whatever InterstitialBaseView last stored in the click fields is used as is. With no try
        // block, an exception from create or attachViewInfo skips the listener.
        AdItem adItem = AdItem.create(clickRawX, clickRawY, clickX, clickY, false, ApiConfig.ClickType.WIDGET)
                .bindView(view);
        CommonUtils.attachViewInfo(view, adItem);
        if (widgetClickListener != null) {
            widgetClickListener.onAdClick(view, adItem);
        }
    }
}
