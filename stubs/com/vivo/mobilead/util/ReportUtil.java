// Stand-in for the vivo ad SDK's event reports (of ads, app downloads and installs): nothing is sent from this
// machine; each report is logged.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdClickPosition;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.ad.model.AdModel;

public class ReportUtil {
    public static void reportEvent(AdModel ad, String slot, int event, int reason) {
        LogUtil.d("ReportUtil", "event " + event + " (" + reason + ") of ad " + (ad == null ? null : ad.getAdId()) + " in " + slot);
    }

    private static void log(String event, AdModel ad, String detail) {
        LogUtil.d("ReportUtil", event + " " + (ad == null ? "" : ad.getId()) + " " + detail);
    }

    public static void reportDownloadStart(AdModel ad, int reportType, int sourceType, String traceId) {
        log("download start", ad, reportType + "/" + sourceType + " " + traceId);
    }

    public static void reportDownloadResult(AdModel ad, int result, int type, String traceId) {
        log("download result", ad, result + "/" + type + " " + traceId);
    }

    public static void reportDownloadResume(AdModel ad, int reportType, String traceId) {
        log("download resume", ad, reportType + " " + traceId);
    }

    public static void reportStatusChange(AdModel ad, String traceId) {
        log("download status", ad, traceId);
    }

    public static void reportInstallStart(AdModel ad) {
        log("install start", ad, "");
    }

    public static void reportInstallCheck(AdModel ad, int result) {
        log("install check", ad, String.valueOf(result));
    }

    public static void reportInstallState(AdModel ad, int state) {
        log("install state", ad, String.valueOf(state));
    }

    public static void report(AdModel ad, ApiConfig.AdMaterial material, String source, String extra) {
        log(material.name(), ad, source);
    }

    public static void reportWithLocation(AdModel ad, ApiConfig.AdMaterial material, int left, int top, int right, int bottom,
                                          String source, String extra) {
        log(material.name(), ad, left + "," + top + "," + right + "," + bottom);
    }

    public static void reportClick(AdModel ad, ApiConfig.AdMaterial material, int downX, int downY, int upX, int upY,
                                   int rawDownX, int rawDownY, int rawUpX, int rawUpY, AdClickPosition position,
                                   String source, String extra, String pageId) {
        log(material.name(), ad, downX + "," + downY + " " + upX + "," + upY);
    }
}
