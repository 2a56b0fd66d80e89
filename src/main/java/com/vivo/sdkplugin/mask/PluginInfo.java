/*
 * Holds one plugin entry, made of an enabled flag and an optional label on top of the fields
 * inherited from ReportData, and converts it to and from a string map. fromMap and toMap are the
 * two directions: enabled is written as "1" or "0" and read as true only for "1", the label is
 * carried only when non-empty, and the inherited fields go through fillFromParams and
 * fillReportParams. getDisplayName gives the key that PluginManager files entries under.
 */
package com.vivo.sdkplugin.mask;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class PluginInfo extends ReportData {

    /**
     * Stays false when fromMap finds no non-empty value for this flag.
     */
    public boolean enabled = false;
    private String label;

    public static PluginInfo fromMap(Map<String, String> params) {
        // A null or empty map yields null rather than a default entry, so callers must check the
        // result.
        if (params == null || params.size() <= 0) {
            LOG.e(StringDecoder.decode(new byte[]{}, 102),
                    StringDecoder.decode(new byte[]{}, 186));
            return null;
        }

        PluginInfo info = new PluginInfo();
        String enabledValue = params.get(StringDecryptKt.decrypt(new byte[]{}, 163));
        if (!TextUtils.isEmpty(enabledValue)) {
            // Only the exact string "1" enables; "true" or "01" set it false just as "0" does.
            info.setEnabled(String.valueOf(1).equals(enabledValue));
        }

        String label = params.get(StringDecoder.decode(new byte[]{}, 81));
        if (!TextUtils.isEmpty(label)) {
            info.setLabel(label);
        }

        fillFromParams(params, info);
        return info;
    }

    /**
     * An entry counts as valid only when cacheKey is non-empty; an adId alone is not enough.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(cacheKey);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<>();

        String enableValue = String.valueOf(enabled ? 1 : 0);
        params.put(StringDecryptKt.decrypt(new byte[]{}, 159), enableValue);

        if (!TextUtils.isEmpty(label)) {
            params.put(StringDecoder.decode(new byte[]{}, 247), label);
        }

        fillReportParams(params);

        return params;
    }

    /**
     * Prefers cacheKey and returns adId unchecked when cacheKey is empty.
     */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(cacheKey)) {
            return cacheKey;
        } else {
            return adId;
        }
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        // The field-by-field dump is built only when LOG.DEBUG is set; otherwise the inherited
        // toString is used.
        if (LOG.DEBUG) {
            return StringDecoder.decode(new byte[]{}, 78) + adId + StringDecoder.decode(new byte[]{}, 233) + cacheKey
                    + StringDecryptKt.decrypt(new byte[]{}, 85) + clickArea
                    + StringDecoder.decode(new byte[]{}, 181) + enabled
                    + StringDecryptKt.decrypt(new byte[]{}, 81) + sourceUrl
                    + StringDecoder.decode(new byte[]{}, 97);
        }
        return super.toString();
    }
}
