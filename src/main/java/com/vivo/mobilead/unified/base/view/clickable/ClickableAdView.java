/*
 * A BaseAdWidget that acts only when an adClickListener is set: it updates the inherited click
 * state, then sends that listener an AdItem with click mode 1, scale -1.0, area and jump type. The
 * constructors chain down to the three-argument form with null attributes and style 0.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.model.AdItem;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.unified.base.view.BaseAdWidget;
import com.vivo.mobilead.util.CommonUtils;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class ClickableAdView extends BaseAdWidget implements S2View{
    // Decoded strings; not read by this class.
    private String tag = StringDecryptKt.decrypt(new byte[]{}, 169);
    private String label = StringDecoder.decode(new byte[]{-124}, 176);
    private String extra = StringDecryptKt.decrypt(new byte[]{}, 98);

    public ClickableAdView(Context context) {
        this(context, null);
    }

    public ClickableAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onClick(View view) {
        if(adClickListener != null) {
            // handleClickState runs before the AdItem is built, and it is skipped entirely when no
            // listener is set.
            handleClickState(clickState);

            AdItem adItem = new AdItem();
            try {
                // Unlike the other views here, the fifth argument is true. Catching Throwable
                // means even errors fall back to the empty AdItem, which is still delivered.
                adItem = AdItem.create(rawTouchX, rawTouchY, touchX, touchY, true,
                                ApiConfig.ClickType.WIDGET)
                        .setClickMode(1).setScale(-1.0)
                        .setScale(-1.0).setArea(NativeManager.getInstance()
                                .getArea(view)).setJumpType(NativeManager.getInstance()
                                .handlerJump(view));
                CommonUtils.attachViewInfo(view, adItem);
            } catch (Throwable throwable) {
            }
            adClickListener.onAdClick(view, adItem);
        }
    }

}
