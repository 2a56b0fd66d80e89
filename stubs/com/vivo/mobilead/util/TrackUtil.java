// Stand-in for the vivo ad SDK's tracking: a tracking address is not called here, it is logged.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.ApiConfig;

public class TrackUtil {
    public static void sendTrack(AdModel ad, ApiConfig.AdMaterial material, String slot, String url, String extInfo,
                                 Object clickInfo, Object extra) {
        LogUtil.d("TrackUtil", material + " track of ad " + (ad == null ? null : ad.getAdId()) + " in " + slot + ": " + url + " " + extInfo);
    }
}
