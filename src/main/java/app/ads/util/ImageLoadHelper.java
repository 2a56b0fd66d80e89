/*
 * Loads an image into an ImageView by picking a key from one of four key arrays, chosen by a mode
 * number and two flags. It then hands that key to the shared ImageRequestBuilder with a value read
 * from PreferenceStore. Two getters read integer values from the global config.
 */
package app.ads.util;

import android.widget.ImageView;

import app.ads.sdk.core.base.ConfigHolder.AppGlobals;
import app.ads.image.ImageRequestBuilder;
import app.util.crypto.StringDecryptKt;

public class ImageLoadHelper {

    public static final String[] keysMode0 = new String[]{};

    public static final String[] keysMode1 = new String[]{};

    public static final String[] keysMode2 = new String[]{};

    public static final String[] keysMode3 = new String[]{};

    /**
     * Returns without loading when the view is null. A keysMode outside 0 to 3 passes a null key
     * to the loader.
     */
    public static void loadWithMode(ImageView imageView, int keysMode, boolean allowNetwork, boolean isRetry) {
        if (imageView == null) return;

        // Index into the selected key set: the third argument wins over the fourth
        int pick = 0;
        // For example, allowNetwork true with isRetry true gives index 2, and both false gives
        // index 0.
        if (allowNetwork) {
            pick = 2;
        } else if (isRetry) {
            pick = 1;
        } else {
            pick = 0;
        }

        String key;
        switch (keysMode) {
            case 0: key = keysMode0[pick]; break;
            case 1: key = keysMode1[pick]; break;
            case 2: key = keysMode2[pick]; break;
            case 3: key = keysMode3[pick]; break;
            default: key = null; break;
        }
        ImageRequestBuilder.getInstance().load(
                key,
            imageView,
            null,
            PreferenceStore.get(StringDecryptKt.decrypt(new byte[]{}, 241))
        );
    }

    public static  int getPlaceholderResId() {
        return ConfigReader.getInt(AppGlobals.getInstance().getConfig(), 44);
    }

    public static  int getErrorResId() {
        return ConfigReader.getInt(AppGlobals.getInstance().getConfig(), 16);
    }

    /**
     * Uses key set 0 with isRetry false, so the index is 2 or 0.
     */
    public static void loadDefault(ImageView imageView, boolean allowNetwork) {
        loadWithMode(imageView, 0, allowNetwork, false);
    }
}
