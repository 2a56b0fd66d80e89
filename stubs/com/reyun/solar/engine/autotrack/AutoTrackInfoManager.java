// Stand-in for the SolarEngine SDK's page tracker (not served by a registry): it has seen no page.
package com.reyun.solar.engine.autotrack;

public class AutoTrackInfoManager {
    private static final AutoTrackInfoManager INSTANCE = new AutoTrackInfoManager();

    public static AutoTrackInfoManager getInstance() {
        return INSTANCE;
    }

    public String getLastTitle() {
        return "";
    }

    public String getLastUrl() {
        return "";
    }
}
