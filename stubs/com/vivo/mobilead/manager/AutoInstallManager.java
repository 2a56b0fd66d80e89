// Stand-in for the vivo ad SDK's auto-install switch; nothing switches it on here.
package com.vivo.mobilead.manager;

public class AutoInstallManager {
    private static final AutoInstallManager INSTANCE = new AutoInstallManager();

    public static AutoInstallManager getInstance() {
        return INSTANCE;
    }

    public boolean isAutoInstall() {
        return false;
    }
}
