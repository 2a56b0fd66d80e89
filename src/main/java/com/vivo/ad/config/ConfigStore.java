/*
 * Wraps a SharedPreferences instance with typed getters and savers for the token, its timestamp
 * and two interval limits. Getters fall back to defaults when a key is absent. ConfigResolver
 * reads these values, and RemoteConfigFetcher writes the token and intervals.
 */
package com.vivo.ad.config;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class ConfigStore {

    /**
     * Both defaults are in seconds, because ConfigResolver compares them with an age it divides
     * down to seconds: 14400 is four hours and 28800 is eight.
     */
    private static final long DEFAULT_REFRESH_INTERVAL = 14400;
    private static final long DEFAULT_MAX_AGE = 28800;

    @NonNull
    private SharedPreferences preferences;

    private ConfigStore(@NonNull SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * A null argument falls back to the single instance from PreferencesProvider, so stores built
     * either way share the same data.
     */
    public static ConfigStore create(Context context, @Nullable SharedPreferences sharedPreferences) {
        if (sharedPreferences == null) {
            sharedPreferences = PreferencesProvider.getPreferences(context);
        }
        return new ConfigStore(sharedPreferences);
    }

    private SharedPreferences getPreferences() {
        return preferences;
    }

    public long getRefreshInterval() {
        return getPreferences().getLong(StringDecoder.decryptString(new byte[]{}, 42), DEFAULT_REFRESH_INTERVAL);
    }

    @Nullable
    public String getToken() {
        // Null when no token was saved, which ConfigResolver treats like an empty token.
        return getPreferences().getString(StringDecoder.decryptString(new byte[]{}, 229), null);
    }

    public long getTimestamp() {
        return getPreferences().getLong(StringDecoder.decryptString(new byte[]{}, 68), 0);
    }

    /**
     * Each value is stored only if positive. RemoteConfigFetcher passes -1 for a field the
     * response lacks, so that limit keeps its previous or default value. If neither value is
     * positive, no editor is opened.
     */
    public void saveIntervals(long maxAge, long refreshInterval) {
        if (maxAge <= 0 && refreshInterval <= 0) {
            return;
        }
        SharedPreferences.Editor editor = getPreferences().edit();
        if (maxAge > 0) {
            editor.putLong(StringDecryptKt.decryptString(new byte[]{}, 5), maxAge);
        }
        if (refreshInterval > 0) {
            editor.putLong(StringDecoder.decryptString(new byte[]{}, 64), refreshInterval);
        }
        editor.apply();
    }

    public void saveTimestamp(long timestamp) {
        getPreferences().edit().putLong(StringDecoder.decryptString(new byte[]{}, 39), timestamp).apply();
    }

    public long getMaxAge() {
        return getPreferences().getLong(StringDecoder.decryptString(new byte[]{}, 196), DEFAULT_MAX_AGE);
    }

    /**
     * Token and timestamp go through one editor, so a single apply makes both visible together.
     */
    public void saveToken(String token, long requestTimestamp) {
        getPreferences().edit()
                .putString(StringDecryptKt.decryptString(new byte[]{}, 101), token)
                .putLong(StringDecoder.decryptString(new byte[]{}, 200), requestTimestamp)
                .apply();
    }
}
