/*
 * Lazily creates one private-mode SharedPreferences instance for the process and hands the same
 * instance to every caller, using double-checked locking.
 */
package com.vivo.ad.config;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.util.crypto.StringDecoder;

public class PreferencesProvider {

    /**
     * Volatile, so a thread that skips the lock still sees a fully published reference.
     */
    private static volatile SharedPreferences preferences;

    @NonNull
    public static SharedPreferences getPreferences(Context context) {
        if (preferences == null) {
            synchronized (PreferencesProvider.class) {
                if (preferences == null) {
                    // Only the context from the first call is used, and later contexts are
                    // ignored.
                    preferences = context.getSharedPreferences(StringDecoder.decryptString(new byte[]{}, 96), Context.MODE_PRIVATE);
                }
            }
        }
        return preferences;
    }
}
