// Stand-in for the vivo ad SDK's event reports: reports are not sent here, each is logged.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

public class ReportUtil {
    public static void reportEvent(AdModel ad, String slot, int event, int reason) {
        LogUtil.d("ReportUtil", "event " + event + " (" + reason + ") of ad " + (ad == null ? null : ad.getAdId()) + " in " + slot);
    }
}
