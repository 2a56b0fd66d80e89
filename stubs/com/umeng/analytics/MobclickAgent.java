// Stand-in for the Umeng analytics SDK's entry point (not served by a registry): it logs and keeps
// each call it is given; nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public enum PageMode {
        LEGACY_MANUAL
    }

    public static final List<String> calls = new ArrayList<>();

    static void keep(String call) {
        Log.i("Umeng", call);
        synchronized (calls) {
            calls.add(call);
        }
    }

    public static void setPageCollectionMode(PageMode mode) {
        keep("setPageCollectionMode " + mode);
    }

    public static void onResume(Context context) {
        keep("onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        keep("onPause " + context.getClass().getName());
    }

    public static void onKillProcess(Context context) {
        keep("onKillProcess");
    }

    public static void onPageStart(String page) {
        keep("onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        keep("onPageEnd " + page);
    }

    public static void onEvent(Context context, String eventId) {
        keep("onEvent " + eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        keep("onEventObject " + eventId + " " + map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        keep("onEventValue " + eventId + " " + map + " " + value);
    }

    public static void setFirstLaunchEvent(Context context, List<String> events) {
        keep("setFirstLaunchEvent " + events);
    }

    public static void onProfileSignIn(String uid) {
        keep("onProfileSignIn " + uid);
    }

    public static void onProfileSignIn(String provider, String uid) {
        keep("onProfileSignIn " + provider + " " + uid);
    }

    public static void onProfileSignOff() {
        keep("onProfileSignOff");
    }
}
