// Stand-in for the ad SDK's image loader: it shows images stored on this machine, through ImageLoader.
package app.ads.image;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.File;

import app.ads.util.ImageLoader;
import app.ads.util.MainThreadHandler;

/**
 * It loads an image stored on this machine (a file path or a file: address) through
 * app.ads.util.ImageLoader and shows it in the view on the main thread; other addresses are not
 * fetched. Its callers pass no listener, and the option is not used.
 */
public final class ImageRequestBuilder {
    private static final ImageRequestBuilder INSTANCE = new ImageRequestBuilder();

    public static ImageRequestBuilder getInstance() {
        return INSTANCE;
    }

    public boolean load(String url, final ImageView view, Object listener, String option) {
        if (TextUtils.isEmpty(url) || view == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String path = uri.getScheme() == null ? url : "file".equalsIgnoreCase(uri.getScheme()) ? uri.getPath() : null;
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        final Bitmap bitmap = ImageLoader.loadImage(new File(path), view, false);
        if (bitmap == null) {
            return false;
        }
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                view.setImageBitmap(bitmap);
            }
        });
        return true;
    }
}
