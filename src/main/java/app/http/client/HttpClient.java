/*
 * Forwards requests to the HttpClientManager singleton: GET calls pass the url and an optional map
 * to getWithParams, while POST wraps a string body, logs it, then calls executePostString.
 */
package app.http.client;

import android.util.Log;

import java.util.Map;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HttpClient {

    public HttpClient() {
        new RequestConfig();
        // Calls getInstance at construction, so any manager setup runs here rather than on the
        // first request.
        ensureInitialized();
    }

    public HttpResponse get(String url) {
        return getWithHeaders(url, null);
    }

    public HttpResponse getWithHeaders(String url, Map<String, String> params) {
        try {
            return HttpClientManager.getInstance().getWithParams(url, params);
        } catch (Exception e) {
            // Any exception from the manager is swallowed and a new empty HttpResponse is
            // returned, so failures reach callers only as an empty result.
            return new HttpResponse();
        }
    }

    public HttpResponse post(String url, String body) {
        RequestBody requestBody = RequestBody.create(
                MediaType.parse(StringDecryptKt.decryptString(new byte[]{}, 228)), body);
        return executeRequest(url, requestBody);
    }

    public final HttpResponse executeRequest(String url, RequestBody requestBody) {
        String logMsg = StringDecryptKt.decryptString(new byte[]{}, 72)
                + url + StringDecryptKt.decryptString(new byte[]{}, 134)
                + requestBody.toString();
        Log.i(StringDecoder.decode(new byte[]{}, 195), logMsg);

        HttpClientManager manager = HttpClientManager.getInstance();
        // Unlike getWithHeaders, failures here are not caught and propagate to the caller.
        return manager.executePostString(url, requestBody);
    }

    public final void ensureInitialized() {
        HttpClientManager.getInstance();
    }

    public interface ResponseCallback {
        void onResponse(HttpResponse response);
    }
}
