/*
 * Keeps downloaded ad content on disk under the app's cache directory, in three DiskLruCache
 * stores (data, bitmap, resource) and one plain directory whose files are indexed by an in-memory
 * LRU of at most 50 entries. Every public key is first turned into a hex digest by hashKey, so
 * callers pass raw strings such as URLs and the stores only ever see hashed names. init must run
 * once on the singleton before any other call, because until then every cache field is null.
 * Writes stream into a DiskLruCache editor; reads open a snapshot, decode or copy it, and close
 * stream and snapshot on every exit path.
 */
package com.vivo.mobilead.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.jakewharton.disklrucache.DiskLruCache;
import com.vivo.mobilead.unified.base.callback.Callback2;
import com.vivo.mobilead.util.LoadTask;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.TaskExecutor2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class DiskCache {

    /**
     * Log tag for every message in this class; getTag exposes it so the anonymous LruCache in
     * openCache can log under the same tag.
     */
    private static final String TAG = StringDecoder.decode(new byte[]{}, 181);
    /**
     * Store opened as type 2 in init with a 10 MB limit; only putBitmapStream, containsBitmap and
     * getImagePath use it, while the bitmap decoding methods read dataCache instead.
     */
    private DiskLruCache bitmapCache;
    /**
     * Directory opened as type 4; putFile and getPath place one file or folder per hashed key
     * directly in it.
     */
    private File cacheDir;
    /**
     * Store opened as type 1 with a 20 MB limit; it backs putData and every read method (getBytes,
     * getFile, getBitmap, decodeBitmap, getImageSize, getSampleSize, getAvailableSize).
     */
    private DiskLruCache dataCache;
    /**
     * Maps hashed key to absolute path under cacheDir and holds at most 50 entries, since the
     * default LruCache size of each entry is 1; evicting an entry deletes its file.
     */
    private LruCache<String, String> indexLru;
    /**
     * Store opened as type 3 with a 10 MB limit, written by putResource and checked by
     * containsResource and getResourcePath.
     */
    private DiskLruCache resourceCache;

    /**
     * Holder idiom: INSTANCE is created only when get is first called, and the JVM's class
     * initialisation makes that creation happen once even with concurrent callers.
     */
    public static class InstanceHolder {
        private static final DiskCache INSTANCE = new DiskCache();

        public static DiskCache get() {
            return INSTANCE;
        }
    }

    public static DiskCache getInstance() {
        return InstanceHolder.get();
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Stores the stream's bytes in resourceCache under the hashed key; returns false when init has
     * not opened that store.
     */
    public boolean putResource(String str, InputStream inputStream) {
        return writeEntry(this.resourceCache, str, inputStream);
    }

    /**
     * Returns true at once when the index already knows the hashed key, so a duplicate call leaves
     * the stream unread. Otherwise FileUtils2.unzip receives the target path cacheDir/hash
     * together with the stream, and the path is indexed only when unzip reports success. Any
     * exception, including a null indexLru before init, yields false.
     */
    public boolean putFile(String str, InputStream inputStream) {
        try {
            String hashKey = hashKey(str);
            if (!TextUtils.isEmpty(this.indexLru.get(hashKey))) {
                return true;
            }
            String str2 = this.cacheDir.getAbsolutePath() + File.separator + hashKey;
            if (FileUtils2.unzip(str2, inputStream)) {
                this.indexLru.put(hashKey, str2);
                return true;
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Resolves the file DiskLruCache keeps for value 0 of an entry, named hash + ".0" inside the
     * data store directory, without opening a snapshot. The file may exist while the entry is
     * still being edited, and null is returned when it is absent or when dataCache is null, which
     * raises an exception here.
     */
    public File getFile(String str) {
        try {
            String hashKey = hashKey(str);
            File file = new File(this.dataCache.getDirectory(), hashKey + ".0");
            return file.exists() ? file : null;
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecryptKt.decryptString(new byte[]{}, 115) + e.getMessage());
            return null;
        } finally {
            IoUtils.closeQuietly((DiskLruCache.Snapshot) null);
        }
    }

    /**
     * Looks up the index first; on a miss it checks for cacheDir/hash on disk and re-adds a file
     * it finds, so files present after a restart are found again. Returns an empty string, never
     * null, when neither has the key. init must have run, because indexLru is used without a
     * check.
     */
    public String getPath(String str) {
        String hashKey = hashKey(str);
        String str2 = this.indexLru.get(hashKey);
        if (!TextUtils.isEmpty(str2)) {
            return str2;
        }
        File file = new File(this.cacheDir.getAbsolutePath() + File.separator + hashKey);
        if (file.exists()) {
            String absolutePath = file.getAbsolutePath();
            this.indexLru.put(hashKey, absolutePath);
            return absolutePath;
        }
        return "";
    }

    /**
     * Produces the store key: empty input gives "", which containsEntry treats as absent. The
     * digest bytes become lowercase hex through bytesToHex. If the digest cannot be created, the
     * decimal String.hashCode is used instead, so keys from that path have a different form and
     * length.
     */
    public String hashKey(String str) {
        String str2;
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            MessageDigest instance = MessageDigest.getInstance(StringDecryptKt.decryptString(new byte[]{}, 125));
            // getBytes() uses the platform default charset, which on Android is UTF-8.
            instance.update(str.getBytes());
            str2 = bytesToHex(instance.digest());
        } catch (NoSuchAlgorithmException unused) {
            str2 = String.valueOf(str.hashCode());
        } catch (Exception unused2) {
            str2 = String.valueOf(str.hashCode());
        }
        return str2;
    }

    /**
     * The three contains methods differ only in which store they pass to containsEntry.
     */
    public boolean containsBitmap(String str) {
        return containsEntry(this.bitmapCache, str);
    }

    public boolean containsData(String str) {
        return containsEntry(this.dataCache, str);
    }

    public boolean containsResource(String str) {
        return containsEntry(this.resourceCache, str);
    }

    private DiskCache() {
    }

    /**
     * Sizes passed to DiskLruCache.open are byte limits, 20971520 = 20 × 1024 × 1024 for data and
     * 10485760 = 10 MB for bitmap and resource. For type 4 the 50 is the LruCache entry count. App
     * version and value count are 1 in every call, so each entry holds exactly one stream, read
     * later as index 0.
     */
    public void init(Context context) {
        openCache(1, context, StringDecryptKt.decryptString(new byte[]{}, 104), 1, 1, 20971520L);
        openCache(2, context, StringDecoder.decode(new byte[]{}, 162), 1, 1, 10485760L);
        openCache(3, context, StringDecoder.decode(new byte[]{}, 187), 1, 1, 10485760L);
        openCache(4, context, StringDecryptKt.decryptString(new byte[]{}, 174), 1, 1, 50L);
    }

    /**
     * Stores the stream in dataCache, which is the store all read methods use.
     */
    public boolean putData(String str, InputStream inputStream) {
        return writeEntry(this.dataCache, str, inputStream);
    }

    /**
     * Copies value 0 of the data entry into a new array. For a missing key DiskLruCache.get
     * returns null, the getInputStream call then throws, and the catch turns that into a null
     * result. The read buffer is sized to the stored length, so a zero-length entry makes read
     * return 0 on the first pass and yields an empty array.
     */
    public byte[] getBytes(String str) {
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        byte[] bytes = null;
        Exception failure = null;
        try {
            try {
                String hashKey = hashKey(str);
                snapshot = this.dataCache.get(hashKey);
                inputStream = snapshot.getInputStream(0);
                if (inputStream != null) {
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    // The stored length is narrowed to int; the 20 MB store limit keeps single
                    // entries well below Integer.MAX_VALUE.
                    int length = (int) snapshot.getLength(0);
                    byte[] buffer = new byte[length];
                    inputStream.mark(length);
                    // Reads until read returns 0 or -1, appending each chunk, so a short read only
                    // adds another pass.
                    while (true) {
                        int read = inputStream.read(buffer, 0, length);
                        if (read <= 0) {
                            break;
                        }
                        byteArrayOutputStream.write(buffer, 0, read);
                    }
                    byteArrayOutputStream.flush();
                    bytes = byteArrayOutputStream.toByteArray();
                }
            } catch (Exception e) {
                failure = e;
                LogUtil.d(TAG, StringDecryptKt.decryptString(new byte[]{}, 233) + e.getMessage());
            }
        } catch (Throwable th) {
            IoUtils.closeQuietly(snapshot);
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, StringDecryptKt.decryptString(new byte[]{}, 59) + e.getMessage());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, StringDecryptKt.decryptString(new byte[]{}, 105) + e.getMessage());
                }
            }
            throw th;
        }
        // Success and failure paths both close the snapshot first, then the byte stream and the
        // input stream; the failure path returns null even if some bytes were copied.
        IoUtils.closeQuietly(snapshot);
        if (failure != null) {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 81) + e.getMessage());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, StringDecryptKt.decryptString(new byte[]{}, 132) + e.getMessage());
                }
            }
            return null;
        }
        if (byteArrayOutputStream != null) {
            try {
                byteArrayOutputStream.close();
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 89) + e.getMessage());
            }
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 33) + e.getMessage());
            }
        }
        return bytes;
    }

    // Types 1-3 open disk LRU caches; type 4 indexes plain files in an in-memory LRU.
    private void openCache(int type, Context context, String str, int appVersion, int valueCount, long maxSize) {
        // The folder name is appended to the cache path without a separator, so each name passed
        // from init must begin with one.
        String str2 = context.getCacheDir().getAbsolutePath() + str;
        File file = new File(str2);
        // mkdir creates only the last folder level; the app cache directory above it is expected
        // to exist.
        if (!file.exists()) {
            file.mkdir();
        }
        // If the folder still does not exist after mkdir, nothing is opened and the matching field
        // stays null, which the null checks in the other methods then report as failure.
        if (file.exists()) {
            try {
                if (type == 1) {
                    this.dataCache = DiskLruCache.open(file, appVersion, valueCount, maxSize);
                } else if (type == 2) {
                    this.bitmapCache = DiskLruCache.open(file, appVersion, valueCount, maxSize);
                } else if (type == 3) {
                    this.resourceCache = DiskLruCache.open(file, appVersion, valueCount, maxSize);
                } else if (type == 4) {
                    this.cacheDir = file;
                    this.indexLru = new LruCache<String, String>((int) maxSize) {
                        @Override
                        public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                            LogUtil.d(DiskCache.getTag(), key + StringDecryptKt.decryptString(new byte[]{}, 245) + oldValue + StringDecryptKt.decryptString(new byte[]{}, 254) + newValue);
                            if (evicted) {
                                FileUtils2.deleteInBackground(oldValue);
                            }
                        }
                    };
                    // Rebuilds the index from files already in the folder. Insertion follows
                    // listFiles order, so with 51 files the first one put is evicted at once and
                    // its file deleted. A null listing throws, and the catch below logs it.
                    for (File file2 : file.listFiles()) {
                        this.indexLru.put(file2.getName(), file2.getAbsolutePath());
                    }
                }
            } catch (IOException e2) {
                LogUtil.d(TAG, StringDecryptKt.decryptString(new byte[]{}, 232) + e2.getMessage());
            } catch (Exception e3) {
                LogUtil.d(TAG, StringDecryptKt.decryptString(new byte[]{}, 75) + e3.getMessage());
            }
        }
    }

    /**
     * Reads only the image header (inJustDecodeBounds), so no pixel memory is allocated. Returns
     * {width, height} from the data entry, or null for an empty key, missing store, missing entry
     * or exception. When the header cannot be decoded, BitmapFactory sets both sizes to -1 and
     * that pair is still returned.
     */
    public int[] getImageSize(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        if (this.dataCache == null) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 19));
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        int[] size = null;
        Exception failure = null;
        try {
            try {
                String hashKey = hashKey(str);
                snapshot = this.dataCache.get(hashKey);
                // A missing entry returns here; snapshot and stream are both still null, so there
                // is nothing to close.
                if (snapshot == null) {
                    return null;
                }
                inputStream = snapshot.getInputStream(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                size = new int[]{options.outWidth, options.outHeight};
            } catch (Exception e) {
                failure = e;
                LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 145) + e.getMessage());
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, StringDecryptKt.decryptString(new byte[]{}, 18) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 179) + e.getMessage());
                }
            }
            throw th;
        }
        if (failure != null) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, StringDecryptKt.decryptString(new byte[]{}, 59) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 185) + e.getMessage());
                }
            }
            return null;
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecryptKt.decryptString(new byte[]{}, 51) + e.getMessage());
            }
        }
        try {
            snapshot.close();
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecryptKt.decryptString(new byte[]{}, 4) + e.getMessage());
        }
        return size;
    }

    /**
     * Reports InputStream.available() for value 0 of the data entry, which for the file-backed
     * stream of a fresh snapshot is normally the stored size. Returns -1 for an empty key, a
     * missing store or entry, a null stream or any exception. Every exit closes the stream and
     * snapshot through IoUtils.closeQuietly.
     */
    public int getAvailableSize(String str) {
        if (TextUtils.isEmpty(str)) {
            return -1;
        }
        InputStream inputStream = null;
        DiskLruCache.Snapshot snapshot = null;
        int available = -1;
        Exception failure = null;
        try {
            try {
                DiskLruCache diskLruCache = this.dataCache;
                if (diskLruCache != null) {
                    snapshot = diskLruCache.get(hashKey(str));
                    if (snapshot != null) {
                        inputStream = snapshot.getInputStream(0);
                        if (inputStream != null) {
                            available = inputStream.available();
                        }
                    }
                }
            } catch (Exception e) {
                failure = e;
                LogUtil.e(TAG, StringDecoder.decode(new byte[]{}, 252) + e.getMessage());
            }
        } catch (Throwable th) {
            try {
                IoUtils.closeQuietly(inputStream, snapshot);
            } catch (Exception e) {
                LogUtil.e(TAG, StringDecryptKt.decryptString(new byte[]{}, 109) + e.getMessage());
            }
            throw th;
        }
        if (failure != null) {
            try {
                IoUtils.closeQuietly(inputStream, snapshot);
            } catch (Exception e) {
                LogUtil.e(TAG, StringDecoder.decode(new byte[]{}, 38) + e.getMessage());
            }
            return -1;
        }
        if (inputStream == null) {
            try {
                IoUtils.closeQuietly(inputStream, snapshot);
            } catch (Exception e) {
                LogUtil.e(TAG, StringDecoder.decode(new byte[]{}, 132) + e.getMessage());
            }
            return -1;
        }
        try {
            IoUtils.closeQuietly(inputStream, snapshot);
        } catch (Exception e) {
            LogUtil.e(TAG, StringDecryptKt.decryptString(new byte[]{}, 28) + e.getMessage());
        }
        return available;
    }

    /**
     * Stores the stream in bitmapCache; getBitmap and decodeBitmap do not read from that store.
     */
    public boolean putBitmapStream(String str, InputStream inputStream) {
        return writeEntry(this.bitmapCache, str, inputStream);
    }

    /**
     * Copies the whole stream into value 0 of a new edit of the hashed key. DiskLruCache.edit
     * returns null while another edit of that key is open; then nothing is written and false is
     * returned, though the store is still flushed. written turns true only after commit succeeds.
     * An IOException aborts the editor so no partial entry remains; other exceptions skip the
     * abort. Both buffered streams are closed on every path, which also closes the caller's
     * stream.
     */
    public boolean writeEntry(DiskLruCache diskLruCache, String str, InputStream inputStream) {
        if (diskLruCache == null) {
            LogUtil.d(TAG, StringDecryptKt.decryptString(new byte[]{}, 167));
            return false;
        }
        String hashKey = hashKey(str);
        DiskLruCache.Editor editor = null;
        BufferedOutputStream bufferedOutputStream = null;
        BufferedInputStream bufferedInputStream = null;
        boolean written = false;
        IOException ioFailure = null;
        Exception failure = null;
        try {
            try {
                editor = diskLruCache.edit(hashKey);
                if (editor != null) {
                    OutputStream outputStream = editor.newOutputStream(0);
                    bufferedOutputStream = new BufferedOutputStream(outputStream, 8192);
                    bufferedInputStream = new BufferedInputStream(inputStream, 8192);
                    // Copies one byte per call; the 8192-byte buffers on both sides keep this from
                    // touching the underlying streams for each byte.
                    while (true) {
                        int read = bufferedInputStream.read();
                        if (read == -1) {
                            break;
                        }
                        bufferedOutputStream.write(read);
                    }
                    bufferedOutputStream.flush();
                    editor.commit();
                    written = true;
                }
                // flush writes the store's journal so the committed entry survives a process
                // restart.
                diskLruCache.flush();
            } catch (IOException e) {
                ioFailure = e;
                LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 142) + e.getMessage());
                if (editor != null) {
                    try {
                        editor.abort();
                    } catch (Exception e2) {
                        LogUtil.d(TAG, StringDecryptKt.decryptString(new byte[]{}, 253) + e.getMessage());
                    }
                }
            } catch (Exception e) {
                failure = e;
                LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 126) + e.getMessage());
            }
        } catch (Throwable th) {
            try {
                IoUtils.closeQuietly(bufferedOutputStream);
                IoUtils.closeQuietly(bufferedInputStream);
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecryptKt.decryptString(new byte[]{}, 68) + e.getMessage());
            }
            throw th;
        }
        if (ioFailure != null) {
            try {
                IoUtils.closeQuietly(bufferedOutputStream);
                IoUtils.closeQuietly(bufferedInputStream);
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 124) + e.getMessage());
            }
            return written;
        }
        if (failure != null) {
            try {
                IoUtils.closeQuietly(bufferedOutputStream);
                IoUtils.closeQuietly(bufferedInputStream);
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecryptKt.decryptString(new byte[]{}, 114) + e.getMessage());
            }
            return written;
        }
        try {
            IoUtils.closeQuietly(bufferedOutputStream);
            IoUtils.closeQuietly(bufferedInputStream);
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecryptKt.decryptString(new byte[]{}, 225) + e.getMessage());
        }
        return written;
    }

    /**
     * Returns a path under the app cache directory built from fixed segments and the hashed key,
     * but only after containsResource confirms an entry; otherwise returns an empty string. The
     * path is assembled as a string and does not come from the store itself.
     */
    public String getResourcePath(Context context, String str) {
        if (containsResource(str)) {
            try {
                return context.getCacheDir().getAbsolutePath() + StringDecoder.decode(new byte[]{}, 62) + StringDecryptKt.decryptString(new byte[]{}, 84) + hashKey(str) + StringDecryptKt.decryptString(new byte[]{}, 189);
            } catch (Exception e2) {
                LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 48) + e2.getMessage());
                return "";
            }
        }
        return "";
    }

    /**
     * Returns false for an empty key, a null store, an empty hash or an I/O failure. A non-null
     * snapshot means the entry exists and is readable; it is closed at once, since only presence
     * is needed.
     */
    public boolean containsEntry(DiskLruCache diskLruCache, String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (diskLruCache == null) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 77));
            return false;
        }
        DiskLruCache.Snapshot snapshot;
        try {
            String hashKey = hashKey(str);
            if (TextUtils.isEmpty(hashKey)) {
                return false;
            }
            snapshot = diskLruCache.get(hashKey);
        } catch (IOException e) {
            LogUtil.d(TAG, StringDecryptKt.decryptString(new byte[]{}, 69) + e.getMessage());
            return false;
        } catch (Exception e) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 154) + e.getMessage());
            return false;
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecryptKt.decryptString(new byte[]{}, 161) + e.getMessage());
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the keys that have no data entry, in input order and keeping duplicates; a null or
     * empty list gives null rather than an empty list. With {a, b, a} where only b is stored, the
     * result is {a, a}.
     */
    public ArrayList<String> filterMissing(ArrayList<String> arrayList) {
        if (arrayList == null || arrayList.isEmpty()) {
            return null;
        }
        ArrayList<String> arrayList2 = new ArrayList<>();
        for (String next : arrayList) {
            if (!containsData(next)) {
                arrayList2.add(next);
            }
        }
        return arrayList2;
    }

    /**
     * Decodes the full-size bitmap from dataCache; returns null for an empty key, a missing store
     * or entry, or data BitmapFactory cannot decode.
     */
    public Bitmap getBitmap(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        if (this.dataCache == null) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 80));
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        Bitmap bitmap = null;
        Exception failure = null;
        try {
            try {
                String hashKey = hashKey(str);
                snapshot = this.dataCache.get(hashKey);
                if (snapshot != null) {
                    inputStream = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
            } catch (Exception e) {
                failure = e;
                LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 243) + e.getMessage());
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 206) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 137) + e.getMessage());
                }
            }
            throw th;
        }
        if (failure != null) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 251) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 225) + e.getMessage());
                }
            }
            return null;
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecryptKt.decryptString(new byte[]{}, 17) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 251) + e.getMessage());
            }
        }
        return bitmap;
    }

    /**
     * Computes an integer down-scale factor from the stored image's header. Each side gives
     * floor(image / target), with 1 for a zero target; the smaller factor is kept so neither side
     * drops below its target. Example: a 1000×600 image with target 300×200 gives floor(3.33)=3
     * and floor(3.0)=3, so 3. Results of 1 or less, such as 0 for an image smaller than its
     * target, become 1, as do empty keys, both targets zero, a missing store and errors.
     */
    public int getSampleSize(String str, float targetWidth, float targetHeight) {
        if (TextUtils.isEmpty(str) || (targetWidth == 0.0f && targetHeight == 0.0f)) {
            return 1;
        }
        if (this.dataCache == null) {
            LogUtil.d(TAG, StringDecryptKt.decryptString(new byte[]{}, 6));
            return 1;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        int min = 1;
        Exception failure = null;
        try {
            try {
                String hashKey = hashKey(str);
                snapshot = this.dataCache.get(hashKey);
                if (snapshot != null) {
                    inputStream = snapshot.getInputStream(0);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(inputStream, null, options);
                    // A negative target makes the factor 0 or negative; the check below turns that
                    // into 1.
                    min = Math.min(targetWidth == 0.0f ? 1 : (int) Math.floor(options.outWidth / targetWidth), targetHeight == 0.0f ? 1 : (int) Math.floor(options.outHeight / targetHeight));
                }
            } catch (Exception e) {
                failure = e;
                LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 163) + e.getMessage());
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 177) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, StringDecryptKt.decryptString(new byte[]{}, 225) + e.getMessage());
                }
            }
            throw th;
        }
        if (failure != null) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, StringDecryptKt.decryptString(new byte[]{}, 176) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, StringDecryptKt.decryptString(new byte[]{}, 209) + e.getMessage());
                }
            }
            return 1;
        }
        // Only factors above 1 are returned; any other value goes to the final return of 1.
        if (min > 1) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 115) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, StringDecryptKt.decryptString(new byte[]{}, 21) + e.getMessage());
                }
            }
            return min;
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecryptKt.decryptString(new byte[]{}, 124) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecryptKt.decryptString(new byte[]{}, 180) + e.getMessage());
            }
        }
        return 1;
    }

    /**
     * Decodes the data entry, down-sampled by inSampleSize when it is above 1; BitmapFactory then
     * reduces each side by that factor (4 gives about a quarter width and height). A value of 1 or
     * less decodes at full size. Pairs with getSampleSize, which provides a suitable factor.
     */
    public Bitmap decodeBitmap(String str, int inSampleSize) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        if (this.dataCache == null) {
            LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 223));
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        Bitmap bitmap = null;
        Exception failure = null;
        try {
            try {
                String hashKey = hashKey(str);
                snapshot = this.dataCache.get(hashKey);
                if (snapshot != null) {
                    if (inSampleSize > 1) {
                        inputStream = snapshot.getInputStream(0);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = false;
                        options.inSampleSize = inSampleSize;
                        bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                    } else {
                        inputStream = snapshot.getInputStream(0);
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    }
                }
            } catch (Exception e) {
                failure = e;
                LogUtil.d(TAG, StringDecryptKt.decryptString(new byte[]{}, 152) + e.getMessage());
            }
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 157) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, StringDecryptKt.decryptString(new byte[]{}, 106) + e.getMessage());
                }
            }
            throw th;
        }
        if (failure != null) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, StringDecryptKt.decryptString(new byte[]{}, 209) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 52) + e.getMessage());
                }
            }
            // On failure the bitmap variable is returned, which is null unless the decode finished
            // before the exception.
            return bitmap;
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecryptKt.decryptString(new byte[]{}, 92) + e.getMessage());
            }
        }
        if (snapshot != null) {
            try {
                snapshot.close();
            } catch (Exception e) {
                LogUtil.d(TAG, StringDecryptKt.decryptString(new byte[]{}, 80) + e.getMessage());
            }
        }
        return bitmap;
    }

    /**
     * For an empty key or a missing data store with a callback present, the callback gets the key
     * and null at once and no task is queued. In every other case a LoadTask carrying the key, the
     * int argument and the callback is run on TaskExecutor2.
     */
    public void requestAsyncChecked(String str, int i2, Callback2 callback2) {
        if ((TextUtils.isEmpty(str) || this.dataCache == null) && callback2 != null) {
            callback2.onResult(str, null);
        } else {
            TaskExecutor2.execute(new LoadTask(str, i2, callback2));
        }
    }

    /**
     * Each byte is masked with 255 so negative values map to 0–255, then padded to two hex digits:
     * -1 gives "ff" and 10 gives "a", padded to "0a". A null array gives an empty string.
     */
    private String bytesToHex(byte[] bArr) {
        if (bArr == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b2 : bArr) {
            String hexString = Integer.toHexString(b2 & 255);
            if (hexString.length() == 1) {
                sb.append('0');
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    /**
     * Like getResourcePath but checks bitmapCache and uses its own fixed path segments; returns an
     * empty string when no bitmap entry exists.
     */
    public String getImagePath(Context context, String str) {
        if (containsBitmap(str)) {
            try {
                return context.getCacheDir().getAbsolutePath() + StringDecoder.decode(new byte[]{}, 74) + StringDecoder.decode(new byte[]{}, 135) + hashKey(str) + StringDecoder.decode(new byte[]{}, 165);
            } catch (Exception e2) {
                LogUtil.d(TAG, StringDecoder.decode(new byte[]{}, 146) + e2.getMessage());
                return "";
            }
        }
        return "";
    }

    /**
     * Passes the key, the int argument and the callback to a LoadTask on TaskExecutor2, after the
     * immediate null callback when the key is empty or the data store is missing.
     */
    public void requestAsync(String str, int i2, Callback2 callback2) {
        if ((TextUtils.isEmpty(str) || this.dataCache == null) && callback2 != null) {
            callback2.onResult(str, null);
        }
        TaskExecutor2.execute(new LoadTask(str, i2, callback2));
    }
}
