// Stand-in for the ad SDK's image-cache check: an entry is valid when it is a readable, non-empty file.
package app.ads.sdk.cache.store.image.check;

import java.io.File;

public final class CacheValidator {
    public static boolean isValid(File file) {
        return file != null && file.isFile() && file.canRead() && file.length() > 0;
    }
}
