/*
 * Lazily built singleton that opens one private SharedPreferences file through AdManager2's
 * context. getInstance uses double-checked locking on a volatile field so concurrent first calls
 * build one instance.
 */
package com.vivo.mobilead.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.manager.AdManager2;

import app.util.crypto.StringDecryptKt;

/**
 * Preferences management.
 */
public class PreferenceStore {

    private static volatile PreferenceStore instance;

    private SharedPreferences prefs;

    /**
     * Without a context from AdManager2, prefs stays null for the singleton's whole life, since
     * this constructor runs only once.
     */
    private PreferenceStore() {
        if (AdManager2.getInstance().getContext() != null) {
            this.prefs = AdManager2.getInstance().getContext().getSharedPreferences(StringDecryptKt.decryptString(new byte[]{}, 74), Context.MODE_PRIVATE);
        }
    }

    /**
     * Gets the singleton instance of the PreferenceStore.
     */
    public static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore();
                }
            }
        }
        return instance;
    }

    /**
     * Only copies prefs into a local; no state changes.
     */
    public void loadPreferences() {
        SharedPreferences preferences = prefs;
    }

}
