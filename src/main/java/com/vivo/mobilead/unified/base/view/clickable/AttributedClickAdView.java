/*
 * Turns a click on this AdView into an AdItem and hands it to the click callback inherited from
 * AdView. onClick takes the rawX, rawY, touchX and touchY fields that the superclass keeps. It
 * adds the jump handler and area that NativeManager reports for the clicked view, lets
 * CommonUtils.applyViewInfo add view details, and then calls the callback if one is set.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.ad.view.AdView;
import com.vivo.mobilead.model.AdItem;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.util.CommonUtils;

import app.util.crypto.StringDecryptKt;

public class AttributedClickAdView extends AdView implements S9View {

    private String firstText = StringDecryptKt.decryptString(new byte[]{}, 215);
    private String secondText = StringDecryptKt.decryptString(new byte[]{}, 81);
    private String thirdText = StringDecryptKt.decryptString(new byte[]{}, 114);

    public AttributedClickAdView(Context context) {
        this(context, null);
    }


    public AttributedClickAdView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both end here, so a view inflated from XML and one
     * made in code get the same setup.
     */
    public AttributedClickAdView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void onClick(View view) {
        AdItem adItem = new AdItem();
        try {
            // If create or a chained setter throws, the assignment never happens and the callback
            // gets the empty AdItem made above. If only applyViewInfo throws, the built item is
            // kept and still reported.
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
        // Copying the field into a local means the null check and the call below use the same
        // callback reference.
        ClickCallback clickCallback = this.clickCallback;
        if (clickCallback != null) {
            clickCallback.onClick(view, adItem);
        }
    }
}
