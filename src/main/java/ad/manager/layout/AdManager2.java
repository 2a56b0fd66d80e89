package ad.manager.layout;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adbridge.PermissionChecker;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.interstitial.control.VivoAdManager2;
import app.ad.view.AdRenderer;
import app.ad.view.NativeAdData;
import app.assets.secure.Logger;
import app.http.registry.ServiceLocator;
import app.stats.TrackingManager;

/**
 * The ad hub's platform side: parses the engine's orders into ad slots and keeps them by id,
 * hands each slot to the channel of its platform to load, show or close, and keeps one layout
 * over the activity for each ad key, in which the channels put their ad views.
 */
public class AdManager2 {
    private static final String TAG = "AdManager2";
    private static final AdManager2 MANAGER = new AdManager2();

    private final HashMap<String, BaseAdAdapter> channels = new HashMap<>();
    private final HashMap<Integer, AdParam> adInfos = new HashMap<>();
    private final HashMap<String, ViewGroup> layouts = new HashMap<>();
    private final HashMap<String, Boolean> adStates = new HashMap<>();
    // the keys of the message ads that the game opened, with the place it opened each in
    private final HashMap<String, String> messageAds = new HashMap<>();
    private final app.ad.nativead.NativeAdManager nativeAds = new app.ad.nativead.NativeAdManager();
    private Application application;
    private Activity activity;
    private boolean showAds = true;

    /** The hub knows the one channel in the tree, the vivo channel, under its platform name. */
    private AdManager2() {
        BaseAdAdapter vivo = VivoAdManager2.getInstance();
        channels.put(vivo.getName(), vivo);
    }

    public static AdManager2 getManager() {
        return MANAGER;
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        this.application = application;
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application != null ? application : TrackingManager.getInstance().getApplication();
    }

    public void activityOnCreate(Activity activity) {
        this.activity = activity;
        for (BaseAdAdapter channel : channels.values()) {
            if (channel != null) {
                channel.init(activity);
            }
        }
    }

    public void activityOnResume(Activity activity) {
        this.activity = activity;
    }

    public void activityOnPause(Activity activity) {
    }

