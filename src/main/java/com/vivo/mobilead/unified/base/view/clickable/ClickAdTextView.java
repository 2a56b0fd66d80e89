/*
 * Builds an ad click record from a shaped click view and adds the jump type and area that
 * NativeManager looks up for the clicked view. The listener is always notified, and gets an empty
 * AdItem if building fails.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ShapedClickView;
import com.vivo.mobilead.model.AdItem;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.util.CommonUtils;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class ClickAdTextView extends ShapedClickView implements S8View {
    // Decoded strings; not read by this class.
    private String tag;
    private String label;
    private String extra;

    public ClickAdTextView(Context context, int adStyle) {
        super(context, adStyle);
        tag = StringDecoder.decode(new byte[]{-63}, 240);
        label = StringDecryptKt.decrypt(new byte[]{}, 156);
        extra = StringDecryptKt.decrypt(new byte[]{}, 127);
    }

    /**
     * Same as the style constructor, but it passes the float array to ShapedClickView instead of
     * an ad style.
     */
    public ClickAdTextView(Context context, float[] part) {
        super(context, part);
        tag = StringDecoder.decode(new byte[]{86}, 103);
        label = StringDecryptKt.decrypt(new byte[]{}, 180);
        extra = StringDecryptKt.decrypt(new byte[]{}, 110);
    }

    @Override
    public void onClick(View view) {
        // Starting with an empty AdItem means the listener still gets a non-null item if create, a
        // setter or a NativeManager call throws. If only attachViewInfo throws, the created item
        // is delivered without the view info.
        AdItem adItem = new AdItem();
        try {
            adItem = AdItem.create(rawTouchX, rawTouchY, touchX, touchY, false, ApiConfig.ClickType.WIDGET)
                    .setJumpType(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
            CommonUtils.attachViewInfo(view, adItem);
        } catch (Exception e) {
        }
        if (clickListener != null) {
            clickListener.onAdClick(view, adItem);
        }
    }
}
