// Stand-in for the vivo ad SDK's ad flag helper: an ad is a rewarded video when bit 1 of its settings' flags is set.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

public class AdFlagUtils {
    public static boolean isRewardVideo(AdModel ad) {
        return ad != null && ad.getConfig() != null && AdUtils.matchType(ad.getConfig().getFlags(), 1) == 1;
    }
}
