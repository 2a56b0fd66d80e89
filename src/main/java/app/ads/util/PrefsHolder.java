/*
 * On first use, opens one private SharedPreferences file through the TrackingManager context and
 * keeps it for later calls; getLong2 reads long values from it.
 */
package app.ads.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.stats.TrackingManager;
import app.util.crypto.StringDecoder;

/**
 * 统一管理Prefs
 */

public class PrefsHolder {
    public static SharedPreferences prefs;

    public static SharedPreferences getPrefs() {
        // The file is opened only while the static field is null, and later calls reuse the same
        // object.
        if (prefs == null) {
            prefs = TrackingManager.getInstance().getContext().getSharedPreferences(StringDecoder.decrypt(new byte[]{}, 157), Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static long getLong2(String key, long defVal) {
        // A missing key returns defVal.
        return getPrefs().getLong(key, defVal);
    }
}