    public void activityOnDestroy(Activity activity) {
        layouts.values().removeIf(layout -> layout.getContext() == activity);
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    public Activity getTopActivity() {
        return activity != null ? activity : TrackingManager.getInstance().getTopActivity();
    }

    public void onTouchEvent(MotionEvent ev) {
        for (BaseAdAdapter channel : channels.values()) {
            if (channel != null) {
                channel.dispatchTouchEvent(ev);
            }
        }
    }

    /**
     * The slots of an order (a JSON array of slots), each kept by its id (a slot already kept under
     * the id stays, with its ad); null when the text is no order.
     */
    public List<AdParam> parseAdInfos(String order) {
        try {
            JSONArray slots = new JSONArray(order);
            List<AdParam> params = new ArrayList<>();
            for (int i = 0; i < slots.length(); i++) {
                AdParam param = new AdParam(slots.getJSONObject(i));
                AdParam kept = adInfos.get(param.getId());
                if (kept != null) {
                    param = kept;
                }
                adInfos.put(param.getId(), param);
                params.add(param);
            }
            return params;
        } catch (JSONException | NullPointerException e) {
            Logger.d(TAG, "no order: " + order);
            return null;
        }
    }

    public AdParam getAdInfoById(int id) {
        return adInfos.get(id);
    }

    public int getAdTypeById(int id) {
        AdParam param = adInfos.get(id);
        return param != null ? param.getAdType() : -1;
    }

    public BaseAdAdapter resolveHandler(AdParam adParam) {
        return channels.get(adParam.getPlatform());
    }

    public void loadAd(AdParam adParam, BaseAdAdapter channel) {
        if (channel == null) {
            Logger.d(TAG, "no channel for platform " + adParam.getPlatform() + ", ad " + adParam.getKey() + " not loaded");
            return;
        }
        if (messageAds.containsKey(adParam.getKey())) {
            channel.loadAndShowAD(adParam);
        } else {
            channel.loadAD(adParam);
        }
    }

    /** Loads every slot of an order that the engine sends. */
    public void loadAd(String order) {
        List<AdParam> params = parseAdInfos(order);
        if (params != null) {
            for (AdParam param : params) {
                loadAd(param, resolveHandler(param));
            }
        }
    }

    public void openAd(AdRenderer render, AdViewHost2 host) {
        AdParam adParam = render.getADParam();
        if (render instanceof NativeAdData) {
            // a native ad: the native ad views pick the view that shows it
            nativeAds.dispatchNativeAd(adParam, host);
            return;
        }
        BaseAdAdapter channel = resolveHandler(adParam);
        if (channel == null) {
            Logger.d(TAG, "no channel for platform " + adParam.getPlatform() + ", ad " + adParam.getKey() + " not shown");
            return;
        }
        channel.openAD(adParam, host);
    }

    /** Shows a loaded slot in the layout of its key. */
    public void checkCanShow(final AdParam adParam) {
        BaseAdAdapter channel = resolveHandler(adParam);
        if (channel == null || adParam.getStatus() != AdParam.STATUS_LOADED) {
            return;
        }
        channel.openAD(adParam, createListener(adParam));
    }

    /** Closes the ads of a key and empties its layout. */
    public void dismissAd(String adKey) {
        for (AdParam param : adInfos.values()) {
            if (param.matches(adKey) && param.getStatus() != AdParam.STATUS_CLOSED) {
                BaseAdAdapter channel = resolveHandler(param);
                if (channel != null) {
                    channel.closeAD(param);
                }
            }
        }
        ViewGroup layout = layouts.get(adKey);
        if (layout != null) {
            layout.removeAllViews();
        }
    }

    public void onAdError(String adKey, int code) {
        Logger.d(TAG, "ad " + adKey + " failed: " + code);
    }

    /** The layout over the activity's content for an ad key; made on first use. */
    public ViewGroup getAdLayout(String adKey) {
        ViewGroup layout = layouts.get(adKey);
        Activity top = getTopActivity();
        if (layout == null && top != null) {
            layout = new FrameLayout(top);
            layout.setVisibility(showAds ? View.VISIBLE : View.GONE);
            top.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            layouts.put(adKey, layout);
        }
        return layout;
    }

    public void addViewToLayout(View v, String adKey) {
        ViewGroup layout = getAdLayout(adKey);
        if (layout != null) {
            layout.addView(v);
        }
    }

    public void showAds(boolean show) {
        showAds = show;
        for (ViewGroup layout : layouts.values()) {
            layout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void hideAdLayouts() {
        showAds(false);
    }

    /** 1 while the ad layouts show, 0 once they are hidden. */
    public int getStatus() {
        return showAds ? 1 : 0;
    }

    public void updateAdState(String adKey, boolean enabled, int value) {
        adStates.put(adKey, enabled);
    }

    /** Asks for the ad of a key again, unless the engine switched the key off. */
    public void checkAd(String adKey) {
        Boolean enabled = adStates.get(adKey);
        if (enabled == null || enabled) {
            NativeAdManager.getInstance().requestAdByKey(adKey);
        }
    }

    /** Empties the layout of a key. */
    public void refreshAd(String adKey) {
        ViewGroup layout = layouts.get(adKey);
        if (layout != null) {
            layout.removeAllViews();
        }
    }

    public void onAdClick(String url) {
        if (ServiceLocator.navigationRouter != null) {
            ServiceLocator.navigationRouter.open(getTopActivity(), url);
        }
    }

    /** Starts the channel of the platform the settings name; false when no such channel is in the build. */
    public boolean requestAd(ResponseParams params) {
        BaseAdAdapter channel = channels.get(params.getPlatform());
        if (channel == null) {
            return false;
        }
        channel.loadAdSource(params);
        return true;
    }

    /** The native ad views' manager, through which the hub and the channels show native ads. */
    public app.ad.nativead.NativeAdManager getNativeAds() {
        return nativeAds;
    }

    /** The native ad that the slot's channel made for it, or null. */
    public AdRenderer getRenderer(AdParam adParam) {
        if (adParam.getAdData() != null) {
            return adParam.getAdData();
        }
        BaseAdAdapter channel = resolveHandler(adParam);
        return channel != null ? channel.getNativeAd(adParam) : null;
    }

    /** Where a view of the slot goes: the layout of its key over the top activity (the views name their type, not the key). */
    public AdViewHost2 createListener(final AdParam adParam) {
        return new AdViewHost2() {
            @Override
            public void addADView(View v, String adKey) {
                addViewToLayout(v, adParam.getKey());
            }

            @Override
            public Activity getActivity() {
                return getTopActivity();
            }

            @Override
            public ViewGroup getParent() {
                return getAdLayout(adParam.getKey());
            }
        };
    }

    /** A slot's native ad came: a message ad shows at once, in a template view in its key's layout. */
    public void onNativeLoaded(AdParam adParam) {
        if (messageAds.containsKey(adParam.getKey())) {
            nativeAds.openEmbeddedAd(adParam.getAdData(), createListener(adParam));
        }
    }

    /**
     * Opens the message ad of a key (placed at placeCode): the engine's slot, which its channel loads
     * and shows at once. With no slot the message ad ends at once; false then.
     */
    public boolean showMessageAd(String adKey, String placeCode) {
        messageAds.put(adKey, placeCode);
        if (NativeAdManager.getInstance().requestAdByKey(adKey)) {
            return true;
        }
        endMessageAd(adKey);
        return false;
    }

    /** Closes the message ad of a key: its views, its channel's ads and its layout. */
    public void closeMessageAd(String adKey) {
        for (AdParam param : new ArrayList<>(adInfos.values())) {
            if (param.matches(adKey)) {
                nativeAds.closeNativeAdById(param.getId());
            }
        }
        dismissAd(adKey);
        endMessageAd(adKey);
    }

    /** A message ad of the key ended (closed or never had): the game hears it once. */
    public void endMessageAd(String adKey) {
        if (messageAds.remove(adKey) != null) {
            PageManager.shared().onMessageAdEnded(adKey);
        }
    }

    /** Whether a slot of the key has its ad loaded and ready to show. */
    public boolean isAdReady(String adKey) {
        for (AdParam param : adInfos.values()) {
            if (param.matches(adKey) && param.getStatus() == AdParam.STATUS_LOADED) {
                return true;
            }
        }
        return false;
    }

    /** Whether the engine has given a slot of the ad type. */
    public boolean hasAdType(String type) {
        for (AdParam param : adInfos.values()) {
            if (TextUtils.equals(param.getType(), type)) {
                return true;
            }
        }
        return false;
    }

    /** The engine's order for the slot of the type at the position (its placement), or "". */
    public String getAdPositionParam(String type, String position) {
        for (AdParam param : adInfos.values()) {
            if (TextUtils.equals(param.getType(), type) && TextUtils.equals(param.getPosition(), position)) {
                return param.getContent();
            }
        }
        return "";
    }

    /** Tells the engine that the game showed (exposure) or the player clicked the ad of a key. */
    public void reportAdEvent(String adKey, boolean click) {
        for (AdParam param : adInfos.values()) {
            if (param.matches(adKey)) {
                if (click) {
                    PermissionChecker.reportClick(param.getId());
                } else {
                    PermissionChecker.reportStatus(param.getId(), AdStatusEvent.OPENED.ordinal());
                }
            }
        }
    }
}
