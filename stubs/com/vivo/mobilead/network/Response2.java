// Stand-in for the vivo ad SDK's HTTP response: the body stream (under both names the SDK reads it by), the headers
// and the charset named by the Content-Type header.
package com.vivo.mobilead.network;

import java.io.InputStream;
import java.util.Map;

public class Response2 {
    public final InputStream inputStream;
    public final InputStream stream;
    public final Map<String, String> headers;
    public final String charset;

    public Response2(InputStream inputStream, Map<String, String> headers) {
        this.inputStream = inputStream;
        this.stream = inputStream;
        this.headers = headers;
        this.charset = headers == null ? null : charsetOf(headers.get("Content-Type"));
    }

    private static String charsetOf(String contentType) {
        if (contentType == null) {
            return null;
        }
        for (String part : contentType.split(";")) {
            String p = part.trim();
            if (p.toLowerCase().startsWith("charset=")) {
                return p.substring(8);
            }
        }
        return null;
    }
}
