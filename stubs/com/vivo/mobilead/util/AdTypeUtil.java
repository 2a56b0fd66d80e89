// Stand-in for the vivo ad SDK's ad type helper: the ad's type, and whether its settings are there.
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdConfigInfo;
import com.vivo.ad.model.AdModel;

public class AdTypeUtil {
    public static int getAdType(Context context, AdModel adModel) {
        return adModel.getAdType();
    }

    public static boolean isValid(AdConfigInfo config) {
        return config != null;
    }

    // an app ad: one with the app's details
    public static boolean isAppAd(AdModel adModel) {
        return adModel.getAppInfo() != null;
    }
}
