/*
 * Extracts a zip stream into a directory and deletes files or directory trees, either in place or
 * on a background thread. unzip creates the target directory through mkdirs. For each entry it
 * then either creates a directory, or creates the file with createFileWithParents and copies the
 * entry's bytes into it. mkdirs builds missing paths from the topmost absent ancestor downward,
 * and deleteRecursively removes children before their parent.
 */
package com.vivo.mobilead.cache;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class FileUtils2 {

    /**
     * Returns true only after every entry has been written. An exception, a stalled read or an
     * entry name containing the decoded marker returns false and leaves any already extracted
     * files on disk.
     */
    public static boolean unzip(String path, InputStream in) {
        File dest = new File(path);
        String destFilePath = "";
        ZipInputStream zis = null;
        OutputStream out = null;
        try {
            if(!dest.exists()) {
                mkdirs(dest);
            }
            // The decoded suffix is joined to the absolute path once; every entry path below is
            // this prefix followed by the entry's own name.
            destFilePath = dest.getAbsolutePath() + StringDecryptKt.decryptString(new byte[]{}, 219);

            // The ZipInputStream constructor that takes a Charset exists only from API 24; older
            // releases use the default constructor, which decodes entry names as UTF-8.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Charset charset = Charset.forName(StringDecoder.decode(new byte[]{}, 106));
                zis = new ZipInputStream(in, charset);
            } else {
                zis = new ZipInputStream(in);
            }
            // Only the first 4 KB of this 20 KB buffer are used, since each read asks for at most
            // 4 KB.
            byte[] buffer = new byte[20 * 1024];
            int len;
            while(true) {
                ZipEntry ze = zis.getNextEntry();
                if(ze == null) {
                    break;
                }

                File file = new File(destFilePath + ze.getName());
                // On this abort path the open file stream is flushed and closed and the zip stream
                // closed before returning false. The finally block then closes both again, which
                // closeQuietly tolerates.
                if(ze.getName().contains(StringDecoder.decode(new byte[]{}, 227))) {
                    if(out != null) {
                        try {
                            out.flush();
                        } catch (Exception ignored) {
                        }
                        closeQuietly(out);
                    }
                    closeQuietly(zis);
                    return false;
                }
                if(ze.isDirectory()) {
                    mkdirs(file);
                } else {
                    try {
                        // A failed delete is ignored, since the FileOutputStream opened below
                        // truncates the file anyway.
                        if(file.exists()) {
                            file.delete();
                        }
                    } catch (Exception ignored) {
                    }
                    createFileWithParents(file);
                    // Closes the previous entry's stream before opening the next, so at most one
                    // output file is open at a time.
                    closeQuietly(out);
                    out = new FileOutputStream(file);
                    while(true) {
                        // A zero-length read is retried once. A second zero raises an IOException
                        // that the outer catch logs before returning false. A negative count ends
                        // only the current entry, not the archive.
                        len = zis.read(buffer, 0, 4 * 1024);
                        if(len == 0) {
                            len = zis.read(buffer, 0, 4 * 1024); // retry once on an empty read
                        }
                        if(len < 0) {
                            break;
                        }
                        if(len == 0) {
                            closeQuietly(out);
                            throw new IOException(StringDecryptKt.decryptString(new byte[]{}, 49));
                        }
                        out.write(buffer, 0, len);
                    }
                }
            }
        } catch (Exception e) {
            String tag = StringDecoder.decode(new byte[]{}, 68);
            LogUtil.e(tag, e.getMessage());
            return false;
        } finally {
            // Runs on every exit, including the early returns, so the last entry's stream and the
            // zip stream are both flushed or closed.
            if(out != null) {
                try {
                    out.flush();
                } catch (Exception e) {
                }
                closeQuietly(out);
            }
            if(zis != null) {
                closeQuietly(zis);
            }
        }
        return true;
    }

    /**
     * File.delete removes only empty directories, so children are deleted first. Failed deletions
     * are ignored and can leave parts of the tree behind; a null or missing path does nothing.
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if(fileOrDirectory != null && fileOrDirectory.exists()) {
            if(fileOrDirectory.isDirectory()) {
                File[] files = fileOrDirectory.listFiles();
                if(files != null && files.length > 0) {
                    for (File file : files) {
                        deleteRecursively(file);
                    }
                }
            }
            fileOrDirectory.delete();
        }
    }

    /**
     * Pushes each missing ancestor up to the first one that exists, then pops and creates them
     * top-down. Example: if /data/x exists but /data/x/a/b does not, b then a are pushed, and a is
     * created before b. After the first failed mkdir the remaining entries are popped without
     * being attempted and false is returned. An existing dir returns true.
     */
    private static boolean mkdirs(File dir) {
        try {
            Stack<File> needDirs = new Stack<File>();
            while (dir != null && !dir.exists()) {
                needDirs.push(dir);
                dir = dir.getParentFile();
            }
            boolean result = true;
            while (needDirs.size() > 0) {
                File needDir = needDirs.pop();
                if (result) {
                    result = needDir.mkdir();
                }
            }
            return result;
        } catch (Exception e) {
            return false;
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if(closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Returns at once while the deletion runs on a ThreadUtils worker. The class lock keeps two
     * background deletions from running together, though deleteRecursively called directly takes
     * no lock. Null or empty paths are skipped and any Throwable is logged.
     */
    public static void deleteInBackground(final String path) {
        ThreadUtils.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if(!TextUtils.isEmpty(path)) {
                        synchronized (FileUtils2.class) {
                            FileUtils2.deleteRecursively(new File(path));
                        }
                    }
                } catch (Throwable e) {
                    String msg = e.getMessage();
                    LogUtil.e(StringDecoder.decode(new byte[]{}, 100), msg);
                }
            }
        });
    }

    /**
     * Returns false when the file already exists; an IOException from createNewFile reaches the
     * caller.
     */
    private static boolean createFileWithParents(File file) throws IOException {
        File parent = file.getParentFile();
        if(parent != null && !parent.exists()) {
            mkdirs(parent);
        }
        try {
            boolean result = file.createNewFile();
            return result;
        } catch (IOException e) {
            throw e;
        }
    }
}
