package ad.manager.layout;

import android.text.TextUtils;

import org.json.JSONObject;

import app.assets.secure.Logger;

import java.util.HashMap;
import java.util.Iterator;

/**
 * An ad slot, read from one entry of the ad engine's order: its id, the game's ad key, the
 * channel's placement (adId), the ad's type, the platform that serves it and where a click
 * leads; the hub adds extras to it and follows its status.
 */
public class AdParam {
    public static final int PRIMARY_SCOPE = 1;
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOADED = 1;
    public static final int STATUS_CLOSED = 2;

    private final int id;
    private final String key;
    private final String adId;
    private final String type;
    private final String platform;
    private final String target;
    private final int adType;
    private final int layoutId;
    private final boolean fullScreen;
    private final String content;
    private final HashMap<String, String> extras = new HashMap<>();
    private int status = STATUS_IDLE;

    public AdParam(JSONObject slot) {
        this.id = slot.optInt("id", -1);
        this.key = slot.optString("key", "");
        this.adId = slot.optString("adId", "");
        this.type = slot.optString("type", "");
        this.platform = slot.optString("platform", "");
        this.target = slot.optString("target", "");
        this.adType = slot.optInt("adType", 0);
        this.layoutId = slot.optInt("layoutId", 0);
        this.fullScreen = slot.optBoolean("fullScreen", false);
        this.content = slot.toString();
        JSONObject extra = slot.optJSONObject("extras");
        if (extra != null) {
            for (Iterator<String> it = extra.keys(); it.hasNext(); ) {
                String name = it.next();
                extras.put(name, extra.optString(name));
            }
        }
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getAdId() {
        return adId;
    }

    /** The channel's placement of the slot (its adId). */
    public String getPlacement() {
        return adId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public String getType() {
        return type;
    }

    public String getPlatform() {
        return platform;
    }

    public String getTarget() {
        return target;
    }

    public int getAdType() {
        return adType;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** The slot as the order gave it. */
    public String getContent() {
        return content;
    }

    public void putExtra(String name, String value) {
        extras.put(name, value);
    }

    public String getExtra(String name) {
        return extras.get(name);
    }

    /** Whether a page's tag names this slot's ad key. */
    public boolean matches(String tag) {
        return !TextUtils.isEmpty(tag) && TextUtils.equals(tag, key);
    }

    /** Starts a new load of the slot. */
    public void prepare() {
        status = STATUS_IDLE;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** The status of the slot with the given id: this slot's, or idle for another id. */
    public int getStatusOf(int aid) {
        return aid == id ? status : STATUS_IDLE;
    }

    /** A channel could not serve the slot: the failure goes to the log. */
    public void reportError(String code, String msg) {
        Logger.e("AdParam", "ad " + key + " (" + id + ") failed: " + code + " " + msg);
    }
}
