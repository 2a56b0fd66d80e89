// Stand-in for the vivo virtual-view library's view manager: converts template units (rp, 750 to the screen width) to px.
package com.vivo.advv.vaf.framework;

import android.content.res.Resources;

public class ViewManager {
    public int rp2px(double rp) {
        return (int) (rp * Resources.getSystem().getDisplayMetrics().widthPixels / 750);
    }
}
