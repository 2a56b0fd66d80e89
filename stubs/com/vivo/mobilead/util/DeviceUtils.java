// Stand-in for the vivo ad SDK's device helper: the system build's display id, and the emulator flag (0: none seen).
package com.vivo.mobilead.util;

import android.os.Build;

public class DeviceUtils {
    public static String getSystemInfo() {
        return Build.DISPLAY;
    }

    public static int getEmulatorFlag() {
        return 0;
    }
}
