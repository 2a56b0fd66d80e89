// Stand-in for the vivo ad SDK's network helper: 0 when there is no connection (or no context), 1 when there is one;
// no request is held back.
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

    public static int getNetworkType(Context context) {
        if (context == null) {
            return 0;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? 1 : 0;
    }

    public static void release() {
    }

    public static boolean isNetworkUnavailable(Context context) {
        return getNetworkType(context) == 0;
    }

    public static boolean shouldBlockRequest(Context context) {
        return false;
    }
}
