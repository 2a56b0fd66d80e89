// Stand-in for the vivo ad SDK's event reports by name: nothing is sent from this machine; each is logged.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

public class ReportUtils {
    public static void reportEvent(AdModel ad, String event, String scene) {
        LogUtil.d("ReportUtils", event + " " + (ad == null ? "" : ad.getAdId()) + " " + scene);
    }

    public static void report(String positionId, String packageName, String reason, String a, String b, String c) {
        LogUtil.d("ReportUtils", reason + " for " + positionId + " of " + packageName);
    }
}
