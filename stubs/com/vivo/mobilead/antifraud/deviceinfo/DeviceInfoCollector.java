// Stand-in for the vivo ad SDK's fingerprint collector: the payload is a JSON object of the SDK's own collectors'
// results (Build fields, extended with all of them for flag 2, and the battery's sticky extras); the local id is the
// Android id.
package com.vivo.mobilead.antifraud.deviceinfo;

import android.content.Context;
import android.provider.Settings;

import com.vivo.mobilead.antifraud.deviceinfo2.StaticFieldCollector;
import com.vivo.mobilead.antifraud.deviceinfo2.StickyIntentExtras;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import org.json.JSONObject;

import java.util.Map;

public class DeviceInfoCollector {
    private static final DeviceInfoCollector INSTANCE = new DeviceInfoCollector();

    public static DeviceInfoCollector getInstance() {
        return INSTANCE;
    }

    public String collect(int flags) {
        JSONObject payload = new JSONObject(StaticFieldCollector.collectStaticFields((flags & 2) != 0));
        Map<String, Integer> extras = StickyIntentExtras.collectIntExtras();
        try {
            for (Map.Entry<String, Integer> extra : extras.entrySet()) {
                payload.put(extra.getKey(), extra.getValue());
            }
        } catch (Exception ignored) {
        }
        return payload.toString();
    }

    public String getLocalId() {
        Context context = AppContextHolder.context;
        return context == null ? "" : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
