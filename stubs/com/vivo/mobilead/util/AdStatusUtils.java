// Stand-in for the vivo ad SDK's ad status helper: 1 when the ad's app is installed, else 0, and the download
// button's text by that status (the page's texts, as the app's details give them).
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppInfo;

public class AdStatusUtils {
    public static int getAdStatus(Context context, AdModel ad) {
        AppInfo app = ad.getDownloadInfo();
        return app != null && PackageUtils.isAppInstalled(context, app.getPackageName()) ? 1 : 0;
    }

    public static String getDownloadBtnText(Context context, AdModel ad) {
        AppInfo app = ad.getDownloadInfo();
        return app == null ? "" : getAdStatus(context, ad) == 1 ? app.getName() : app.getDownloadCount();
    }
}
