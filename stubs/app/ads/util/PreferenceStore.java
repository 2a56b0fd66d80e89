// Stand-in for the ad SDK's preference reader (the text stored under a key in PrefsHolder's preferences).
package app.ads.util;

public final class PreferenceStore {
    public static String get(String key) {
        Object value = key == null ? null : PrefsHolder.getPrefs().getAll().get(key);
        return value == null ? null : String.valueOf(value);
    }
}
