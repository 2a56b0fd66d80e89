// Stand-in for the Union SDK's settings store: the server config's values, kept in the app's preferences.
package com.vivo.unionsdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SettingsReader {
    private final SharedPreferences prefs;

    public SettingsReader(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("vivo_union_config", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putAll(Map<String, String> values) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }
}
