package app.dialog;

import org.json.JSONObject;

/** The dialog settings that the server gives: their type and message, once it has given them. */
public class RemoteConfig {
    private static final RemoteConfig DEFAULT = new RemoteConfig();
    private int type;
    private String message = "";
    private boolean hasConfig;

    public static RemoteConfig getDefault() {
        return DEFAULT;
    }

    /** Takes the settings that the server gave: {"type": n, "message": text}. */
    public void update(JSONObject settings) {
        type = settings.optInt("type");
        message = settings.optString("message");
        hasConfig = true;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public boolean hasConfig() {
        return hasConfig;
    }
}
