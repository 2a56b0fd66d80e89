/*
 * Starts an activity to view a given file, picking the URI form by Android version; a null file
 * does nothing.
 */
package app.assets.secure;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import java.io.File;

public class FileOpener {
    public static void openFile(Context context, File file) {
        if (file != null) {
            Intent intent;
            Uri data;
            String type;
            if (Build.VERSION.SDK_INT >= 24) {
                // API 24+ needs a content URI from the FileProvider with read permission granted
                intent = new Intent(StringDecoder.decode(new byte[]{}, 44));
                // Value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app
                // read the content URI.
                intent.setFlags(1);
                // The authority is the package name plus a decoded suffix; getUriForFile throws if
                // no matching FileProvider is configured.
                data = FileProvider.getUriForFile(context, context.getPackageName() + StringDecoder.decode(new byte[]{}, 233), file);
                type = StringDecoder.decode(new byte[]{}, 96);
            } else {
                intent = new Intent(StringDecryptKt.decryptString(new byte[]{}, 181));
                // Below API 24 a plain file URI is passed, with no permission grant.
                data = Uri.fromFile(file);
                type = StringDecoder.decode(new byte[]{}, 201);
            }
            intent.setDataAndType(data, type);
            // NEW_TASK lets this start from a non-activity Context and is added alongside any flag
            // already set.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
