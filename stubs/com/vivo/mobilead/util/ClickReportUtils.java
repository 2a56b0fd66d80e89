// Stand-in for the vivo ad SDK's click report of an ad's material: nothing is sent from this machine; it is logged.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.ApiConfig;

public class ClickReportUtils {
    public static void reportClick(AdModel ad, ApiConfig.AdMaterial material, int downX, int downY, int upX, int upY,
                                   int rawDownX, int rawDownY, int rawUpX, int rawUpY, String positionId, String extra, String pageId) {
        LogUtil.d("ClickReportUtils", material + " click " + (ad == null ? "" : ad.getAdId()) + " in " + positionId);
    }
}
