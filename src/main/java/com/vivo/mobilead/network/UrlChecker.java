/*
 * Checks whether a URL can be reached by opening one HttpURLConnection, reading only its status
 * code and then closing it. HTTPS connections get their socket factory from HttpUtils before use.
 * A known unavailable network, an IOException or any other Exception yields false. Every exit path
 * disconnects the connection when one was opened, and a failure during that cleanup is logged
 * rather than rethrown.
 */
package com.vivo.mobilead.network;

import android.content.Context;

import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.cache.IoUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.SettingsManager;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class UrlChecker extends BaseRequest {
    // Returns true when the URL answers with a 2xx or 3xx status code.
    public boolean isUrlReachable(String str) {
        // The network check is skipped when AdManager2 has no context, so the request is still
        // attempted in that case.
        Context context = AdManager2.getInstance().getContext();
        if (context != null && NetUtils.isNetworkUnavailable(AdManager2.getInstance().getContext())) {
            return false;
        }
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = openConnection(new URL(str));
            // Both timeouts are 10 seconds, so a silent host ends in a timeout, which is an
            // IOException and leads to false, instead of blocking the caller indefinitely.
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(10000);
            // No body is sent and caching is off, so the status code comes from the server rather
            // than a cached answer.
            httpURLConnection.setDoOutput(false);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestMethod(StringDecryptKt.decryptString(new byte[]{}, 224));
            // The header carries the same client info string that the ad request sends.
            httpURLConnection.setRequestProperty(StringDecoder.decryptString(new byte[]{}, 146), SettingsManager.getInstance().getClientInfo());
            // getResponseCode connects and sends the request; the response body is never read.
            int responseCode = httpURLConnection.getResponseCode();
            String decryptString = StringDecryptKt.decryptString(new byte[]{}, 123);
            LogUtil.debug(decryptString, StringDecoder.decryptString(new byte[]{}, 248) + responseCode);
            // For example, 302 counts as reachable, while 404 and 500 do not.
            boolean z = responseCode >= 200 && responseCode <= 399;
            // Cleanup has its own try, so a failure there is only logged and the computed result
            // is still returned.
            try {
                IoUtils.closeQuietly(new Closeable[]{null});
                IoUtils.closeQuietly(new Closeable[]{null});
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            } catch (Exception e) {
                String str2 = StringDecoder.decryptString(new byte[]{}, 133) + e;
                String decryptString2 = StringDecryptKt.decryptString(new byte[]{}, 6);
                LogUtil.error(decryptString2, str2);
            }
            return z;
        } catch (EOFException e2) {
            String str3 = StringDecoder.decryptString(new byte[]{}, 230);
            LogUtil.error(str3, StringDecryptKt.decryptString(new byte[]{}, 19), e2);
            try {
                IoUtils.closeQuietly(new Closeable[]{null});
                IoUtils.closeQuietly(new Closeable[]{null});
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            } catch (Exception e3) {
                String str4 = StringDecoder.decryptString(new byte[]{}, 188) + e3;
                LogUtil.error(StringDecoder.decryptString(new byte[]{}, 43), str4);
            }
            return false;
        } catch (IOException e4) {
            String str5 = StringDecryptKt.decryptString(new byte[]{}, 157);
            LogUtil.error(str5, StringDecryptKt.decryptString(new byte[]{}, 47), e4);
            try {
                IoUtils.closeQuietly(new Closeable[]{null});
                IoUtils.closeQuietly(new Closeable[]{null});
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            } catch (Exception e5) {
                String str6 = StringDecryptKt.decryptString(new byte[]{}, 51) + e5;
                LogUtil.error(StringDecryptKt.decryptString(new byte[]{}, 80), str6);
            }
            return false;
        } catch (Exception e6) {
            LogUtil.error(StringDecryptKt.decryptString(new byte[]{}, 166), StringDecryptKt.decryptString(new byte[]{}, 43), e6);
            try {
                IoUtils.closeQuietly(new Closeable[]{null});
                IoUtils.closeQuietly(new Closeable[]{null});
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            } catch (Exception e7) {
                String str7 = StringDecryptKt.decryptString(new byte[]{}, 154) + e7;
                LogUtil.error(StringDecryptKt.decryptString(new byte[]{}, 217), str7);
            }
            return false;
        } catch (Throwable th) {
            try {
                IoUtils.closeQuietly(new Closeable[]{null});
                IoUtils.closeQuietly(new Closeable[]{null});
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            } catch (Exception e8) {
                String str8 = StringDecoder.decryptString(new byte[]{}, 4) + e8;
                LogUtil.error(StringDecoder.decryptString(new byte[]{}, 155), str8);
            }
            throw th;
        }
    }

    /**
     * Only casts and configures the connection; nothing is sent until getResponseCode. A URL
     * scheme that does not yield an HttpURLConnection fails the cast with ClassCastException,
     * which the Exception branch turns into false.
     */
    private HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        if (httpURLConnection instanceof HttpsURLConnection) {
            HttpUtils.applySslSocketFactory((HttpsURLConnection) httpURLConnection);
        }
        return httpURLConnection;
    }
}
