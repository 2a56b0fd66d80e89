// Stand-in for the ad SDK's settings holder, with its globals (AppGlobals), settings reader and Types.
package app.ads.sdk.core.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.ads.util.PrefsHolder;
import app.stats.TrackingManager;

/**
 * The SDK's settings come from its server; here they are kept in memory, and every read that
 * finds nothing gives the caller's default.
 */
public class ConfigHolder {
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public int getInt(String key, int defaultValue) {
        Object value = key == null ? null : values.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public void putInt(String key, int value) {
        if (key != null) {
            values.put(key, value);
        }
    }

    /** The SDK's globals: its settings, its settings reader, its connection cache and preferences. */
    public static class AppGlobals {
        private static final AppGlobals INSTANCE = new AppGlobals();
        private final ConfigHolder config = new ConfigHolder();
        private final Settings settings = new Settings(config);
        private final Types.ConnectionCache cache = new Types.ConnectionCache();

        public static AppGlobals getInstance() {
            return INSTANCE;
        }

        public static AppGlobals instance() {
            return INSTANCE;
        }

        public ConfigHolder getConfig() {
            return config;
        }

        /** Its callers name it the logger; it reads settings, each with the caller's default. */
        public Settings getLogger() {
            return settings;
        }

        public Types.ConnectionCache getCache() {
            return cache;
        }

        /** The SDK's own preferences file, kept by PrefsHolder. */
        public SharedPreferences getPreferences() {
            return PrefsHolder.getPrefs();
        }
    }

    /** Reads the settings of a ConfigHolder: a number or a text, or the default when unset. */
    public static class Settings {
        private final ConfigHolder config;

        public Settings(ConfigHolder config) {
            this.config = config;
        }

        public int log(String key, int defaultValue) {
            return config.getInt(key, defaultValue);
        }

        /** A setting that one value serves for every placement. */
        public int report(String key, String placement, int defaultValue) {
            return config.getInt(key, defaultValue);
        }

        public String record(String key, String defaultValue) {
            Object value = key == null ? null : config.values.get(key);
            return value != null ? String.valueOf(value) : defaultValue;
        }

        public String track(String key, String defaultValue) {
            return record(key, defaultValue);
        }
    }

    public static class Types {
        public enum NetworkType {
            UNKNOWN, WIFI, NET_2G, NET_3G, NET_4G
        }

        /** Keeps the mobile data network subtype (TelephonyManager's) for a minute. */
        public static class ConnectionCache {
            private static final long KEEP_MS = 60_000L;
            private int subtype;
            private long readAt = -1;

            public synchronized int resolve() {
                long now = SystemClock.elapsedRealtime();
                if (readAt < 0 || now - readAt > KEEP_MS) {
                    subtype = readSubtype();
                    readAt = now;
                }
                return subtype;
            }

            private static int readSubtype() {
                try {
                    Context context = TrackingManager.getInstance().getContext();
                    TelephonyManager tm = context == null ? null : context.getSystemService(TelephonyManager.class);
                    return tm == null ? 0 : tm.getNetworkType();
                } catch (Throwable e) {
                    return 0;
                }
            }
        }
    }
}
