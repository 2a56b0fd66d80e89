// Stand-in for the vivo download library's manager. Nothing in this build starts the library,
// so it is never initialised.
package com.vivo.ic.dm;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public boolean isInit() {
        return false;
    }
}
