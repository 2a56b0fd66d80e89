// Stand-in for the vivo "ic" library's JSON helper: reads a value by key, with a default when absent.
package com.vivo.ic.jsonparser;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParserUtil {

    public static String getString(String key, JSONObject json) {
        if (json == null || key == null) {
            return "";
        }
        return json.optString(key, "");
    }

    public static JSONObject getObject(String key, JSONObject json) {
        if (json == null || key == null) {
            return null;
        }
        return json.optJSONObject(key);
    }

    public static int getInt(String key, JSONObject json) {
        return getInt(key, json, 0);
    }

    public static int getInt(String key, JSONObject json, int defaultValue) {
        if (json == null || key == null) {
            return defaultValue;
        }
        return json.optInt(key, defaultValue);
    }

    public static long getLong(String key, JSONObject json) {
        if (json == null || key == null) {
            return 0;
        }
        return json.optLong(key, 0);

    }

    public static JSONArray getJSONArray(String key, JSONObject json) {
        if (json == null || key == null) {
            return null;
        }
        return json.optJSONArray(key);
    }

    public static float getFloat(String key, JSONObject json) {
        return (float) json.optDouble(key, 0);
    }
}
