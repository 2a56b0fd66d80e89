// Stand-in for the Union SDK's cookie store: it keeps each account's cookies and the last
// account in the app's private preferences (it does not encrypt them).
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CookieEncryptUtil {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("vivo_union_cookies", Context.MODE_PRIVATE);
    }

    public static boolean encrypt(Context context, String account, String cookie) {
        return prefs(context).edit().putString("cookie_" + account, cookie).commit();
    }

    public static String decrypt(Context context, String account) {
        return prefs(context).getString("cookie_" + account, null);
    }

    public static String getLastAccount(Context context) {
        return prefs(context).getString("lastAccount", null);
    }

    public static void updateLastAccount(Context context, String account) {
        prefs(context).edit().putString("lastAccount", account).apply();
    }
}
