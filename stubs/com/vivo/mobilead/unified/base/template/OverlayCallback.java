// Stand-in for the vivo ad SDK's template click callback: a touch, a slide over an area, or a view's click.
package com.vivo.mobilead.unified.base.template;

import com.vivo.ad.model.AdClickPosition;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public interface OverlayCallback {
    void onTouchClick(ViewBase view, boolean autoDownload, String action, int rawX, int rawY, int x, int y);

    void onClickArea(ViewBase view, boolean autoDownload, String action, int area, double angle, int rawX, int rawY, int x, int y);

    void onViewClick(ViewBase view, AdClickPosition position, boolean autoDownload);
}
