// Stand-in for the vivo ad SDK's ad helpers: a flag bit of an ad's settings, and opening an ad's landing or detail
// page (the page's address in a view intent).
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.BackUrlInfo;

public class AdUtils {
    // 1 when bit `bit` (from 1) of the flags is set
    public static int matchType(int flags, int bit) {
        return (flags >> (bit - 1)) & 1;
    }

    public static void openLandingPage(Context context, AdModel ad, boolean a, boolean b, BackUrlInfo backUrl, String source,
                                       int c, int scene, int adSource, boolean ended, String text, int position, boolean close, int type) {
        openPage(context, ad.getLandingUrl());
    }

    public static void openDetailPage(Context context, AdModel ad, boolean a, boolean b, BackUrlInfo backUrl, String source,
                                      int c, int scene, int adSource, boolean ended, String text, int position, boolean close) {
        openPage(context, ad.getEndPageUrl());
    }

    private static void openPage(Context context, String url) {
        if (context == null || url == null || url.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("AdUtils", "no page viewer: " + e);
        }
    }
}
