/*
 * Same click-to-AdItem flow as JumpClickAreaView on a StyledClickView: inherited touch positions,
 * jump type and area from NativeManager, view info, then the listener.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.StyledClickView;
import com.vivo.mobilead.model.AdItem;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.util.CommonUtils;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class JumpClickView extends StyledClickView implements S3View {
    // Decoded strings; not read by this class.
    private String tag = StringDecryptKt.decrypt(new byte[]{}, 29);
    private String label = StringDecoder.decode(new byte[]{-127}, 181);
    private String extra = StringDecoder.decode(new byte[]{-91}, 144);

    public JumpClickView(Context context, int adStyle) {
        super(context, adStyle);
    }

    @Override
    public void onClick(View view) {
        // Catching Throwable rather than Exception means even errors raised while building the
        // item are swallowed. The listener still gets the empty or partly built AdItem.
        AdItem adItem = new AdItem();
        try {
            adItem = AdItem.create(this.rawTouchX, this.rawTouchY, this.touchX, this.touchY, false,
                            ApiConfig.ClickType.WIDGET)
                    .setJumpType(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance()
                            .getArea(view));
            CommonUtils.attachViewInfo(view, adItem);
        } catch (Throwable throwable) {
        }
        // Without a listener, the built item is simply discarded.
        if (this.clickListener != null) {
            this.clickListener.onAdClick(view, adItem);
        }
    }
}
