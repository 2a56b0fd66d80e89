// Stand-in for the vivo virtual-view library's Utils: expression test and dp to px.
package com.vivo.advv;

import android.content.res.Resources;

public class Utils {
    public static boolean isEL(String value) {
        return value != null && value.startsWith("${") && value.endsWith("}");
    }

    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
