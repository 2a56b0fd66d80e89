/*
 * Deletes app storage trees. Each clear method resolves one location and hands it to
 * deleteRecursively, which walks the tree depth first and logs each entry. A location is either a
 * directory from Context or a path made by joining decoded strings around the package name.
 * clearAll runs the fixed locations in a set order and then each extra path given; an empty
 * varargs array just skips that last step. Null, missing or non-directory targets are ignored.
 */
package app.assets.secure;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import java.io.File;

public class CacheCleaner {
    public static void clearCacheDir(Context context) {
        deleteRecursively(context.getCacheDir());
    }

    public static void clearExternalCache(Context context) {
        // External cache is cleared only when the storage state string equals the decoded value.
        if (Environment.getExternalStorageState().equals(StringDecoder.decode(new byte[]{}, 70))) {
            deleteRecursively(context.getExternalCacheDir());
        }
    }

    public static void clearAppData(Context context) {
        deleteRecursively(new File(StringDecoder.decode(new byte[]{}, 222) + context.getPackageName() + StringDecoder.decode(new byte[]{}, 105)));
    }

    public static void clearExternalAppData(Context context) {
        deleteRecursively(new File(StringDecoder.decode(new byte[]{}, 175) + context.getPackageName() + StringDecryptKt.decryptString(new byte[]{}, 196)));
    }

    public static void clearFilesDir(Context context) {
        deleteRecursively(context.getFilesDir());
    }

    public static void clearAll(Context context, String... pathsToDelete) {
        clearCacheDir(context);
        clearExternalCache(context);
        clearExternalAppData(context);
        clearAppData(context);
        clearFilesDir(context);
        // Each extra path goes through deleteRecursively, so a path naming a plain file rather
        // than a directory is left in place.
        for (String path : pathsToDelete) {
            clearPath(path);
        }
    }

    public static void clearPath(String path) {
        deleteRecursively(new File(path));
    }

    // Deletes the directory's contents and then the directory itself
    public static void deleteRecursively(File file) {
        // Only existing directories are processed; files are deleted only when found inside a
        // directory being walked.
        if (file != null && file.exists() && file.isDirectory()) {
            for (File f : file.listFiles()) {
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decode(new byte[]{}, 153));
                sb.append(f.getPath());
                Log.i(StringDecoder.decode(new byte[]{}, 16), sb.toString());
                try {
                    // Subdirectories recurse first, so each one is emptied before its own call
                    // removes it at the end.
                    if (f.isDirectory()) {
                        deleteRecursively(f);
                    } else {
                        boolean success = f.delete();
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(StringDecryptKt.decryptString(new byte[]{}, 150));
                        sb2.append(success);
                        Log.i(StringDecryptKt.decryptString(new byte[]{}, 140), sb2.toString());
                    }
                } catch (Exception e) {
                    Log.i(StringDecryptKt.decryptString(new byte[]{}, 7), StringDecoder.decode(new byte[]{}, 86) + e.toString());
                }
            }
            file.delete();
        }
    }
}
