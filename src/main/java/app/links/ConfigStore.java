package app.links;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** The user's settings, a key to a value. */
public class ConfigStore {
    private final Map<String, String> values = new HashMap<>();

    /** The settings that a JSON object holds; none when the text is not one. */
    public static ConfigStore fromString(String text) {
        ConfigStore store = new ConfigStore();
        try {
            JSONObject object = new JSONObject(text);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                store.values.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            return store;
        }
        return store;
    }

    public String getString(String key, String defaultValue) {
        String value = values.get(key);
        return value == null ? defaultValue : value;
    }
}
