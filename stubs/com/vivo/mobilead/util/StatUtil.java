// Stand-in for the vivo ad SDK's statistics reports: nothing is sent from this machine; each report is logged.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdItem;

public class StatUtil {
    private static void log(String event, AdModel ad, Object detail) {
        LogUtil.d("StatUtil", event + " " + (ad == null ? "" : ad.getAdId()) + " " + detail);
    }

    public static void reportVideoStart(AdModel ad, String source, String adId, String sourceId) {
        log("video start", ad, source);
    }

    public static void reportVideoError(AdModel ad, int scene, String source, String adId) {
        log("video error", ad, source);
    }

    public static void reportVideoPlayed(AdModel ad, String source, String adId, String sourceId, long played, String url) {
        log("video played", ad, played);
    }

    public static void reportVideoComplete(AdModel ad, int position, int duration, int scene, String source, String adId) {
        log("video complete", ad, position + "/" + duration);
    }

    public static void reportExposure(AdModel ad, String source, String adId, String sourceId, int scene, String pageId, int mode) {
        log("exposure", ad, pageId);
    }

    public static void reportShowRequest(AdModel ad, String source, String adId, String sourceId, int scene, String pageId) {
        log("show request", ad, pageId);
    }

    public static void reportShow(AdModel ad, String source, String adId, String sourceId, int scene, String pageId, int type) {
        log("show", ad, pageId);
    }

    public static void reportClick(AdModel ad, AdItem item, String action, String sourceId, String supplement, int type, String pageId) {
        log("click", ad, action);
    }

    public static void reportAdClick(AdModel ad, int type, AdItem item, String sourceId, boolean button, String pageId, int area) {
        log("ad click", ad, type);
    }

    public static void reportInfoClick(AdModel ad, String source) {
        log("info click", ad, source);
    }

    public static void reportPageEvent(AdModel ad, String event, String source, String extra) {
        log("page", ad, event);
    }

    public static void reportClose(AdModel ad, String source, String adId, int scene, int position, int type) {
        log("close", ad, position);
    }

    public static void reportUserClose(AdModel ad, String source, String adId, int scene, int position, int type, String extra, int area, String pageId) {
        log("user close", ad, position);
    }

    public static void reportBackClose(AdModel ad, String source) {
        log("back close", ad, source);
    }

    public static void reportRatio(AdModel ad, String source, double playRate, double playTime, double clickRate) {
        log("ratio", ad, playRate + "/" + playTime + "/" + clickRate);
    }
}
