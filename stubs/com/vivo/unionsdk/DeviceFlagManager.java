// Stand-in for the Union SDK's device flags: the channel it read, named switches, the config's
// last update and this install's id, kept in the app's preferences.
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

public class DeviceFlagManager {
    private static DeviceFlagManager instance;
    private final SharedPreferences prefs;

    private DeviceFlagManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("vivo_union_flags", Context.MODE_PRIVATE);
    }

    public static synchronized DeviceFlagManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceFlagManager(context);
        }
        return instance;
    }

    public String getChannelInfo() {
        return prefs.getString("channelInfo", "");
    }

    public void saveChannelInfo(String channelInfo) {
        prefs.edit().putString("channelInfo", channelInfo).apply();
    }

    public int getChannelType() {
        return prefs.getInt("channelType", 0);
    }

    /** The channel was recognised locally (type 1). */
    public void setFlag(int channelType) {
        prefs.edit().putInt("channelType", channelType).apply();
    }

    public void setFlag(String key, boolean value) {
        prefs.edit().putBoolean("flag_" + key, value).apply();
    }

    public boolean hasFlag(String key) {
        return prefs.getBoolean("flag_" + key, false);
    }

    public boolean checkFlag(String key, boolean defaultValue) {
        return prefs.getBoolean("flag_" + key, defaultValue);
    }

    public String getFlagInfo() {
        return String.valueOf(prefs.getAll());
    }

    public long getLastConfigUpdateTime() {
        return prefs.getLong("configTime", 0L);
    }

    public void setLastConfigUpdateTime(long time) {
        prefs.edit().putLong("configTime", time).apply();
    }

    public String getStoredUuid() {
        return prefs.getString("uuid", "");
    }

    public void setUuid(String uuid) {
        prefs.edit().putString("uuid", uuid).apply();
    }
}
