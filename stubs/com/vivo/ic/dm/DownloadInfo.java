// Stand-in for the vivo download library's download record: its id, the values it was started with, its status
// and when it last changed.
package com.vivo.ic.dm;

import android.content.ContentValues;

public class DownloadInfo {
    private final long id;
    private final ContentValues values;
    private final String fileName;
    int status;
    long lastMod;

    DownloadInfo(long id, ContentValues values, String fileName) {
        this.id = id;
        this.values = values;
        this.fileName = fileName;
        this.status = Downloads.Impl.STATUS_PENDING;
        this.lastMod = System.currentTimeMillis();
    }

    public long getId() {
        return id;
    }

    public long getLastMod() {
        return lastMod;
    }

    public String getFileName() {
        return fileName;
    }

    public int getStatus() {
        return status;
    }

    /** The hint is the value the download was started with under the library's hint column. */
    public String getHint() {
        return values.getAsString(Downloads.Impl.COLUMN_FILE_NAME_HINT);
    }

    boolean matches(String value) {
        for (String key : values.keySet()) {
            if (value.equals(values.getAsString(key))) {
                return true;
            }
        }
        return false;
    }
}
