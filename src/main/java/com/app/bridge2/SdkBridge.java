/*
 * Static entry points that hand calls to the AdManager2, NativeAdManager and AdPlatformConfig
 * singletons, plus a few local helpers: launching PageActivity, reading screen size, parsing a
 * response string and checking the current thread. The class keeps no state of its own; every
 * method looks up the singleton it needs at call time. Calls that must touch ads from the main
 * thread are posted through MainThreadHandler, so their work runs after the method returns.
 * Results meant as yes/no are returned as int 1 or 0.
 */
package com.app.bridge2;

import android.content.Intent;
import android.os.Looper;

import com.page.PageActivity;
import com.sztz.agh.xxy.wqe.DeviceUtil;

import java.util.HashMap;
import java.util.List;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;
import app.stats.TrackingManager;
import app.http.registry.AnalyticsService.AdPlatformConfig;
import app.http.registry.ServiceLocator;
import app.assets.secure.IntPair;
import app.ads.util.MainThreadHandler;
import app.assets.secure.Logger;
import app.assets.secure.EventReporter;
import ad.manager.layout.AdManager2;
import ad.manager.layout.ResponseParams;
import ad.manager.layout.AdParam;
import ad.manager.layout.NativeAdManager;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkBridge {
    public static void forwardEvent(String event) {
        AdManager2.getManager().loadAd(event);
    }

    public static void forwardEventCode(String event, int code) {
        AdManager2.getManager().onAdError(event, code);
    }

    /**
     * The intent is built from the context held by TrackingManager but started from its current
     * top activity; FLAG_ACTIVITY_NEW_TASK is added so the launch does not depend on the starting
     * context being an activity.
     */
    public static void startPageActivity(String url) {
        // Log the URL and add it to the intent
        Logger.logDebug(StringDecryptKt.decryptString(new byte[]{}, 107), StringDecryptKt.decryptString(new byte[]{}, 103) + url);

        Intent n = new Intent(TrackingManager.getInstance().getContext(), PageActivity.class);
        // PageActivity must read the URL back under this same decoded extra key.
        n.putExtra(StringDecoder.decryptString(new byte[]{}, 126), url);
        n.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        TrackingManager.getInstance().getTopActivity().startActivity(n);
    }



    public static void handleUserAction(String url) {
        AdManager2.getManager().onAdClick(url);

    }

    public static int getStatusCode() {
        return AdManager2.getManager().getStatus();
    }

    public static void updateRecord(int code, int pos) {
        NativeAdManager.getInstance().notifyAdState(code, pos);
    }

    public static void removeKey(String key) {
        AdManager2.getManager().dismissAd(key);
    }

    /**
     * Same as setConfig with value 0.
     */
    public static void setFlag(String adidKey, boolean enabled) {
        AdManager2.getManager().updateAdState(adidKey, enabled, 0);
    }

    /**
     * Builds a two-entry map holding the screen-size pair as decimal strings, the first value
     * under one decoded key and the second under another. For example, a pair of (1080, 2340)
     * yields the strings "1080" and "2340".
     */
    public static HashMap<String, String> getDeviceInfo() {
        IntPair sizes = DeviceUtil.getScreenSize(TrackingManager.getInstance().getContext());
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder.decryptString(new byte[]{}, 108), String.valueOf(sizes.getFirst()));
        map.put(StringDecryptKt.decryptString(new byte[]{}, 179), String.valueOf(sizes.getSecond()));
        return map;
    }




    public static void unregisterTarget(String s) {
        AdManager2.getManager().checkAd(s);

    }

    public static void stopTracking(String s) {
        AdManager2.getManager().refreshAd(s);
    }

    /**
     * Cleans the raw string, logs it, and if it parses as JSON containing a known key, looks up an
     * AdParam by the integer read from the JSON. When an AdParam is found, its content replaces
     * the string passed on; otherwise the cleaned string goes through unchanged.
     */
    public static void handleResponse(int code, String str) {

        // replaceAll treats each decoded pattern as a regular expression, not a literal, and each
        // match is removed.
        String trimmed = str.replaceAll(StringDecoder.decryptString(new byte[]{}, 51), "").replaceAll(StringDecryptKt.decryptString(new byte[]{}, 24), "");

        Logger.logInfo(StringDecoder.decryptString(new byte[]{}, 241), StringDecryptKt.decryptString(new byte[]{}, 18) + code + StringDecryptKt.decryptString(new byte[]{}, 243) + trimmed);

        AdParam adInfo = null;

        try {
            JSONObject json = new JSONObject(trimmed);
            if (json.has(StringDecoder.decryptString(new byte[]{}, 77))) {
                // Integer.valueOf throws NumberFormatException for a non-numeric value, and only
                // JSONException is caught below.
                adInfo = AdManager2.getManager().getAdInfoById(Integer.valueOf(json.getString(StringDecryptKt.decryptString(new byte[]{}, 225))));
            }
        } catch (JSONException e) {
            // A parse failure is only printed; adInfo stays null and the cleaned string is still
            // delivered.
            e.printStackTrace();
        }

        if (adInfo != null) {
            trimmed = adInfo.getContent();
        }

        NativeAdManager.getInstance().applyToItems(code, trimmed, adInfo);
    }



    public static void initialize() {
        NativeAdManager.getInstance().init();
    }

    public static void ignoreCode(int code) {

    }

    public static void flush() {
        AdManager2.getManager().hideAdLayouts();
    }

    public static int getState(int code) {
        return AdManager2.getManager().getAdTypeById(code);
    }






    public static void ignoreEvent(String action, String code) {

    }

    public static void setConfig(String key, boolean enabled, int value) {
        AdManager2.getManager().updateAdState(key, enabled, value);
    }

    /**
     * The lookup is posted to the main thread while the log line runs at once, so the log usually
     * appears before the request happens.
     */
    public static void reportDeviceEvent(final String data) {

        MainThreadHandler.postToMain(new Runnable() {
            @Override
            public void run() {
                NativeAdManager.getInstance().requestAdByKey(data);
            }
        });
        Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 202), StringDecryptKt.decryptString(new byte[]{}, 204) + data);
    }

    public static void enableTracking() {
        AdManager2.getManager().showAds(true);
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();

    }

    /**
     * Returns 1 only when the response parses and AdManager2 accepts the request; a parse failure
     * returns 0 without contacting AdManager2.
     */
    public static int submitRequest(String response) {
        ResponseParams params = new ResponseParams();
        if (params.parseResponse(response)) {
            boolean success = AdManager2.getManager().requestAd(params);
            return success ? 0x01 : 0x00;
        } else {
            return 0x00;
        }
    }

    /**
     * Returns 0 when no AdPlatformConfig is registered; otherwise it records the data along with
     * whether the key was already known and returns 1 or 0 from record.
     */
    public static  int checkAndRecord(String key,String data) {
      AdPlatformConfig adLoader = ServiceLocator.adPlatformConfig;
        if (adLoader != null) {
            boolean hasAd = adLoader.hasKey(key);
            boolean success = ServiceLocator.adPlatformConfig.record(hasAd, key, data);
            return success ? 1 : 0;
        }
        return 0;
    }


    public static int getItemStatus(int aid) {
        // getAdInfoById must return an AdParam for this id, and the same id is then passed to that
        // object's getStatusOf.
        return AdManager2.getManager().getAdInfoById(aid).getStatusOf(aid);

    }

    public static void reportAdEventsDelayed(final String key) {
        // Keys containing the decoded marker wait 100 ms; all others use a delay of 0, which still
        // defers the work to a later main-thread turn.
        int delay = key.contains(StringDecoder.decryptString(new byte[]{}, 105)) ? 100 : 0;
        MainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<AdParam> adInfos = AdManager2.getManager().parseAdInfos(key);
                // Only the first parsed ad is reported, and only when parsing gives a non-empty
                // list; loadAd still runs either way.
                if (adInfos != null && adInfos.size() > 0) {

                    EventReporter.reportIsHasAdEvent(TrackingManager.getInstance().getContext(), adInfos.get(0).getAdId());
                }
                AdManager2.getManager().loadAd(key);
            }
        }, delay);

    }


}
