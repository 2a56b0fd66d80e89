// Stand-in for the vivo ad SDK's anti-fraud settings store: keeps the two values the server's answer sets.
package com.vivo.mobilead.antifraud.report.settings;

public class SettingsStore {
    private static final SettingsStore INSTANCE = new SettingsStore();
    private volatile int first = -1;
    private volatile int second = -1;

    public static SettingsStore getInstance() {
        return INSTANCE;
    }

    public void update(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
