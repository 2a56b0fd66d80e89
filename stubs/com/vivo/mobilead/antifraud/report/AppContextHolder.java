// Stand-in for the vivo ad SDK's anti-fraud context holder: the application context and the server's device ID.
package com.vivo.mobilead.antifraud.report;

import android.content.Context;

public class AppContextHolder {
    public static Context context;
    public static Context appContext;
    public static String serverId;
}
