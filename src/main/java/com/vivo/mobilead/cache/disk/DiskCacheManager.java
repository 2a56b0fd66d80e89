/*
 * Keeps a disk cache of downloaded files, tracked by an append-only index file and by an in-memory
 * LinkedHashMap of live entries keyed by download id. init replays the index into the map, creates
 * the cache directory and trims. put then trims, moves a finished temp file into its cache
 * location and appends a record for it. Trimming drops entries older than maxAge, then evicts in
 * map order while the summed size exceeds maxSize. put and init change the map under one shared
 * static lock; isCached reads it without that lock.
 */
package com.vivo.mobilead.cache.disk;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.ic.dm.GlobalConfigManager;
import com.vivo.mobilead.download.DownloadUtils;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.KeyUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class DiskCacheManager {

    /**
     * Eager singleton, created when the class loads, so every caller shares one map and one set of
     * limits.
     */
    private static DiskCacheManager instance = new DiskCacheManager();
    /**
     * Zero-length array used only as the monitor for put and init.
     */
    private static final byte[] LOCK = new byte[0];
    /**
     * Recomputed from scratch on every trimCache call; it only counts entries that are not
     * expired.
     */
    private long totalSize;
    /**
     * Bytes: 3072000 is 3000 * 1024, the same value setMaxSize(3000) produces.
     */
    private long maxSize = 3072000L;
    /**
     * Milliseconds: 259200000 is 72 hours; setMaxAge replaces it using minutes.
     */
    private long maxAge = 259200000L;
    /**
     * Insertion-ordered, so trimCache evicts the earliest-inserted keys first; re-putting an
     * existing key keeps its original position.
     */
    private final LinkedHashMap<String, CacheEntry> entries = new LinkedHashMap<>();

    private DiskCacheManager() {
        Collections.synchronizedMap(entries);
    }

    public static DiskCacheManager getInstance() {
        return instance;
    }

    // Moves the finished temp file to its final cache location.
    private boolean renameFile(Context context, String url) {
        try {
            String entryPath = getEntryPath(context, url);
            String filePath = getCacheFilePath(context, url);
            File entryFile = new File(entryPath);
            File file = new File(filePath);
            // A missing temp file or any exception gives false, which makes put report failure.
            if (entryFile.exists()) {
                return entryFile.renameTo(file);
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Deletes the file when DownloadUtils reports it incomplete for the expected size, so a
     * partial download is not kept.
     */
    public boolean validateFile(Context context, String fileName, long remoteFileSize) {
        boolean downloaded = DownloadUtils.isRawFileComplete(context, fileName, remoteFileSize);
        if (!downloaded) {
            DownloadUtils.deleteFile(fileName);
            return false;
        } else {
            return true;
        }
    }

    public boolean put(final Context context, final String url, final long fileSize) {
        // Null context, empty url and zero or negative sizes are rejected before any lock or disk
        // work.
        if (context == null || TextUtils.isEmpty(url) || fileSize <= 0) {
            return false;
        }
        // The stored entry path is the encoded url, which is what deleteFile and trimCache later
        // pass on to locate the file.
        final String path = DownloadUtils.base64Encode(url);
        final String key = KeyUtils.getDownloadId(url);
        final CacheEntry cacheEntry = createEntry(path, key, fileSize);
        boolean result = false;
        synchronized (LOCK) {
            // Trimming first means an expired entry for this same key is already gone, so it falls
            // through to the new-entry branch below.
            trimCache(context);
            CacheEntry entry = entries.get(key);
            if (entry != null) {
                // Sizes within 9 bytes count as the same file: stored 1000 and new 1009 match,
                // 1010 does not; a match only refreshes the record without renaming.
                if (isWithinTolerance(entry.size, fileSize)) {
                    updateEntry(cacheEntry, StringDecryptKt.decrypt(new byte[]{}, 227), key, context);
                    result = true;
                } else {
                    // size changed: drop the old file before taking the new one
                    entry.status = StringDecoder.decode(new byte[]{}, 202);
                    // The old entry gets a fresh timestamp and its own status record before its
                    // file is deleted and the new one renamed in.
                    entry.timestamp = System.currentTimeMillis();
                    deleteFile(context, path);
                    writeEntry(context, entry);
                    if (renameFile(context, url)) {
                        updateEntry(cacheEntry, StringDecryptKt.decrypt(new byte[]{}, 147), key, context);
                        result = true;
                    }
                }
            } else {
                // No previous entry: the result depends only on whether the temp file could be
                // moved.
                if (renameFile(context, url)) {
                    updateEntry(cacheEntry, StringDecoder.decode(new byte[]{}, 199), key, context);
                    result = true;
                }
            }
        }
        return result;
    }

    public void init(Context context) {
        // Resets the concurrent download limit to 10 each time, overriding any earlier
        // setConcurrentDownloads value.
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(10);
        synchronized (LOCK) {
            // The index must be loaded before trimming, or trimCache would see an empty map and do
            // nothing.
            loadIndex(context, entries);
            createCacheDir(context);
            trimCache(context);
        }
    }

    /**
     * Sets the status, replaces the map value for the key and appends the record, so map and index
     * stay in step.
     */
    private void updateEntry(CacheEntry entry, String status, String key, Context context) {
        entry.status = status;
        entries.put(key, entry);
        writeEntry(context, entry);
    }

    public void setMaxAge(int maxAge) {
        // Zero or negative falls back to one minute (60000 ms); otherwise minutes convert to
        // milliseconds, e.g. 30 gives 1800000.
        if (maxAge <= 0) {
            this.maxAge = 60000L;
        } else {
            this.maxAge = maxAge * 60 * 1000L;
        }
    }

    private String getCacheFilePath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }
        String path = context.getCacheDir()
                + StringDecoder.decode(new byte[]{}, 209)
                + DownloadUtils.base64Encode(url);
        // Below API 24 the target moves to external storage; if that lookup throws, the internal
        // cache path built above is kept.
        if (Build.VERSION.SDK_INT < 24) {
            try {
                path = Environment.getExternalStorageDirectory().getPath()
                        + StringDecoder.decode(new byte[]{}, 235)
                        + StringDecryptKt.decrypt(new byte[]{}, 67) + DownloadUtils.base64Encode(url);
            } catch (Exception e) {
            }
        }
        return path;
    }

    // Drops expired entries, then evicts the oldest ones while the cache is over its size limit.
    private void trimCache(Context context) {
        this.totalSize = 0;
        // With no entries, totalSize stays 0 and nothing is touched on disk.
        if (this.entries == null || this.entries.size() == 0) {
            return;
        }
        Iterator<String> keyIterator = this.entries.keySet().iterator();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            CacheEntry entry = this.entries.get(key);
            if (entry == null) {
                continue;
            }
            long timestamp = entry.timestamp;
            // Expired means age strictly greater than maxAge; if the file cannot be deleted the
            // entry stays in the map but is not added to totalSize.
            if (System.currentTimeMillis() - timestamp > this.maxAge) {
                boolean success = deleteFile(context, entry.path);
                if (success) {
                    entry.status = StringDecryptKt.decrypt(new byte[]{}, 89);
                    entry.timestamp = System.currentTimeMillis();
                    writeEntry(context, entry);
                    // Removing through the iterator avoids a ConcurrentModificationException
                    // during the key walk.
                    keyIterator.remove();
                }
            } else {
                this.totalSize += entry.size;
            }
        }
        int size = this.entries.size();
        // Eviction runs only while over the limit and more than one entry remains, so the last
        // entry is never evicted for size.
        if (this.totalSize > this.maxSize && size > 1) {
            Iterator<Map.Entry<String, CacheEntry>> ite = this.entries.entrySet().iterator();
            while (ite.hasNext()) {
                Map.Entry<String, CacheEntry> en = ite.next();
                CacheEntry value = en.getValue();
                // Entries whose file cannot be deleted are skipped and kept; the walk tries the
                // next one.
                if (value != null && deleteFile(context, value.path)) {
                    ite.remove();
                    size--;
                    value.timestamp = System.currentTimeMillis();
                    value.status = StringDecoder.decode(new byte[]{}, 193);
                    writeEntry(context, value);
                    this.totalSize -= value.size;
                    // Example: maxSize 3072000 with A 2000000 then B 1500000 (total 3500000)
                    // deletes A, leaves 1500000 and returns.
                    if (this.totalSize > this.maxSize && size != 1) {
                        continue;
                    }
                    return;
                }
            }
            // Reached when no deletion brought the total under the limit; totalSize is left at its
            // over-limit value.
            return;
        }
        // Reached when the cache was within the limit or had a single entry; totalSize is reset to
        // 0 here.
        this.totalSize = 0;
    }

    /**
     * Needs both a map entry within the size tolerance and DownloadUtils confirming the file on
     * disk; it reads the map without LOCK.
     */
    public boolean isCached(Context context, String url, long fileSize) {
        boolean isCached = false;
        String key = KeyUtils.getDownloadId(url);
        CacheEntry entry = entries.get(key);

        if (entry != null && isWithinTolerance(entry.size, fileSize)) {
            isCached = DownloadUtils.isDownloaded(context, url, fileSize);
        }
        return isCached;
    }

    private boolean deleteFile(Context context, String url) {
        // The stored path is resolved by DownloadUtils; a failed or throwing delete returns false
        // so callers keep the entry.
        String targetPath = DownloadUtils.getRawFilePath(context, url);
        File file = new File(targetPath);
        try {
            if (file.delete()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    private boolean createIndexFile(Context context) {
        if (context == null) {
            return false;
        }
        String path = getIndexPath(context);
        File indexFile = new File(path);
        boolean isSuccess = false;
        // An existing file counts as success, so writeEntry can call this before every append.
        if (indexFile.exists()) {
            return true;
        }
        try {
            isSuccess = indexFile.createNewFile();
        } catch (Exception e) {
        }
        return isSuccess;
    }

    public void setMaxSize(int maxSize) {
        // Kilobytes to bytes, e.g. 3000 gives 3072000; negative becomes 1024 bytes, and zero makes
        // trimming shrink the cache to one entry.
        if (maxSize < 0) {
            this.maxSize = 1024L;
        } else {
            this.maxSize = maxSize * 1024L;
        }
    }

    private CacheEntry createEntry(final String url, final String key, final long fileSize) {
        CacheEntry cacheEntry = new CacheEntry();
        // The url parameter receives the encoded path from put, not the raw url.
        cacheEntry.path = url;
        cacheEntry.key = key;
        cacheEntry.size = fileSize;
        cacheEntry.timestamp = System.currentTimeMillis();
        return cacheEntry;
    }

    private boolean createCacheDir(Context context) {
        if (context == null) {
            return false;
        }

        String path = context.getCacheDir()
                + StringDecryptKt.decrypt(new byte[]{}, 193);
        if (Build.VERSION.SDK_INT < 24) {
            // Below API 24 the path is cleared first, so a throwing external-storage lookup
            // creates no directory at all.
            path = "";
            try {
                path = Environment.getExternalStorageDirectory().getPath()
                        + StringDecoder.decode(new byte[]{}, 202)
                        + StringDecoder.decode(new byte[]{}, 213);
            } catch (Exception e) {
            }
        }
        if (!TextUtils.isEmpty(path)) {
            boolean result = false;
            File cacheDir = new File(path);
            try {
                // mkdirs also returns false when the directory already exists, so false here does
                // not mean it is missing.
                result = cacheDir.mkdirs();
            } catch (Exception e) {
            }
            return result;
        } else {
            return false;
        }
    }

    public void setConcurrentDownloads(int downloads) {
        // Clamped to 1..50: 0 becomes 1 and 80 becomes 50.
        if (downloads < 1) {
            downloads = 1;
        }
        if (downloads > 50) {
            downloads = 50;
        }
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(downloads);
    }

    private String getEntryPath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }
        // Temp downloads always live under the internal cache dir, whatever the API level;
        // renameFile moves them from here.
        String path = context.getCacheDir()
                + StringDecryptKt.decrypt(new byte[]{}, 58) + DownloadUtils.base64Encode(url);
        return path;
    }

    private String getIndexPath(@NonNull Context context) {
        // The index always lives under the internal cache dir, even where cached files go to
        // external storage.
        String path = context.getCacheDir()
                + StringDecryptKt.decrypt(new byte[]{}, 110)
                + StringDecoder.decode(new byte[]{}, 188);
        return path;
    }

    // Appends one entry as a line to the index file.
    private void writeEntry(Context context, CacheEntry entry) {
        if (context == null || entry == null) {
            return;
        }
        File log = new File(getIndexPath(context));
        if (!createIndexFile(context)) {
            return;
        }
        FileWriter writer = null;
        try {
            // Fields go in the order status, path, key, size, timestamp, which is the position
            // order parseEntry reads back.
            String string = entry.status
                    + StringDecoder.decode(new byte[]{}, 107)
                    + entry.path
                    + StringDecryptKt.decrypt(new byte[]{}, 186)
                    + entry.key
                    + StringDecryptKt.decrypt(new byte[]{}, 38)
                    + entry.size
                    + StringDecryptKt.decrypt(new byte[]{}, 243)
                    + entry.timestamp;
            // Append mode: each call adds a record and never rewrites older ones, so the file
            // grows until loadIndex compacts it.
            writer = new FileWriter(log, true);
            writer.write(string + StringDecryptKt.decrypt(new byte[]{}, 85));
        } catch (Exception e) {
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                }
            }
        }
    }

    // Replays the index file into the map; a long index is rewritten from the live entries.
    private void loadIndex(Context context, LinkedHashMap<String, CacheEntry> treeCache) {
        // Later lines for a key override earlier ones, so replaying the file in order rebuilds the
        // latest state of each entry.
        if (context == null || treeCache == null) {
            return;
        }
        File log = new File(getIndexPath(context));
        if (!log.exists()) {
            createIndexFile(context);
            return;
        }
        BufferedReader reader = null;
        FileReader fileReader = null;
        int lineCount = 0;
        try {
            fileReader = new FileReader(log);
            reader = new BufferedReader(fileReader);
            while (true) {
                String line = reader.readLine();
                // readLine returns null at end of file, so both the end and the first empty line
                // stop reading.
                if (TextUtils.isEmpty(line)) {
                    // Compaction: over 500 lines with live entries deletes the index and writes
                    // one fresh record per entry, e.g. 600 lines with 20 entries leave 20 lines.
                    if (lineCount > 500 && treeCache.size() > 0) {
                        if (log.delete()) {
                            if (createIndexFile(context)) {
                                Iterator<String> iterator = treeCache.keySet().iterator();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    CacheEntry removeEntry = treeCache.get(key);
                                    if (removeEntry != null) {
                                        removeEntry.status = StringDecryptKt.decrypt(new byte[]{}, 44);
                                        writeEntry(context, removeEntry);
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
                lineCount++;
                CacheEntry entry = parseEntry(line);
                // Lines missing a field or with unparsed numbers are skipped, not fatal.
                if (!isValidEntry(entry)) {
                    continue;
                }
                if (StringDecryptKt.decrypt(new byte[]{}, 5).equals(entry.status)
                        || StringDecoder.decode(new byte[]{}, 75).equals(entry.status)) {
                    // These two statuses mark a removed entry, so the key is dropped even if an
                    // earlier line added it.
                    treeCache.remove(entry.key);
                } else {
                    treeCache.put(entry.key, entry);
                }
            }
        } catch (Exception e) {
        } finally {
            // Closing the FileReader releases the file handle the BufferedReader wraps.
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Exception e) {

                }
            }
        }
    }

    private boolean isValidEntry(CacheEntry entry) {
        if (entry == null) {
            return false;
        }
        boolean validStatus = !TextUtils.isEmpty(entry.status);
        boolean validPath = !TextUtils.isEmpty(entry.path);
        boolean validKey = !TextUtils.isEmpty(entry.key);
        // Unparsed size or timestamp fields stay at 0 and fail here, so such lines are dropped.
        return validStatus && validPath && validKey && entry.size > 0 && entry.timestamp > 0;
    }

    private CacheEntry parseEntry(String entry) {
        CacheEntry cacheEntry = null;
        // split never returns null, so an entry object is always built; empty fields stay unset
        // and fields past the fifth are ignored.
        String[] array = entry.split(StringDecoder.decode(new byte[]{}, 18));

        if (array != null) {
            cacheEntry = new CacheEntry();
            for (int i = 0; i < array.length; i++) {
                String val = array[i];

                if (TextUtils.isEmpty(val)) {
                    continue;
                }
                switch (i) {
                    case 0:
                        cacheEntry.status = val;
                        break;
                    case 1:
                        cacheEntry.path = val;
                        break;
                    case 2:
                        cacheEntry.key = val;
                        break;
                    case 3:
                        try {
                            cacheEntry.size = Long.parseLong(val);
                        } catch (Exception e) {
                        }
                        break;
                    case 4:
                        try {
                            cacheEntry.timestamp = Long.parseLong(val);
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        }
        return cacheEntry;
    }

    private boolean isWithinTolerance(long value1, long value2) {
        long tolerance = 10;
        // Both bounds are strict, so the values may differ by at most 9 in either direction.
        return value1 > value2 - tolerance && value1 < value2 + tolerance;
    }
}
