// Stand-in for the vivo ad SDK's config store: its preferences file, and a default device identifier made once
// (a random UUID) and kept there for when no device identifier was read.
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public static SharedPreferences getPreferences() {
        return AdManager2.getInstance().getContext().getSharedPreferences("vivo_ad_config", Context.MODE_PRIVATE);
    }

    public String getDefaultIdentifier() {
        SharedPreferences prefs = getPreferences();
        String id = prefs.getString("default_identifier", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("default_identifier", id).apply();
        }
        return id;
    }
}
