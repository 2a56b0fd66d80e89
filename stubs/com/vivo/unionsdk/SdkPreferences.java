// Stand-in for the Union SDK's preferences: the time of the last payment.
package com.vivo.unionsdk;

import android.content.Context;

public class SdkPreferences {
    private static SdkPreferences instance;
    private final Context context;

    private SdkPreferences(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SdkPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new SdkPreferences(context);
        }
        return instance;
    }

    public void setLastPayTime(long time) {
        context.getSharedPreferences("vivo_union_client", Context.MODE_PRIVATE).edit().putLong("lastPayTime", time).apply();
    }
}
