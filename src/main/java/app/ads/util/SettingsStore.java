/*
 * Process-wide singleton holding counters, sentinel codes, and a size-capped String-to-Integer
 * map. Two static strings are Base64-decoded in place when the instance is built.
 */
package app.ads.util;

import android.text.TextUtils;
import android.util.Base64;

import app.sdk.core.base.ads.text.CharsetHolder;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class SettingsStore {

    public static volatile SettingsStore INSTANCE;
    public volatile boolean initialized = false;

    public final AtomicInteger requestCounter = new AtomicInteger(0);
    public int actionCode = -1;

    public final AtomicInteger failureCounter = new AtomicInteger(0);

    public final AtomicInteger retryCounter = new AtomicInteger(0);
    public int retryCode = -1;

    public final LruIntCache recentCache = new LruIntCache(64);

    public static String encodedName = "";
    public static String encodedValue = "";

    /**
     * The static fields are overwritten, so constructing a second instance directly would decode
     * already-decoded text. getInstance guarantees a single construction. A decode failure leaves
     * both strings as they were.
     */
    public SettingsStore() {
        new HashSet<>();
        new HashSet<>();
        try {
            byte[] data1 = Base64.decode(encodedName, Base64.NO_WRAP | Base64.URL_SAFE);
            encodedName = new String(data1, CharsetHolder.CHARSET);
            byte[] data2 = Base64.decode(encodedValue, Base64.NO_WRAP | Base64.URL_SAFE);
            encodedValue = new String(data2, CharsetHolder.CHARSET);
        } catch (Exception ignored) {
        }
    }

    /**
     * Double-checked locking. The volatile INSTANCE ensures other threads see a fully built
     * object.
     */
    public static SettingsStore getInstance() {
        if (INSTANCE == null) {
            synchronized (SettingsStore.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SettingsStore();
                }
            }
        }
        return INSTANCE;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Null or empty keys, and keys never stored, both give 0.
     */
    public int getCount(String key) {
        if (!TextUtils.isEmpty(key)) {
            return recentCache.countOf(key);
        }
        return 0;
    }

    /**
     * Plain LinkedHashMap insertion order is kept, so once an insert pushes the size past maxSize,
     * the earliest-inserted entry is removed, not the least recently read.
     */
    public static class LruIntCache extends LinkedHashMap<String, Integer> {
        public int maxSize = 32;

        /**
         * A non-positive argument keeps the default of 32, so new LruIntCache(0) holds 32 entries
         * while recentCache holds 64.
         */
        public LruIntCache(int maxSize) {
            if (maxSize > 0) {
                this.maxSize = maxSize;
            }
        }

        public int countOf(String key) {
            synchronized (this) {
                Integer counter = get(key);
                return counter == null ? 0 : counter;
            }
        }

        @Override
        public boolean removeEldestEntry(Map.Entry<String, Integer> eldest) {
            return size() > maxSize;
        }
    }
}
