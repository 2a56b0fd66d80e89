// Stand-in for the vivo ad SDK's device helper: the system build's display id, and the emulator flag (0: none seen).
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.vivo.mobilead.manager.AdManager2;

public class DeviceUtils {
    public static String getSystemInfo() {
        return Build.DISPLAY;
    }

    public static int getEmulatorFlag() {
        return 0;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    // the app's package name (none before the SDK starts)
    public static String getPackageName() {
        Context context = AdManager2.getInstance().getContext();
        return context == null ? "" : context.getPackageName();
    }

    // a tablet: the smallest screen side is 600 dp or more
    public static boolean isPad(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
