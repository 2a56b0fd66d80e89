// Stand-in for the SDK plug-in's anti-addiction helper: it logs the page's event (the limits are
// the vendor's service's, which is not here).
package com.vivo.sdkplugin;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

public class AntiAddictionHelper {
    private static final AntiAddictionHelper INSTANCE = new AntiAddictionHelper();

    public static AntiAddictionHelper getInstance() {
        return INSTANCE;
    }

    public void doAntiAddiction(Context context, String event, boolean registerPackage) {
        LOG.d("AntiAddictionHelper", event + " " + registerPackage);
    }
}
