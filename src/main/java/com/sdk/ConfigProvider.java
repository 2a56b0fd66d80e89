package com.sdk;

import android.text.TextUtils;

import app.links.RemoteConfig;
import app.stats.TrackingManager;

/** The settings that the remote config carries by name (the value of its section of that name). */
public class ConfigProvider {
    /** The value of the remote config's section named name, or "" when there is no such section or no config. */
    public static String decryptConfig(String name) {
        RemoteConfig config = TrackingManager.getInstance().getConfig();
        if (config != null) {
            for (RemoteConfig.Section section : config.sections) {
                if (TextUtils.equals(section.name, name)) {
                    return section.value;
                }
            }
        }
        return "";
    }
}
