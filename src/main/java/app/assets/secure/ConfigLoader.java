package app.assets.secure;

import android.content.Context;

import app.stats.ConfigReader;

/** A server's address from the program's settings (the manifest's meta-data). */
public class ConfigLoader {
    /**
     * The setting under key, or defaultValue when there is none. The flag is false at every call
     * in the program and changes nothing here.
     */
    public static String init(Context context, boolean flag, String key, String defaultValue) {
        return ConfigReader.getInstance().getValue(key, defaultValue);
    }
}
