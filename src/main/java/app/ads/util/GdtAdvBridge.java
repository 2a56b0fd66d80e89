/*
 * Forwards view and context queries to gdtadv, each tagged with a fixed selector number and 1. The
 * two boolean queries take the same arguments and differ only in selector.
 */
package app.ads.util;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import yaq.gdtadv;

public class GdtAdvBridge {
    public static boolean isExposed(Context ctx, View target, int mode, boolean flag) {
        return gdtadv.getZresult(419, 1, ctx, target, mode, flag);
    }

    public static Pair<Boolean, Integer> getExposureInfo(View target, int what) {
        // Only the raw Pair type is checked at this cast, so element types that differ from
        // Boolean and Integer fail only when the caller reads them.
        return (Pair<Boolean, Integer>) gdtadv.getobjresult(415, 1, target, what);
    }

    public static boolean isAlternateExposed(Context ctx, View target, int mode, boolean flag) {
        return gdtadv.getZresult(420, 1, ctx, target, mode, flag);
    }
}
