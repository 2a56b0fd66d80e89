// Stand-in for the vivo ad SDK's disk-cache load task: reads the url's cached bytes and hands them (or null) to the callback.
package com.vivo.mobilead.util;

import com.vivo.mobilead.cache.DiskCache;
import com.vivo.mobilead.unified.base.callback.Callback2;

public class LoadTask implements Runnable {
    private final String url;
    private final Callback2 callback;

    public LoadTask(String url, int type, Callback2 callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        byte[] data = DiskCache.getInstance().containsData(url) ? DiskCache.getInstance().getBytes(url) : null;
        if (callback != null) {
            callback.onResult(url, data);
        }
    }
}
