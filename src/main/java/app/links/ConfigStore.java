package app.links;

import java.util.HashMap;
import java.util.Map;

/** The user's settings, a key to a value. */
public class ConfigStore {
    private final Map<String, String> values = new HashMap<>();

    public String getString(String key, String defaultValue) {
        String value = values.get(key);
        return value == null ? defaultValue : value;
    }
}
