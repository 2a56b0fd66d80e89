// Stand-in for the vivo ad SDK's APK cache index entry: status, path, key, size (KB) and time.
package com.vivo.mobilead.cache.disk;

public class CacheEntry {
    public String status;
    public String path;
    public String key;
    public long size;
    public long timestamp;
}
