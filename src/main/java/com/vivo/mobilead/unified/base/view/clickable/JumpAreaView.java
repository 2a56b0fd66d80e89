/*
 * Packages the inherited touch positions of this StyledClickView into a WIDGET-type AdItem bound
 * to the clicked view and hands it to the listener. Unlike JumpClickAreaView, it adds no jump type
 * or area.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.StyledClickView;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.util.CommonUtils;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class JumpAreaView extends StyledClickView implements S7View {
    // Decoded strings; not read by this class.
    private String tag = StringDecoder.decode(new byte[]{54}, 7);
    private String label = StringDecoder.decode(new byte[]{-8}, 204);
    private String extra = StringDecryptKt.decrypt(new byte[]{}, 246);

    public JumpAreaView(Context context, int adStyle) {
        super(context, adStyle);
    }

    @Override
    public void onClick(View view) {
        com.vivo.mobilead.model.AdItem adItem =
                com.vivo.mobilead.model.AdItem
                        .create(rawTouchX, rawTouchY, touchX, touchY, false, com.vivo.mobilead.model.ApiConfig.ClickType.WIDGET)
                        .bindView(view);
        CommonUtils.attachViewInfo(view, adItem);
        // The AdItem and view info are built even when no listener is set, and are then discarded.
        if (clickListener != null) {
            clickListener.onAdClick(view, adItem);
        }
    }
}
