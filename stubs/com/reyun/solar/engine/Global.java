// Stand-in for the SolarEngine SDK's globals (not served by a registry): its logger writes to android.util.Log.
package com.reyun.solar.engine;

import android.util.Log;

public class Global {
    private static final Global INSTANCE = new Global();
    private final Logger logger = new Logger();

    public static Global getInstance() {
        return INSTANCE;
    }

    public Logger getLogger() {
        return logger;
    }

    public static class Logger {
        public void logError(Throwable e) {
            Log.e("SolarEngine", String.valueOf(e));
        }
    }
}
