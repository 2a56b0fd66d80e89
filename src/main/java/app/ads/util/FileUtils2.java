/*
 * Resolves a directory tree rooted in the app's external cache, falling back to internal cache
 * when external storage is absent, plus a directory from Context.getDir, creating subdirectories
 * when they are asked for. The Context always comes from the TrackingManager singleton, so it must
 * be set before any call. The write helpers come in a quiet form that returns false and a form
 * that throws, and the atomic writer goes through a temp file when the target already exists.
 * getCachedFile and findValidFile look up entries in the data and offline directories and refresh
 * their modification time on a hit.
 */
package app.ads.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipFile;

import app.stats.TrackingManager;
import app.sdk.core.base.ads.text.CharsetHolder;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

/**
 * 文件工具类
 */

public class FileUtils2 {

    public static final String TAG = StringDecoder.decode(new byte[]{}, 38);

    public static File getRootDir() {
        File tmp = new File(getBaseDir(), StringDecoder.decode(new byte[]{}, 70));
        if (!tmp.exists()) {
            // The result of mkdirs is ignored, so the returned File may still be missing if
            // creation failed.
            tmp.mkdirs();
        }
        return tmp;
    }

    public static File getBaseDir() {
        // getExternalCacheDir returns null when shared storage is unavailable, and that case
        // selects the internal cache.
        File externDir = TrackingManager.getInstance().getContext().getApplicationContext().getExternalCacheDir();
        File cacheDir = TrackingManager.getInstance().getContext().getApplicationContext().getCacheDir();
        return null != externDir ? externDir : cacheDir;
    }

    public static File getOfflineDir() {
        File intDir = new File(getRootDir(), StringDecryptKt.decryptString(new byte[]{}, 168));
        if (!intDir.exists()) {
            intDir.mkdirs();
        }
        return intDir;
    }

    public static File getCacheDir2() {
        // Unlike the other getters, this one does not create the directory.
        return new File(TrackingManager.getInstance().getContext().getCacheDir(), StringDecoder.decode(new byte[]{}, 202));
    }

    public static File getDataDir() {
        File rootDir = getRootDir();
        if (rootDir == null) {
            return null;
        }
        File tmpDir = new File(rootDir, StringDecryptKt.decryptString(new byte[]{}, 48));
        if (!tmpDir.exists()) {
            tmpDir.mkdirs();
        }
        return tmpDir;
    }


    public static File getPrivateDir() {
        // Context.getDir creates the directory when needed, with MODE_PRIVATE access.
        return TrackingManager.getInstance().getContext()
                .getDir(StringDecryptKt.decryptString(new byte[]{}, 34), Context.MODE_PRIVATE);

    }

    public static File getPrivateSubDir() {
        File subDir = new File(getPrivateDir(), StringDecoder.decode(new byte[]{}, 172));
        if (!subDir.exists()) {
            subDir.mkdirs();
        }
        return subDir;
    }


    public static boolean isValidZip(File zipFile) {
        try {
            // Opening a ZipFile parses its central directory, so a truncated or non-zip file
            // throws and yields false.
            ZipFile z = new ZipFile(zipFile);
            z.close();
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public static String hashString(String value) {
        // Uses the same digest as hashFileName, so both return the same string for the same input.
        return HashUtils.digestString(value);
    }

    public static String hashFileName(String value) {
        return HashUtils.digestString(value);
    }


    /**
     * 写文本到文件，安全模式
     */
    public static boolean writeTextQuiet(File file, String content) {
        // A null or empty string returns false without touching the file.
        if (file != null && !TextUtils.isEmpty(content)) {
            return writeBytesQuiet(file, content.getBytes(CharsetHolder.CHARSET));
        }
        return false;
    }

    /**
     * 写入字节数组到文件安全模式
     */
    public static boolean writeBytesQuiet(File file, byte[] data) {
        // An empty array is allowed and leaves a created or truncated empty file.
        if (file != null && data != null) {
            try {
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(data);
                fos.flush();
                fos.close();
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 拷贝输入流到文件
     */
    public static boolean copyStream(InputStream in, File target) {
        if (in != null && target != null) {
            FileOutputStream fos = null;
            try {
                File parentFile = target.getParentFile();
                // Missing parent directories are created first, and the method returns false if
                // that fails.
                if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
                    return false;
                } else {
                    fos = new FileOutputStream(target);
                    byte[] buffer = new byte[16384];
                    int readLen = 0;
                    // Copies in 16 KB chunks until read returns 0 or -1.
                    while ((readLen = in.read(buffer)) > 0) {
                        fos.write(buffer, 0, readLen);
                    }
                    return true;
                }
            } catch (Throwable throwable) {
                // On failure the target may hold part of the data. The path is logged and false is
                // returned.
                String message = String.format(StringDecoder.decode(new byte[]{}, 28), target.getAbsolutePath());
                Logger.logMessage(message);
            } finally {
                // Both streams are closed here, including the caller's input stream.
                closeInput(in);
                closeOutput(fos);
            }
            return false;
        } else {
            return false;
        }
    }

    public static void closeInput(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception ex) {
            }
        }
    }

    public static void closeOutput(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception ex) {
            }
        }
    }


