// Stand-in for the vivo ad SDK's keeper of the anti-fraud report settings; no server sent any here (null).
package com.vivo.mobilead.antifraud.report;

public class ReportConfigManager {
    private static final ReportConfigManager INSTANCE = new ReportConfigManager();
    private volatile ReportConfig config;

    public static ReportConfigManager getInstance() {
        return INSTANCE;
    }

    public ReportConfig getConfig() {
        return config;
    }
}
