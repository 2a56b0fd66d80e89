// Stand-in for the Union SDK's record of installed plug-ins (kept for the app's run): the
// newest one installed, and whether a package is installed.
package com.vivo.unionsdk.update;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ModuleRegistry {
    private static ModuleRegistry instance;
    private final Map<String, UpdateInfo> installed = new HashMap<>();

    public static synchronized ModuleRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new ModuleRegistry();
        }
        return instance;
    }

    public synchronized void register(UpdateInfo info) {
        installed.put(info.packageName, info);
    }

    public synchronized boolean isInstalled(String packageName) {
        return installed.containsKey(packageName);
    }

    /** The installed plug-in with the highest version; null when none is. */
    public synchronized UpdateInfo getUpdateInfo() {
        UpdateInfo newest = null;
        for (UpdateInfo info : installed.values()) {
            if (newest == null || info.compareTo(newest) > 0) {
                newest = info;
            }
        }
        return newest;
    }
}
