/*
 * Wraps the download-manager library for ad downloads. init configures the library and then pauses
 * every stored download and purges stale ones. File paths are built under the app cache directory
 * on API 24+ and under external storage on older versions. Those paths are named from the Base64
 * of a URL, or from a cache key used as is. Status helpers read the provider's status column and
 * map raw codes to small state numbers. Size checks compare length in KB against an expected value
 * with a tolerance of 10. Cancelling and cleanup delete both a file and a companion file named by
 * appending a suffix.
 */
package com.vivo.mobilead.download;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.DownloadConfig;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache.disk.DiskCacheManager;
import com.vivo.mobilead.manager.AdManager2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadUtils {

    /**
     * Returns empty for a null context or an empty URL. On API 24+ the cache-directory path is
     * always returned. Below that, the external-storage path is returned, falling back to the
     * cache path if building it throws.
     */
    public static String getFilePath(Context context, String downloadUrl) {
        if (context == null || TextUtils.isEmpty(downloadUrl)) {
            return "";
        }
        String cacheRoot = context.getCacheDir()
                + app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, Integer.parseInt("00010001", 2))
                + base64Encode(downloadUrl);
        if (Build.VERSION.SDK_INT >= 24) {
            return cacheRoot;
        }
        try {
            return Environment.getExternalStorageDirectory().getPath()
                    + app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, Integer.parseInt("11011110", 2))
                    + app.util.crypto.StringDecoder.decode(new byte[]{}, Integer.parseInt("10000100", 2))
                    + base64Encode(downloadUrl);
        } catch (Exception ignored) {
            return cacheRoot;
        }
    }

    public static void init(Context context) {
        try {
            // The order matters because pauseAll and cleanExpiredFiles query DownloadManager,
            // which must already be initialised. Exceptions are swallowed, so a failure part way
            // leaves the later steps unrun.
            BaseLib.init(context, app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, Integer.parseInt("00011001", 2)));
            DownloadNotifier.getInstance().init(context);
            String downloadDir = context.getCacheDir() + app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, Integer.parseInt("01110101", 2));
            // One concurrent download, no automatic start, mobile data allowed, and progress
            // callbacks at least 500 ms apart.
            DownloadConfig downloadConfig = new DownloadConfig.Builder(downloadDir)
                    .setAllowDownloadInMobile(true)
                    .setAutoStartDownload(false)
                    .setConcurrentNum(1)
                    .setDetect(true)
                    .setDownloadProgressGapMs(500)
                    .setCoreSize(3)
                    .setDataReportListener(DownloadDataReporter.INSTANCE)
                    .build();
            DownloadManager.getInstance().init(downloadConfig);
            pauseAll();
            // Cleanup uses the context held by AdManager2, not the context passed to this method.
            cleanExpiredFiles(AdManager2.getInstance().getContext());
            DiskCacheManager.getInstance().init(context);
        } catch (Exception ignored) {

        }
    }

    /**
     * NO_WRAP keeps the encoding on one line even for long URLs, and a fixed suffix is appended.
     * If encoding throws, for example on a null url, the initial default value is returned.
     */
    public static String base64Encode(String url) {
        String result = app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, Integer.parseInt("10101101", 2));
        try {
            result = new String(Base64.encode(url.getBytes(), Base64.NO_WRAP),
                    app.util.crypto.StringDecoder.decode(new byte[]{}, Integer.parseInt("11101100", 2)));
            result = result + app.util.crypto.StringDecoder.decode(new byte[]{}, Integer.parseInt("11111011", 2));
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Returns the status column of the first row matching the URL. It returns 1 when the cursor is
     * null, has no rows, or the query throws. The finally block closes the cursor on every path,
     * including the early return.
     */
    public static int getDownloadStatus(String downloadUrl) {
        Cursor cursor = null;
        try {
            ContentResolver resolver = AdManager2.getInstance().getContext().getContentResolver();
            cursor = resolver.query(
                    Downloads.Impl.CONTENT_URI,
                    new String[]{Downloads.Impl.COLUMN_STATUS},
                    app.util.crypto.StringDecoder.decode(new byte[]{}, Integer.parseInt("10110101", 2)),
                    new String[]{downloadUrl},
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 1;
    }

    public static boolean isDownloaded(Context context, String downloadUrl, long contentLength) {
        if (context == null || TextUtils.isEmpty(downloadUrl)) {
            return false;
        }
        String filePath = getFilePath(context, downloadUrl);
        final File file = new File(filePath);
        // Integer division gives whole KB, and the file passes only when strictly within 10 of
        // contentLength. For contentLength 500, lengths of 491 to 509 KB pass. A missing file
        // fails through the exists check.
        final long fileLength = file.length() / 1024;
        return file.exists() && fileLength > (contentLength - 10) && fileLength < (contentLength + 10);
    }

    /**
     * The checks run in order, so the raw value 190 maps to 8 only if the success, error and pause
     * checks all fail first. Mapping: success 4, error 5, paused 2, 190 gives 8, downloading 3,
     * anything else 1.
     */
    public static int mapStatus(int downloadStatus) {
        if (Downloads.Impl.isStatusSuccess(downloadStatus)) {
            return 4;
        } else if (Downloads.Impl.isStatusError(downloadStatus)) {
            return 5;
        } else if (Downloads.Impl.isStatusPause(downloadStatus)) {
            return 2;
        } else if (downloadStatus == 190) {
            return 8;
        } else if (Downloads.Impl.isDownloading(downloadStatus)) {
            return 3;
        } else {
            return 1;
        }
    }

    public static void pauseAll() {
        try {
            // A null selection returns every record, and each record is paused by ID. An exception
            // stops the loop silently, leaving the remaining records unpaused.
            List<DownloadInfo> downloadInfos = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (downloadInfos != null && downloadInfos.size() > 0) {
                for (DownloadInfo downloadInfo : downloadInfos) {
                    DownloadManager.getInstance().pause(downloadInfo.getId());
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Same layout and API-level choice as getFilePath, except that cacheKey is used as is instead
     * of being Base64-encoded.
     */
    public static String getRawFilePath(Context context, String cacheKey) {
        if (context == null || TextUtils.isEmpty(cacheKey)) {
            return "";
        }
        String cacheRoot = context.getCacheDir()
                + app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, Integer.parseInt("11101011", 2))
                + cacheKey;
        if (Build.VERSION.SDK_INT >= 24) {
            return cacheRoot;
        }
        try {
            return Environment.getExternalStorageDirectory().getPath()
                    + app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, Integer.parseInt("01111011", 2))
                    + app.util.crypto.StringDecoder.decode(new byte[]{}, Integer.parseInt("10000111", 2))
                    + cacheKey;
        } catch (Exception ignored) {
            return cacheRoot;
        }
    }

    public static void cleanExpiredFiles(Context context) {
        try {
            List<DownloadInfo> downloadInfos = DownloadManager.getInstance().queryDownloads(null, null, null);
            if (downloadInfos != null && downloadInfos.size() > 0) {
                final List<String> validRawFiles = new ArrayList<>();
                for (DownloadInfo downloadInfo : downloadInfos) {
                    // 172800000 ms is 48 hours. Records last modified longer ago are cancelled and
                    // both of their files deleted; newer records keep their file names for the
                    // sweep below.
                    final long now = System.currentTimeMillis();
                    if (now - downloadInfo.getLastMod() > 172800000) { // 2 days
                        DownloadManager.getInstance().cancel(downloadInfo.getId());
                        deleteFile(downloadInfo.getFileName()
                                + app.util.crypto.StringDecoder.decode(new byte[]{}, Integer.parseInt("11111001", 2)));
                        deleteFile(downloadInfo.getFileName());
                    } else {
                        validRawFiles.add(downloadInfo.getFileName());
                    }
                }
                // The sweep runs only when the query returned at least one record. It deletes
                // every file in the cache subdirectory whose absolute path matches neither a fresh
                // record's file name nor that name plus the suffix.
                if (context != null) {
                    final File cacheDir = new File(context.getCacheDir()
                            + app.util.crypto.StringDecoder.decode(new byte[]{}, Integer.parseInt("10001011", 2)));
                    final File[] files = cacheDir.listFiles();
                    if (files != null) {
                        for (File file : files) {
                            final String filePath = file.getAbsolutePath();
                            boolean isValid = false;
                            for (String fileName : validRawFiles) {
                                if (!TextUtils.isEmpty(fileName) && (fileName.equals(filePath) || (fileName + app.util.crypto.StringDecoder.decode(new byte[]{}, Integer.parseInt("00001001", 2))).equals(filePath))) {
                                    isValid = true;
                                    break;
                                }
                            }
                            if (!isValid) {
                                file.delete();
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Same KB tolerance rule as isDownloaded, but applied to a path supplied by the caller.
     */
    public static boolean isRawFileComplete(Context context, String rawFilePath, long contentLength) {
        if (context == null || TextUtils.isEmpty(rawFilePath)) {
            return false;
        }
        final File file = new File(rawFilePath);
        if (file.exists()) {
            final long fileLength = file.length() / 1024;
            if (fileLength > (contentLength - 10) && fileLength < (contentLength + 10)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The delete result is ignored, so a missing file causes no error.
     */
    public static void deleteFile(String rawFilePath) {
        if (TextUtils.isEmpty(rawFilePath)) {
            return;
        }
        try {
            final File rawFile = new File(rawFilePath);
            rawFile.delete();
        } catch (Exception ignored) {
        }
    }

    /**
     * Cancels every record stored for the URL and removes both its file and the companion file.
     */
    public static void cancelDownload(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        try {
            List<DownloadInfo> downloadInfos = DownloadManager.getInstance().queryDownloads(
                    app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, Integer.parseInt("00001100", 2)),
                    new String[]{downloadUrl},
                    null);
            if (downloadInfos != null && downloadInfos.size() > 0) {
                for (DownloadInfo downloadInfo : downloadInfos) {
                    DownloadManager.getInstance().cancel(downloadInfo.getId());
                    deleteFile(downloadInfo.getFileName()
                            + app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, Integer.parseInt("01101011", 2)));
                    deleteFile(downloadInfo.getFileName());
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns the ID of the first record for the URL whose hint equals the Base64 of cacheKey,
     * with or without the extra suffix. It returns -1 when the URL is empty, no record matches, or
     * the query throws.
     */
    public static long getDownloadId(String downloadUrl, String cacheKey) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return -1;
        }
        try {
            List<DownloadInfo> downloadInfos = DownloadManager.getInstance().queryDownloads(
                    app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, Integer.parseInt("00001100", 2)),
                    new String[]{downloadUrl},
                    null);
            if (downloadInfos != null && downloadInfos.size() > 0) {
                for (DownloadInfo downloadInfo : downloadInfos) {
                    if (base64Encode(cacheKey).equals(downloadInfo.getHint())
                            || (base64Encode(cacheKey)
                            + app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, Integer.parseInt("10001010", 2))).equals(downloadInfo.getHint())) {
                        return downloadInfo.getId();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return -1;
    }

}
