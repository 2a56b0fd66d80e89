// Stand-in for the ad SDK's cached image: a cached file and the address it was fetched for.
package app.ads.sdk.cache.store.image;

import java.io.File;

public class CachedImage {
    public final File file;
    public final String url;

    private CachedImage(File file, String url) {
        this.file = file;
        this.url = url;
    }

    public static CachedImage fromFile(File file, String url) {
        return file == null ? null : new CachedImage(file, url);
    }
}
