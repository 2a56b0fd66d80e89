// Stand-in for the vivo ad SDK's APK helper: whether the ad's app's APK is fully downloaded.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppInfo;
import com.vivo.mobilead.download.DownloadUtils;
import com.vivo.mobilead.manager.AdManager2;

public class ApkUtils {
    public static boolean isApkExists(AdModel ad) {
        AppInfo app = ad == null ? null : ad.getDownloadInfo();
        return app != null && AdManager2.getInstance().getContext() != null
                && DownloadUtils.isDownloaded(AdManager2.getInstance().getContext(), app.getDownloadUrl(), app.getSize());
    }
}
