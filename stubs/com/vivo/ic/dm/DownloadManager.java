// Stand-in for the vivo download library's manager. The ad SDK's start initialises it with its settings. It keeps
// the downloads it is asked to start (ids counting up from 1, in this machine's memory), pauses, resumes and cancels
// them and lists them; the ad's start values carry no address that it can read, so nothing is transferred.
package com.vivo.ic.dm;

import android.content.ContentValues;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final Map<Long, DownloadInfo> downloads = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);
    private DownloadConfig config;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(DownloadConfig config) {
        this.config = config;
    }

    public boolean isInit() {
        return config != null;
    }

    public long start(ContentValues values) {
        long id = nextId.getAndIncrement();
        String dir = config == null ? "" : config.getDownloadDir();
        downloads.put(id, new DownloadInfo(id, values, dir + File.separator + id));
        return id;
    }

    public void pause(long id) {
        setStatus(id, Downloads.Impl.STATUS_PAUSED_BY_APP);
    }

    public void resume(long id) {
        setStatus(id, Downloads.Impl.STATUS_PENDING);
    }

    public void cancel(long id) {
        downloads.remove(id);
    }

    /** The downloads; with selection arguments, those started with the first argument among their values. */
    public List<DownloadInfo> queryDownloads(String selection, String[] selectionArgs, String sortOrder) {
        List<DownloadInfo> result = new ArrayList<>();
        for (DownloadInfo info : downloads.values()) {
            if (selectionArgs == null || selectionArgs.length == 0 || info.matches(selectionArgs[0])) {
                result.add(info);
            }
        }
        return result;
    }

    private void setStatus(long id, int status) {
        DownloadInfo info = downloads.get(id);
        if (info != null) {
            info.status = status;
            info.lastMod = System.currentTimeMillis();
        }
    }
}
