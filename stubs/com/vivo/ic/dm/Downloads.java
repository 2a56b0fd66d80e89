// Stand-in for the vivo download library's provider contract: its content address, the hint and status columns and
// the status codes (those of Android's download provider: 190 pending, 192 running, 193-196 paused or waiting,
// 2xx done, 4xx-5xx failed).
package com.vivo.ic.dm;

import android.net.Uri;

public class Downloads {
    public static class Impl {
        public static final Uri CONTENT_URI = Uri.parse("content://com.vivo.ic.dm/downloads");
        public static final String COLUMN_FILE_NAME_HINT = "hint";
        public static final String COLUMN_STATUS = "status";
        public static final int STATUS_PENDING = 190;
        public static final int STATUS_RUNNING = 192;
        public static final int STATUS_PAUSED_BY_APP = 193;

        public static boolean isStatusPause(int status) {
            return status >= 193 && status <= 196;
        }

        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }

        public static boolean isDownloading(int status) {
            return status == STATUS_PENDING || status == STATUS_RUNNING;
        }
    }
}
