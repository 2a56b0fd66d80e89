// Stand-in for the vivo ad SDK's request helper: keeps the ad type of the last request, and gives the time.
package com.vivo.mobilead.util;

public class CommonUtils {
    private static volatile int currentValue;

    public static void update(int value) {
        currentValue = value;
    }

    public static int getCurrentValue() {
        return currentValue;
    }

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }
}
