// Stand-in for the vivo ad SDK's template bottom bar: shows and hides, keeps its page id and the template's
// click callback; it measures nothing, so its play and click rates are 0.
package com.vivo.mobilead.unified.base.template.widget;

import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.unified.base.template.OverlayCallback;

public class BottomBar extends NativeViewBase {
    private final String pageId;
    private OverlayCallback callback;
    private AdModel adModel;
    private ViewBase logo;

    public BottomBar(VafContext context, ViewCache viewCache, String pageId) {
        super(context, viewCache);
        this.pageId = pageId;
        __mNative = new View(context.forViewConstruction());
    }

    public String getPageId() {
        return pageId;
    }

    public void setCallback(OverlayCallback callback) {
        this.callback = callback;
    }

    public void bindViews(AdModel adModel, ViewBase logo) {
        this.adModel = adModel;
        this.logo = logo;
    }

    public void show() {
        setVisibility(1);
    }

    public void hide() {
        setVisibility(2);
    }

    public void refresh() {
    }

    public double getPlayRate() {
        return 0.0;
    }

    public double getPlayTime() {
        return 0.0;
    }

    public double getClickRate() {
        return 0.0;
    }
}
