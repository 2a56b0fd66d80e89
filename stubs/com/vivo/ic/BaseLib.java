// Stand-in for the vivo "ic" library's start: keeps the app's context and the caller's tag.
package com.vivo.ic;

import android.content.Context;

public class BaseLib {
    private static Context context;

    public static void init(Context context, String tag) {
        BaseLib.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
