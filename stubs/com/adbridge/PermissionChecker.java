// Stand-in for the Java entry of the native ad engine (its library is not in the tree): the
// engine decides whether an ad key may be shown and writes the order that the ad hub
// (ad.manager.layout.NativeAdManager) parses into ad slots. This stand-in serves one plain ad
// made on this machine for any key: its order is a JSON array of one slot on the "vivo"
// platform (the vivo channel's name); the slot's id counts up from 1.
package com.adbridge;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PermissionChecker {
    private static final String TAG = "PermissionChecker";
    private static final String PLATFORM = "vivo";
    private static boolean initialized;
    private static int nextId = 1;

    public static void init() {
        initialized = true;
    }

    public static boolean isReady() {
        return initialized;
    }

    public static boolean canStart(String adKey) {
        return !TextUtils.isEmpty(adKey);
    }

    public static boolean isAdAvailable(String placementId) {
        return !TextUtils.isEmpty(placementId);
    }

    public static void start(String adKey) {
        Log.i(TAG, "start " + adKey);
    }

    public static void requestDirect(String adKey) {
        Log.i(TAG, "request " + adKey);
    }

    public static void showPending() {
        Log.i(TAG, "show pending");
    }

    public static String getSdkName(String adKey) {
        return PLATFORM;
    }

    public static boolean checkLoad(String adKey, String load) {
        return true;
    }

    public static void reportClick(int id) {
        Log.i(TAG, "click " + id);
    }

    public static void reportStatus(int id, int status) {
        Log.i(TAG, "status " + id + " " + status);
    }

    public static String createOrder(String adKey, int adCode, int sourceCode, int width, int height, int flag)
            throws JSONException {
        if (TextUtils.isEmpty(adKey)) {
            return "";
        }
        JSONObject slot = new JSONObject();
        slot.put("id", nextId++);
        slot.put("key", adKey);
        slot.put("adId", adKey);
        slot.put("type", "plain");
        slot.put("platform", PLATFORM);
        slot.put("code", adCode);
        slot.put("width", width);
        slot.put("height", height);
        return new JSONArray().put(slot).toString();
    }

    public static String buildOrder(String load) throws JSONException {
        JSONObject slot = new JSONObject(load);
        slot.put("id", nextId++);
        slot.put("platform", PLATFORM);
        return new JSONArray().put(slot).toString();
    }
}
