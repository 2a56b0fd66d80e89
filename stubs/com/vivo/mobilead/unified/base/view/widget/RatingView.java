// Stand-in for the vivo ad SDK's template rating stars: an Android RatingBar.
package com.vivo.mobilead.unified.base.view.widget;

import android.widget.RatingBar;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class RatingView extends NativeViewBase {
    public RatingView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new RatingBar(context.forViewConstruction());
    }

    public void setRating(float rating) {
        ((RatingBar) __mNative).setRating(rating);
    }
}
