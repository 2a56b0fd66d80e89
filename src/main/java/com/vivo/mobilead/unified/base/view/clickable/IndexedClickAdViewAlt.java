/*
 * Reports clicks the same way as IndexedClickAdView, passing false as the fifth argument to
 * AdItem.create, but implements S9View instead of S1View. It catches only Exception, so an Error
 * raised while building the item leaves onClick and no click is reported.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.view.View;

import com.vivo.ad.view.ModuleAdView;
import com.vivo.mobilead.model.AdItem;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.util.CommonUtils;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class IndexedClickAdViewAlt extends ModuleAdView implements S9View {
    private String firstText = StringDecryptKt.decryptString(new byte[]{}, 34);
    private String secondText = StringDecoder.decryptString(new byte[]{-73}, 131);
    private String thirdText = StringDecryptKt.decryptString(new byte[]{}, 47);

    public IndexedClickAdViewAlt(Context context, int presentationModule) {
        super(context, presentationModule);
    }


    @Override
    public void onClick(View view) {
        AdItem adItem = new AdItem();
        try {
            // An exception before the assignment sends the default AdItem created above. An
            // exception in applyViewInfo sends the item already built by this chain.
            adItem = AdItem.create(rawX,
                    rawY,
                    touchX,
                    touchY,
                    false,
                    ApiConfig.ActionType.CLICK)
                    .setHandlerJump(NativeManager.getInstance().handlerJump(view))
                    .setArea(NativeManager.getInstance().getArea(view));
            CommonUtils.applyViewInfo(view, adItem);
        } catch (Exception e) {
            // the click is still reported with the default item
        }
        // The callback is read into a local once, so the check and the call agree.
        ClickCallback clickCallback = this.clickCallback;
        if (clickCallback != null) {
            clickCallback.onClick(view, adItem);
        }
    }
}
