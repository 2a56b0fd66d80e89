// Stand-in for the Union SDK's client settings: the signed-in uid and the screen size, kept in
// the app's preferences, from which it makes the login and account-centre parameters.
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;

public class ClientSettings {
    private static ClientSettings instance;
    private final SharedPreferences prefs;

    private ClientSettings(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("vivo_union_client", Context.MODE_PRIVATE);
    }

    public static synchronized ClientSettings getInstance(Context context) {
        if (instance == null) {
            instance = new ClientSettings(context);
        }
        return instance;
    }

    public void saveUid(String uid) {
        prefs.edit().putString("uid", uid).apply();
    }

    public void saveScreenSize(int width, int height) {
        prefs.edit().putInt("width", width).putInt("height", height).apply();
    }

    public int[] getScreenSize() {
        return new int[]{prefs.getInt("width", 0), prefs.getInt("height", 0)};
    }

    public String getLoginParam() {
        return prefs.getString("uid", "");
    }

    public String getAccountCenterParam() {
        return prefs.getString("uid", "");
    }
}
