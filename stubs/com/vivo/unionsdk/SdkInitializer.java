// Stand-in for the Union SDK's start of its helpers: the log is the only one here.
package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

public class SdkInitializer {
    public static void init(Context context) {
        LOG.init(LOG.LopPrefix.SDKTOAPK);
    }
}
