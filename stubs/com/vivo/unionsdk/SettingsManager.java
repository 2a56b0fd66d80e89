// Stand-in for the Union SDK's account settings: the last signed-in display name.
package com.vivo.unionsdk;

import android.content.Context;

public class SettingsManager {
    private static SettingsManager instance;
    private final Context context;

    private SettingsManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SettingsManager getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsManager(context);
        }
        return instance;
    }

    public void setDisplayName(String name) {
        context.getSharedPreferences("vivo_union_client", Context.MODE_PRIVATE).edit().putString("displayName", name).apply();
    }
}
