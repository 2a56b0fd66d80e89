/*
 * Holds mutable request settings: three timeouts, each defaulting to 60, and a header map, which
 * toString joins into one text ending in a closing brace.
 */
package app.http.client;

import java.util.LinkedHashMap;
import java.util.Map;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class RequestConfig {

    public int connectTimeout = 60;
    public int readTimeout = 60;
    public int writeTimeout = 60;
    /**
     * LinkedHashMap keeps headers in insertion order, so toString lists them as added.
     */
    public Map<String, String> headers = new LinkedHashMap<>();

    @Override
    public String toString() {
        return StringDecryptKt.decryptString(new byte[]{}, 123)
                + connectTimeout
                + StringDecryptKt.decryptString(new byte[]{}, 113) + headers
                + StringDecoder.decode(new byte[]{}, 234) + readTimeout
                + StringDecryptKt.decryptString(new byte[]{}, 78) + writeTimeout
                + "}";
    }
}
