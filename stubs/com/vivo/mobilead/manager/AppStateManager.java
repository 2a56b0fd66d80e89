// Stand-in for the vivo ad SDK's app-state keeper: it keeps whether the app is active.
package com.vivo.mobilead.manager;

public class AppStateManager {
    private static final AppStateManager INSTANCE = new AppStateManager();
    private boolean active;

    public static AppStateManager getInstance() {
        return INSTANCE;
    }

    public void onAppResumed() {
    }

    public void onAppPaused() {
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
