// Stand-in for the vivo ad SDK's reader of a value the maker's own phone keeps; this machine keeps none ("").
package com.vivo.ad.support;

import android.content.Context;

public class ContextValueHelper {
    public static String getValue(Context context) {
        return "";
    }
}
