package ad.manager.layout;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** A channel's start-up settings as the ad engine gives them: the platform and its app id. */
public class ResponseParams {
    private String platform = "";
    private String uid = "";

    /** Reads the settings; false when the text is no JSON object or names no platform. */
    public boolean parseResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            platform = json.optString("platform", "");
            uid = json.optString("uid", "");
            return !TextUtils.isEmpty(platform);
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }

    public String getPlatform() {
        return platform;
    }

    public String getUid() {
        return uid;
    }
}
