// Stand-in for the vivo ad SDK's click action helper: a click opens the ad's landing page unless the callback takes
// it; answers 1 when the page was asked for, 0 when the callback took the click.
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdItem;

public class ActionHelper {
    public interface Callback {
        void onActionDone(AdModel adModel);

        boolean shouldIntercept(AdModel adModel);
    }

    public static void openAd(Context context, AdModel ad, AdItem item) {
        openAdWithCallback(context, ad, item, null);
    }

    public static int openAdWithCallback(Context context, AdModel ad, AdItem item, Callback callback) {
        if (callback != null && callback.shouldIntercept(ad)) {
            return 0;
        }
        AdUtils.openLandingPage(context, ad, false, false, item.backUrlInfo, item.sourceAppend, -1, 1, item.adSource,
                false, "", -1, false, item.triggerType);
        if (callback != null) {
            callback.onActionDone(ad);
        }
        return 1;
    }
}
