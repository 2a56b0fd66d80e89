// Stand-in for the vivo ad SDK's ad info helper: whether the ad has its app's details.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

public class AdInfoUtils {
    public static boolean hasAppInfo(AdModel ad) {
        return ad != null && ad.getAppInfo() != null;
    }
}
