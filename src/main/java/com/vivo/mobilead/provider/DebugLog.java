package com.vivo.mobilead.provider;

import sdk.log.LogPrinter;

public class DebugLog {
    private static volatile boolean enabled;

    public static void logInfo(String tag, String msg) {
        if (enabled) {
            LogPrinter.info(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (enabled) {
            LogPrinter.error(tag, msg);
        }
    }
}