    /**
     * 原子化写入文本到文件
     */
    public static void writeText(File file, String content) throws Exception {
        if (file != null && !TextUtils.isEmpty(content)) {
            writeBytesAtomic(file, content.getBytes(CharsetHolder.CHARSET));
        }
    }

    /**
     * 原子化写入字节数组到文件
     */
    public static void writeBytesAtomic(File file, byte[] data) throws Exception {
        // Null or empty data writes nothing and does not throw.
        if (file != null && data != null && data.length != 0) {
            File parentDir = file.getParentFile();
            if (parentDir != null) {
                parentDir.mkdirs();
            }
            if (file.exists()) {
                // The temp name adds the thread name and nanoTime, so concurrent writers to the
                // same file do not share a temp file.
                String tmpName = file.getName() + StringDecoder.decode(new byte[]{}, 36) + Thread.currentThread().getName() + StringDecoder.decode(new byte[]{}, 116) + System.nanoTime();
                File tmpFile = new File(parentDir, tmpName);
                writeBytes(tmpFile, data);
                // Rename replaces the existing file in one step, so readers never see a
                // half-written file. The rename result is not checked.
                tmpFile.renameTo(file);
            } else {
                // A new file is written in place, and a failure midway can leave a partial file.
                writeBytes(file, data);
            }
        }
    }

    /**
     * 写入字节数组到文件
     */
    public static void writeBytes(File file, byte[] data) throws Exception {
        // Exceptions from opening or writing reach the caller, and the finally block still closes
        // the stream.
        if (file != null && data != null && data.length != 0) {
            BufferedOutputStream bos = null;

            try {
                bos = new BufferedOutputStream(new FileOutputStream(file));
                bos.write(data);
                bos.flush();
            } finally {
                if (bos != null) {
                    bos.close();
                }
            }

        }
    }

    public static boolean moveFile(File source, File target) {
        if (source != null && target != null && source.exists()) {
            // A failed rename, for example across filesystems, falls back to copying. In that case
            // the source file stays in place and copyStream closes the input.
            if (!source.renameTo(target)) {
                try {
                    InputStream is = new FileInputStream(source);
                    return copyStream(is, target);
                } catch (FileNotFoundException e) {
                    return false;
                }
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * 读取文件的全部字节，失败时返回 null
     */
    public static byte[] readBytes(File file) {
        if (file != null && file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // The buffer is sized from available(), and a single read call fills it.
                byte[] data = new byte[fis.available()];
                fis.read(data);
                return data;
            } catch (IOException e) {
                return null;
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return null;
    }

    public static String readText(File target) {
        byte[] data = readBytes(target);
        // A missing or unreadable file gives null rather than an empty string.
        return data != null ? new String(data, CharsetHolder.CHARSET) : null;
    }


    public static File getCachedFile(String fileId) {
        try {
            File dataDir = getDataDir();
            // An empty id or a missing data directory returns null.
            if (!TextUtils.isEmpty(fileId) && dataDir != null && dataDir.exists()) {
                File f = new File(dataDir, fileId);
                if (f.exists()) {
                    // On a hit the modification time is refreshed, so recently used entries carry
                    // a fresh timestamp. The File is returned even when it does not exist.
                    f.setLastModified(System.currentTimeMillis());
                }
                return f;
            }
        } catch (Exception e) {
            Logger.logErrorWithThrowable(TAG, StringDecryptKt.decryptString(new byte[]{}, 232), e);
        }
        return null;
    }

    /**
     * 仅当标记文件与目标文件同时存在时返回目标文件，否则删除多余的标记文件
     */
    public static File findValidFile(String hash) {
        try {
            File offlineDir = getOfflineDir();
            String fileHash = hashFileName(hash);
            if (TextUtils.isEmpty(fileHash)) {
                return null;
            }
            // The marker is the hashed name plus a fixed suffix, in the same offline directory as
            // the target.
            File markerFile = new File(offlineDir, fileHash + StringDecoder.decode(new byte[]{}, 115));
            File file = new File(offlineDir, fileHash);
            if (markerFile.exists()) {
                if (file.exists()) {
                    file.setLastModified(System.currentTimeMillis());
                    markerFile.setLastModified(System.currentTimeMillis());
                    Logger.logFormat(TAG, StringDecoder.decode(new byte[]{}, 187), file.getName());
                    return file;
                }else {
                    // A marker without its target is deleted. A target without a marker is left in
                    // place, and the method returns null for it.
                    markerFile.delete();
                }
            }
        } catch (Exception e) {
            Logger.logErrorWithThrowable(TAG, StringDecryptKt.decryptString(new byte[]{}, 127), e);
        }
        return null;
    }


}
