/*
 * Copies a response body into the disk cache under the request's URL and reports the body's length
 * and whether the cache write succeeded. parse holds one static lock, so parses across all
 * instances run one at a time. It first takes a length from the stream, may then replace it from a
 * header, and only then hands the stream to DiskCache.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import com.vivo.mobilead.cache.DiskCache;

public class CacheableRequest extends ApiRequest<CacheableRequest.ContentInfo> {
    /**
     * Zero-length array used only as a monitor that every instance shares.
     */
    private static byte[] lock = new byte[0];
    /**
     * Used as the cache key passed to DiskCache in parse.
     */
    private String url2;

    public CacheableRequest(String url, RequestConfig requestConfig) {
        super(1, url, requestConfig);
        this.url2 = url;
    }

    @Override
    public Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public ContentInfo parse(Response2 response) {
        synchronized (lock) {
            ContentInfo contentInfo = new ContentInfo();
            if (response != null) {
                try {
                    InputStream inputStream = response.inputStream;
                    if (inputStream != null) {
                        // available() counts only bytes readable without blocking, so this can be
                        // 0 for a body still arriving; an IOException leaves contentLength at 0.
                        contentInfo.contentLength = inputStream.available();
                    }
                } catch (IOException e) {
                }
            }
            try {
                // The length given in the response headers, where there is one, over what the stream has ready
                if (response != null && response.headers != null && response.headers.containsKey(StringDecoder.decode(new byte[]{}, 191))) {
                    String str = response.headers.get(StringDecryptKt.decryptString(new byte[]{}, 145));
                    if (!TextUtils.isEmpty(str)) {
                        // A non-numeric value throws NumberFormatException, which is caught below
                        // and keeps the stream-based length.
                        contentInfo.contentLength = Long.parseLong(str);
                    }
                }
            } catch (Exception e2) {
            }
            if (response != null && response.inputStream != null) {
                // The cache write comes after the length reads; success stays false when there is
                // no response or no stream.
                contentInfo.success = DiskCache.getInstance().putData(this.url2, response.inputStream);
            }
            return contentInfo;
        }
    }

    public static class ContentInfo {
        public long contentLength;
        public boolean success;
    }
}
