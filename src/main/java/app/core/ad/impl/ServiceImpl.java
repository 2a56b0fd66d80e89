package app.core.ad.impl;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import app.http.registry.AnalyticsService.AdPlatformConfig;

/**
 * The ad module's @ServiceImpl class: com.app.registry registers it as the AdPlatformConfig
 * service. It keeps the ad settings that the engine records through the ad bridge
 * (com.app.bridge2.SdkBridge), each a JSON object under a key, and gives the ad hub
 * (ad.manager.layout.NativeAdManager) the settings of an ad SDK when it asks for an ad.
 */
@com.razerdp.annotations.modules.ServiceImpl
public class ServiceImpl implements AdPlatformConfig {
    private final HashMap<String, JSONObject> records = new HashMap<>();

    @Override
    public boolean hasKey(String key) {
        return records.containsKey(key);
    }

    /** Keeps data under key, in place of what hasAd says is there; false when data is no JSON object. */
    @Override
    public boolean record(boolean hasAd, String key, String data) {
        try {
            records.put(key, new JSONObject(data));
            return true;
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }

    /** A key with settings of its own is served by level. */
    @Override
    public boolean isLeveled(String adKey) {
        return hasKey(adKey);
    }

    /** A copy of the settings kept for an SDK, or null. */
    @Override
    public JSONObject load(String sdkName, boolean leveled) {
        JSONObject settings = records.get(sdkName);
        try {
            return settings == null ? null : new JSONObject(settings.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public boolean checkLevel(boolean leveled, String adKey, String sdkName) {
        return leveled;
    }

    @Override
    public boolean checkDefault() {
        return true;
    }
}
