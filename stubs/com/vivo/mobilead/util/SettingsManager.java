// Stand-in for the vivo ad SDK's settings: this build has no client-info text, so it gives an empty one.
package com.vivo.mobilead.util;

public class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    public String getClientInfo() {
        return "";
    }
}
