/*
 * Runs one HTTP request described by an ApiRequest and hands the parsed result back to it.
 * requestWithRetry repeats request() until one attempt succeeds; request() checks the network
 * block and cancellation, builds a form-encoded body for POST, opens the connection, and parses
 * only a 200 response through params.parse. A non-null parse result is also passed to
 * params.deliver. Every failure path ends in a RequestException, so callers never see a raw
 * IOException.
 */
package com.vivo.mobilead.network;

import android.net.Uri;

import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetUtils;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class HttpRequestTask extends BaseRequest<Object> {
    private ApiRequest params;
    public HttpRequestTask(ApiRequest params) {
        super();
        this.params = params;
    }

    @Override
    public Object requestWithRetry(int retryCount) throws RequestException {
        for (int i = 0; i < retryCount; i++) {
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 118) + i);
            try {
                return request();
            } catch (RequestException e) {
                LogUtil.error(StringDecoder.decode(new byte[]{}, 238), StringDecoder.decode(new byte[]{}, 182));
            }
        }
        throw new RequestException(40216, StringDecoder.decode(new byte[]{}, 208));
    }

    @Override
    public Object request() throws RequestException {

        // The block check is skipped when the manager has no context yet. It runs before the
        // cancellation check, so a blocked request reports 40216 even if it was also cancelled.
        if (AdManager2.getInstance().getContext() != null && NetUtils.shouldBlockRequest(AdManager2.getInstance().getContext())) {
            throw new RequestException(40216, StringDecryptKt.decrypt(new byte[]{}, 143));
        }

        String urlStr = params.getUrl();
        // A cancelled request that has not finished gets its own code, 402127, which callers can
        // tell apart from the generic 40216.
        if (params.isCancelled()&&!params.isFinished()) {
            throw new RequestException(402127, StringDecryptKt.decrypt(new byte[]{}, 199));
        }
        String logUrl = StringDecoder.decode(new byte[]{}, 255) + urlStr
                + StringDecoder.decode(new byte[]{}, 153);
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 202), logUrl);
        HttpURLConnection httpURLConnection = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        BufferedOutputStream out = null;
        // Type 2 is sent as POST and 1 as GET. Any other value sets no method, leaving
        // HttpURLConnection's default.
        int metchod = params.getType();
        Uri.Builder builder = new Uri.Builder();

        Response2 response2 = null;
        // The POST body is the entries of params.getHeaders(), form-encoded by Uri.Builder. For
        // example, {a=1, b=x y} becomes a=1&b=x%20y. A null map yields no pairs, and the pair
        // order follows the map's iteration order.
        if (metchod == 2) {//post
            Map<String, String> postParams = params.getHeaders();
            if (postParams == null) {
                postParams = new HashMap<String, String>();
            }
            for (Map.Entry<String, String> entry : postParams.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        String postStr = builder.build().getEncodedQuery();
        String string = StringDecryptKt.decrypt(new byte[]{}, 167) + urlStr;
        LogUtil.debug(StringDecryptKt.decrypt(new byte[]{}, 5), string);
        try {
            httpURLConnection = openConnection(urlStr);
            httpURLConnection.setConnectTimeout(10 * 1000);
            httpURLConnection.setReadTimeout(10 * 1000);

            if (metchod == 2) {//post
                httpURLConnection.setDoOutput(true);
                // Fixed-length streaming needs the byte count before getOutputStream is called,
                // and it lets the body stream out without being buffered first.
                httpURLConnection.setFixedLengthStreamingMode(postStr.getBytes().length);
                httpURLConnection.setRequestMethod(StringDecoder.decode(new byte[]{}, 126));
                outputStream = httpURLConnection.getOutputStream();
                out = new BufferedOutputStream(outputStream);
                out.write(postStr.getBytes(params.getMethod()));
                out.flush();
                // The streams are closed and set to null here so the finally block does not close
                // them a second time.
                out.close();
                out = null;
                outputStream.close();
                outputStream = null;

            } else if (metchod == 1) {//get
                httpURLConnection.setRequestMethod(StringDecryptKt.decrypt(new byte[]{}, 70));
            }

            // Reading the header fields forces the request to complete. The response headers are
            // then reduced through HttpUtils.firstValues before they are handed to Response2.
            Map<String, String> headers = HttpUtils.firstValues(httpURLConnection.getHeaderFields());
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 244), StringDecryptKt.decrypt(new byte[]{}, 15) + httpURLConnection.getResponseCode());
            // Only status 200 is treated as success. Any other code, including other 2xx codes,
            // falls through to the 40216 throw at the end.
            if (httpURLConnection.getResponseCode() == 200) {
                inputStream = httpURLConnection.getInputStream();
                response2 = new Response2(inputStream, headers);
                Object rsp = params.parse(response2);

                // A null parse result is not delivered but is still returned, so callers must
                // handle a null return.
                if (rsp != null) {
                    params.deliver(rsp);
                }
                return rsp;

            } else {
                LogUtil.debug(StringDecoder.decode(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 239) + ("false"));
            }
        } catch (EOFException e) {
            LogUtil.error(StringDecryptKt.decrypt(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 3), e);
        } catch (IOException e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 37), e);
        } catch (Exception e) {
            LogUtil.error(StringDecryptKt.decrypt(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 123), e);
        } finally {
            // Each close has its own try block, so a failure closing one stream still lets the
            // remaining streams close and the connection disconnect.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                LogUtil.error(StringDecoder.decode(new byte[]{}, 163), StringDecryptKt.decrypt(new byte[]{}, 63) + e);
            }
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                LogUtil.error(StringDecoder.decode(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 26) + e);
            }
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                LogUtil.error(StringDecryptKt.decrypt(new byte[]{}, 126), StringDecryptKt.decrypt(new byte[]{}, 72) + e);
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        throw new RequestException(40216, StringDecoder.decode(new byte[]{}, 79));
    }

    private HttpURLConnection openConnection(String urlStr) throws IOException {
        // HTTPS connections get their SSL socket factory from HttpUtils before any use. A URL
        // whose connection is not HTTP fails this cast, and request() catches that as a generic
        // Exception.
        HttpURLConnection connection = (HttpURLConnection) new URL(urlStr).openConnection();
        if (connection instanceof HttpsURLConnection) {
            HttpUtils.applySslSocketFactory((HttpsURLConnection) connection);
        }
        return connection;
    }
}
