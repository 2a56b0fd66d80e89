// Stand-in for the vivo Union SDK's helpers: text-to-value conversions and ending the process.
package com.vivo.unionsdk.utils;

import android.os.Process;

public class Helpers {
    public static boolean stringToBoolean(String value, boolean defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value)) {
            return false;
        }
        return defaultValue;
    }

    public static int stringToInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
    }
}
