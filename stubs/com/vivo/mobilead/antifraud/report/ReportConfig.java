// Stand-in for the vivo ad SDK's anti-fraud report settings: how often to poll and whether to send the extended payload.
package com.vivo.mobilead.antifraud.report;

public class ReportConfig {
    private final int maxPollCount;
    private final boolean extendedPayload;

    public ReportConfig(int maxPollCount, boolean extendedPayload) {
        this.maxPollCount = maxPollCount;
        this.extendedPayload = extendedPayload;
    }

    public int getMaxPollCount() {
        return maxPollCount;
    }

    public boolean isExtendedPayload() {
        return extendedPayload;
    }
}
