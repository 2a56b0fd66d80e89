/*
 * Holds one activity's name, theme resource id and intent filters, as collected from a parsed
 * manifest for ManifestRegistry.
 */
package com.vivo.unionsdk.plugin2;

import android.content.IntentFilter;

import java.util.ArrayList;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class ActivityEntry extends ComponentEntry {
    /**
     * getIntentFilters returns this list directly, so callers share it and can change it.
     */
    private ArrayList<IntentFilter> intentFilters = new ArrayList();
    /**
     * Stays 0 until setTheme is called.
     */
    private int theme;

    public ActivityEntry(String name) {
        super(name);
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public ArrayList<IntentFilter> getIntentFilters() {
        return this.intentFilters;
    }

    public int getTheme() {
        return this.theme;
    }

    /**
     * Wraps the name and the filter list's own toString between fixed strings.
     */
    public String toString() {
        return StringDecryptKt.decrypt(new byte[]{}, 111) + getName() + StringDecryptKt.decrypt(new byte[]{}, 155)
                + this.intentFilters + StringDecoder.decrypt(new byte[]{}, 249);
    }

    /**
     * Null filters are skipped, so the list never holds null.
     */
    public void addIntentFilter(IntentFilter intentFilter) {
        if (intentFilter != null) {
            this.intentFilters.add(intentFilter);
        }
    }
}
