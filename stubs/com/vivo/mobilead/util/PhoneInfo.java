// Stand-in for the vivo ad SDK's phone info: screen size, dpi, density and orientation from the display, the model,
// operator and Android id from the system; the serial is not readable by apps (""), device type 0 (phone) or 1
// (tablet, smallest width 600 dp), ROM type 0 and the build's incremental version.
package com.vivo.mobilead.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class PhoneInfo {
    private final Context context;

    private PhoneInfo(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static PhoneInfo getInstance(Context context) {
        return new PhoneInfo(context);
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public int getDpi() {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public float getDensity() {
        return context.getResources().getDisplayMetrics().density;
    }

    public int getOrientation() {
        return context.getResources().getConfiguration().orientation;
    }

    public String getOperator() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    public String getSerialNumber() {
        return "";
    }

    public String getAndroidId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public int getDeviceType() {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 1 : 0;
    }

    public int getRomType() {
        return 0;
    }

    public String getRomVersion() {
        return Build.VERSION.INCREMENTAL;
    }
}
