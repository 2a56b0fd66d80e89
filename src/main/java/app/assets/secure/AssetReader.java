/*
 * Checks for and reads text files bundled in the app's assets. existsInAssets splits the path at
 * the last occurrence of a decoded separator, lists that asset directory and looks for an exact
 * name match. readAsset opens and decodes a file only after that check passes. Every failure,
 * whether a missing file or an IOException, yields false or an empty string rather than an
 * exception.
 */
package app.assets.secure;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import app.message.SingletonBase;
import app.util.crypto.StringDecryptKt;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class AssetReader extends SingletonBase {
    public static boolean existsInAssets(String filePath, Context context) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        AssetManager assetManager = context.getAssets();
        try {
            String dirName = "";
            String fileName = filePath;
            // The split happens only when the separator occurs after index 0; otherwise the full
            // path is looked up as a name in the root asset directory, with dirName left empty.
            if (filePath.lastIndexOf(StringDecryptKt.decryptString(new byte[]{}, 166)) > 0) {
                dirName = filePath.substring(0, filePath.lastIndexOf(StringDecryptKt.decryptString(new byte[]{}, 88)));
                fileName = filePath.substring(filePath.lastIndexOf(StringDecryptKt.decryptString(new byte[]{}, 185)) + 1, filePath.length());
            }
            String[] fileNames = assetManager.list(dirName);
            if (fileNames != null) {
                for (String string : fileNames) {
                    // The comparison is an exact string match, so a name differing only in case
                    // counts as absent.
                    if (string.equals(fileName)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String readAsset(String filePath, Context context) {
        if (existsInAssets(filePath, context)) {
            try {
                InputStream is = context.getAssets().open(filePath);
                // The buffer is sized from available() and filled by a single read call.
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();
                // From API 19 the StandardCharsets constant is used; older releases look the
                // charset up by a decoded name.
                if (Build.VERSION.SDK_INT >= 19) {
                    return new String(buffer, StandardCharsets.UTF_8);
                }
                return new String(buffer, Charset.forName(StringDecryptKt.decryptString(new byte[]{}, 229)));
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }
}
