/*
 * Forwards clicks on a ClickView as a WIDGET-type AdItem built from the inherited raw and local
 * touch positions and bound to the clicked view.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ClickView;
import com.vivo.mobilead.model.AdItem;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.util.CommonUtils;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class ClickAdView extends ClickView implements S8View {
    // Decoded strings; not read by this class.
    private String tag = StringDecryptKt.decrypt(new byte[]{}, 118);
    private String label = StringDecoder.decode(new byte[]{64}, 115);
    private String extra = StringDecryptKt.decrypt(new byte[]{}, 178);

    public ClickAdView(Context context) {
        super(context);
    }

    @Override
    public void onClick(View view) {
        // The fifth argument is false here, whereas ClickableAdView passes true.
        AdItem adItem = AdItem.create(this.rawTouchX, this.rawTouchY, this.touchX, this.touchY, false,
                        ApiConfig.ClickType.WIDGET)
                .bindView(view);
        CommonUtils.attachViewInfo(view, adItem);
        // With a null listener the click is dropped, even though the AdItem and attachViewInfo
        // work has already been done.
        if (this.clickListener != null) {
            this.clickListener.onAdClick(view, adItem);
        }
    }
}
