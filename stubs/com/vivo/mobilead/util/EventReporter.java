// Stand-in for the vivo ad SDK's event reports of an H5 card: nothing is sent from this machine; each is logged.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdItem;

public class EventReporter {
    private static void log(String event, AdModel ad, Object detail) {
        LogUtil.d("EventReporter", event + " " + (ad == null ? "" : ad.getAdId()) + " " + detail);
    }

    public static void reportAdEvent(AdModel ad, String event, String data) {
        log(event, ad, data);
    }

    public static void reportWebDownload(AdModel ad, String positionId, int clicked) {
        log("web download", ad, clicked);
    }

    public static void reportClick(AdModel ad, int status, AdItem item, String clickMode, boolean button, String extra) {
        log("click", ad, status + " " + extra);
    }

    public static void reportDeepLink(AdModel ad, int result, int code, String message, String positionId, int a, int b, String sourceId) {
        log("deep link", ad, result + " " + code + " " + message);
    }
}
