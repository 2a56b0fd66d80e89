/*
 * Reads a string or an int from a JSONObject. It returns the caller's default when the key is
 * absent or the stored value can't be read as that type, printing the JSONException instead of
 * throwing it.
 */
package app.assets.secure;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonHelper {
    public static String getStringOrDefault(JSONObject object, String key, String defaultValue) {
        if (object.has(key)) {
            try {
                return object.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    public static int getIntOrDefault(JSONObject object, String key, int defaultValue) {
        if (object.has(key)) {
            try {
                return object.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }
}
