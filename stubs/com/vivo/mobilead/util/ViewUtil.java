// Stand-in for the vivo ad SDK's view helper: a view's bounds on the screen (left, top, right, bottom).
package com.vivo.mobilead.util;

import android.view.View;

public class ViewUtil {
    public static int[] getLocation(View view) {
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        return new int[]{xy[0], xy[1], xy[0] + view.getWidth(), xy[1] + view.getHeight()};
    }
}
