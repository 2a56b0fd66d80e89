/*
 * Turns clicks on a StyledClickView into AdItems that carry the jump type and area NativeManager
 * derives from the clicked view. The items go to the listener if one is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.StyledClickView;
import com.vivo.mobilead.model.AdItem;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.util.CommonUtils;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class JumpClickAreaView extends StyledClickView implements S8View {
    // Decoded strings; not read by this class.
    private String tag = StringDecoder.decode(new byte[]{76}, 125);
    private String label = StringDecryptKt.decrypt(new byte[]{}, 193);
    private String extra = StringDecryptKt.decrypt(new byte[]{}, 253);

    public JumpClickAreaView(Context context, int adStyle) {
        super(context, adStyle);
    }

    @Override
    public void onClick(View view) {
        // The empty AdItem is the fallback: if create, either NativeManager call or a setter
        // throws an Exception, the listener receives it unchanged. A throw from attachViewInfo
        // leaves the created item without view info.
        AdItem adItem = new AdItem();
        try {
            adItem = AdItem.create(this.rawTouchX, this.rawTouchY, this.touchX, this.touchY, false,
                            ApiConfig.ClickType.WIDGET)
                    .setJumpType(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
            CommonUtils.attachViewInfo(view, adItem);
        } catch (Exception exception) {
        }
        if (this.clickListener != null) {
            this.clickListener.onAdClick(view, adItem);
        }
    }
}
