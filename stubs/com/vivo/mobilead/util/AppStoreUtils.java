// Stand-in for the vivo ad SDK's app-store helper: a store ad (one with a deep link) opens the store's page by its
// link; otherwise the app's download starts. Answers 1 when opened, 2 when the download started.
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdItem;

public class AppStoreUtils {
    public static boolean isStoreAd(AdModel ad) {
        return ad != null && ad.getJumpInfo() != null;
    }

    public static int download(Context context, AdModel ad, int from, AdItem item) {
        if (isStoreAd(ad) && JumpUtils.openDeepLink(context, ad, item.backUrlInfo, item.adScene).success) {
            return 1;
        }
        JumpUtils.startDownload(context, ad, item);
        return 2;
    }

    public static int downloadFromH5(Context context, AdModel ad, AdItem item) {
        return download(context, ad, 1, item);
    }
}
