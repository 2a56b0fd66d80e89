package ad.manager.layout;

import android.text.TextUtils;

import org.json.JSONObject;

import app.ad.view.AdRenderer;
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
    private final String appId;
    private final String displayMode;
    private final String layoutType;
    private final boolean fullScreen;
    private final int style;
    private final String content;
    private final String openType;
    private final String launchMode;
    private final HashMap<String, String> extras = new HashMap<>();
    private int status = STATUS_IDLE;
    private boolean rewarded;
    private AdRenderer adData;
    private AdDestroyListener destroyListener;

    /** The keys under which a splash that no slot of the engine asked for is logged. */
    public static class SplashAdSlotKeys {
        public static final String readyKey = "ready";
        public static final String failKey = "fail";
        public static final String showKey = "show";
        public static final String clickKey = "click";
        public static final String skipKey = "skip";
        public static final String dismissKey = "dismiss";
        public static final String closeKey = "close";
        public static final String CLOSE_KEY = closeKey;
        public static final String SHOW_KEY = showKey;
        public static final String CLICK_KEY = clickKey;
        public static final String BIND_FAILED = "bind_failed";
        public static final String LOAD_FAILED = "load_failed";
    }

    /** Told when the slot is closed or let go, to free what its channel holds for it. */
    public interface AdDestroyListener {
        void onClose();
    }

    /** A slot that a channel makes itself (a splash the game asks for directly): no id, its settings as extras. */
    public AdParam(HashMap<String, String> params) {
        this.id = -1;
        this.key = "";
        this.adId = "";
        this.type = "";
        this.platform = "";
        this.target = "";
        this.adType = 0;
        this.layoutId = 0;
        this.appId = "";
        this.displayMode = "";
        this.layoutType = "";
        this.fullScreen = false;
        this.style = 0;
        this.content = new JSONObject(params).toString();
        this.openType = "";
        this.launchMode = "";
        extras.putAll(params);
    }

    public AdParam(JSONObject slot) {
        this.id = slot.optInt("id", -1);
        this.key = slot.optString("key", "");
        this.adId = slot.optString("adId", "");
        this.type = slot.optString("type", "");
        this.platform = slot.optString("platform", "");
        this.target = slot.optString("target", "");
        this.adType = slot.optInt("adType", 0);
        this.layoutId = slot.optInt("layoutId", 0);
        this.appId = slot.optString("appId", "");
        this.displayMode = slot.optString("displayMode", "");
        this.layoutType = slot.optString("layoutType", "");
        this.fullScreen = slot.optBoolean("fullScreen", false);
        this.style = slot.optInt("style", 0);
        this.content = slot.toString();
        this.openType = slot.optString("openType", "");
        this.launchMode = slot.optString("launchMode", "");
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
        rewarded = false;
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

    public void reportError(String where, String what, String code, String msg) {
        reportError(code, where + " " + what + " " + msg);
    }

    public void reportFailure(String where, String what, String code, String msg) {
        reportError(where, what, code, msg);
    }

    public void reportMiss(String where, String what, String code, String msg) {
        reportError(where, what, code, msg);
    }

    public void reportMissingImage(String code, String msg) {
        reportError(code, msg);
    }

    public void onLoadError(String code, String msg) {
        reportError(code, msg);
    }

    public void onShowError(String code, String msg) {
        reportError(code, msg);
        PageManager.shared().onAdShowFailed(this);
    }

    /** A splash event of no slot goes to the log. */
    public static void logParam(String tag, String event, String adId) {
        Logger.d(tag, "splash " + adId + " " + event);
        PageManager.shared().onSplashEvent(event, adId);
    }

    /** The slot's id, -1 for a slot that a channel made itself. */
    public int getSlotId() {
        return id;
    }

    public String getPosId() {
        return adId;
    }

    public String getCodeId() {
        return adId;
    }

    public String getPosition() {
        return adId;
    }

    public String getName() {
        return key;
    }

    public String getAppId() {
        return appId;
    }

    /** An extra, or "" when the slot has none under the name. */
    public String getString(String name) {
        String value = extras.get(name);
        return value != null ? value : "";
    }

    public void addParam(String name, String value) {
        putExtra(name, value);
    }

    /** The channel has the ad of the slot. */
    public void markLoaded() {
        status = STATUS_LOADED;
    }

    public void onLoaded() {
        markLoaded();
    }

    public void notifyLoaded() {
        markLoaded();
    }

    /** The slot's ad can be shown: the hub tells the engine's pages that it is loaded. */
    public void notifyReady() {
        status = STATUS_LOADED;
        NativeAdManager.getInstance().notifyStatusOf(this);
    }

    public void onReady() {
        notifyReady();
    }

    /** The channel began to show the ad. */
    public void onShowStart() {
        NativeAdManager.getInstance().notifyAdOpened(this);
    }

    public void reportShow() {
        NativeAdManager.getInstance().onAdShown(this);
    }

    public void onShown() {
        reportShow();
    }

    public void notifyShown() {
        reportShow();
    }

    public void reportClick() {
        NativeAdManager.getInstance().handleClick(this);
    }

    public void onClick() {
        reportClick();
    }

    public void notifyClicked() {
        reportClick();
    }

    /** The ad was closed: the hub relays the close, and the channel lets go of the ad. */
    public void onClosed() {
        status = STATUS_CLOSED;
        NativeAdManager.getInstance().notifyStatusOf(this);
        recycle();
    }

    /** The slot's reward video earned its reward: the hub's pages hear the result, and the close tells the game. */
    public void onReward() {
        rewarded = true;
        NativeAdManager.getInstance().notifyAdResult(this, new AdOpenResult());
    }

    /** Whether the slot's ad earned its reward since it was loaded. */
    public boolean isRewarded() {
        return rewarded;
    }

    public void reportSkip() {
        onClosed();
    }

    /** Lets go of what the channel holds for the slot. */
    public void recycle() {
        adData = null;
        if (destroyListener != null) {
            AdDestroyListener listener = destroyListener;
            destroyListener = null;
            listener.onClose();
        }
    }

    public void setDestroyListener(AdDestroyListener destroyListener) {
        this.destroyListener = destroyListener;
    }

    /** The channel made the slot's native ad: the hub's listeners hear of it. */
    public void setAdData(AdRenderer adData) {
        this.adData = adData;
        NativeAdManager.getInstance().notifyNativeLoaded(this);
        AdManager2.getManager().onNativeLoaded(this);
    }

    public AdRenderer getAdData() {
        return adData;
    }

    /** An event of a view that shows a slot the engine did not ask for goes to the log. */
    public static void report(String config, String event, int slotId) {
        Logger.d("AdParam", "ad " + config + " (" + slotId + ") " + event);
    }

    public static void reportEvent(String config, String event, HashMap<String, String> extras) {
        Logger.d("AdParam", "ad " + config + " " + event + " " + extras);
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public String getParam(String name) {
        return getExtra(name);
    }

    public String getConfig(String name) {
        return getExtra(name);
    }

    /** An extra as a number, or -1 when the slot has none. */
    public int getConfigInt(String name) {
        try {
            return Integer.parseInt(getExtra(name));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The slot's ad type, -1 for a slot that a channel made itself. */
    public int getSlotType() {
        return id == -1 ? -1 : adType;
    }

    /** A view is about to show the slot again. */
    public void reset() {
        status = STATUS_IDLE;
    }

    /** The slot shows (again) in a view. */
    public void refresh() {
        status = STATUS_LOADED;
    }

    /** The view that showed the slot is gone: the hub relays the close. */
    public void markShown() {
        onClosed();
    }

    public void release() {
        recycle();
    }

    public void logError(String where, String what, String code, String msg) {
        reportError(where, what, code, msg);
    }

    public void logEvent(String where, String what, String code, String msg) {
        Logger.d("AdParam", "ad " + key + " (" + id + ") " + where + " " + what + " " + code + " " + msg);
    }

    /** An event of a view that shows the slot goes to the log. */
    public void reportEvent(String event, String value) {
        logEvent(event, value, "", "");
    }

    public String getStringExtra(String name) {
        return getString(name);
    }

    /** Where a view shows the slot on the screen, as the engine's order says. */
    public String getDisplayMode() {
        return displayMode;
    }

    /** The layout of the view that shows the slot, as the engine's order says. */
    public String getLayoutType() {
        return layoutType;
    }

    public String getConfigValue(String name) {
        return getExtra(name);
    }

    public void putConfig(String name, String value) {
        putExtra(name, value);
    }

    /** The slot as the order gave it, for a view that looks for a word in it. */
    public String getExtra() {
        return content;
    }

    /** The slot in a few words, for the log. */
    public String describe() {
        return "ad " + key + " (" + id + ") " + type + " on " + platform;
    }

    /** The style number of the view that shows the slot (its layout within a view), as the engine's order says. */
    public int getStyle() {
        return style;
    }

    /** How the native ad of the slot opens (which kind of view shows it), as the engine's order says. */
    public String getOpenType() {
        return openType;
    }

    /** Whether the native ad of the slot shows at once or a moment later, as the engine's order says. */
    public String getLaunchMode() {
        return launchMode;
    }

    /** How the channel rendered the slot's native ad (its render type), or "" before it has one. */
    public String getRenderType() {
        return adData != null && adData.getRenderType() != null ? adData.getRenderType() : "";
    }

    /** The slot (of which closed is the caller's copy) is closed; its view reports the close. */
    public void markClosed(AdParam closed) {
        status = STATUS_CLOSED;
    }
}
