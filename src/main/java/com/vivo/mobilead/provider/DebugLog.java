/*
 * Forwards info and error messages to Logger only while the volatile enabled flag is true, and
 * otherwise drops them.
 */
package com.vivo.mobilead.provider;

import app.assets.secure.Logger;

public class DebugLog {
    private static volatile boolean enabled;

    public static void logInfo(String tag, String msg) {
        if (enabled) {
            Logger.info(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (enabled) {
            Logger.error(tag, msg);
        }
    }
}
