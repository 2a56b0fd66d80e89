package app.assets.secure;

/** The program's key/value store: PrefUtils' preferences, with no group. */
public class KvStore {
    public static boolean getBoolean(String key, boolean defValue) {
        return PrefUtils.getBoolean("", key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        PrefUtils.putBoolean2("", key, value);
    }

    public static int getInt(String key, int defValue) {
        return PrefUtils.getInt("", key, defValue);
    }

    public static void putInt(String key, int value) {
        PrefUtils.putInt2("", key, value);
    }

    public static String getString(String key, String defValue) {
        return PrefUtils.getString("", key, defValue);
    }

    public static void putString(String key, String value) {
        PrefUtils.putString2("", key, value);
    }

    public static long getLong(String key, long defValue) {
        return PrefUtils.getLong("", key, defValue);
    }

    public static void putLong(String key, long value) {
        PrefUtils.putLong2("", key, value);
    }
}
