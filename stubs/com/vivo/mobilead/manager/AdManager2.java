// Stand-in for the vivo ad SDK's manager: the SDK's own start (which would hand it the app's context) is not called here,
// so it has no context.
package com.vivo.mobilead.manager;

import android.content.Context;

public class AdManager2 {
    private static final AdManager2 INSTANCE = new AdManager2();
    private Context context;

    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }
}
