// Stand-in for the vivo ad SDK's jump helper: opens an ad's deep link or an installed app by a view/launch intent,
// and starts an app's download through the ad SDK's download task.
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vivo.ad.model.AdJumpInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.download.AppDownloadTask;
import com.vivo.mobilead.model.AdItem;
import com.vivo.mobilead.model.BackUrlInfo;

public class JumpUtils {
    public static DeepLinkResult openDeepLink(Context context, AdModel ad, BackUrlInfo backUrl, int scene) {
        AdJumpInfo jump = ad.getJumpInfo();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(jump.getUrl())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return new DeepLinkResult(true, 0, "");
        } catch (Exception e) {
            return new DeepLinkResult(false, 1, String.valueOf(e.getMessage()));
        }
    }

    public static void startDownload(Context context, AdModel ad, AdItem item) {
        new AppDownloadTask(ad).startOrResume();
    }

    public static void openApp(Context context, String packageName, AdModel ad, String positionId, String index, String scene) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
