/*
 * Builds a request signature: sign keeps only the path of the URL and hashes the upper-cased HTTP
 * method, that path and the parameter string from buildQuery, joined by carriage returns.
 * buildQuery makes that string independent of the caller's map order by sorting keys and encoding
 * non-empty values. No state is kept between calls.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class RequestSigner {

    /**
     * Hashes the upper-cased method, the URL path and the sorted, encoded parameters.
     */
    public static String sign(String httpMethod, String url, Map<String, String> params) throws Exception {
        URL url2 = new URL(url);
        // getPath drops the host and query, and this prefixed string is only passed to the debug
        // log.
        String str = StringDecoder.decryptString(new byte[]{}, 127) + url2.getPath();
        LogUtil.debug(StringDecoder.decryptString(new byte[]{}, 112), str);
        return Md5Utils.md5Hex(httpMethod.toUpperCase() + "\r" + url2.getPath() + "\r" + buildQuery(params));
    }

    private static String buildQuery(Map<String, String> params) throws Exception {
        // TreeMap sorts keys in natural String order, so the same parameters give the same string;
        // a null key throws.
        SortedMap<String, String> sortedMap = new TreeMap<>();
        StringBuilder result = new StringBuilder();
        try {
            // Empty values are kept as they are; others are URL-encoded
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sortedMap.put(entry.getKey(), TextUtils.isEmpty(entry.getValue()) ? entry.getValue() : URLEncoder.encode(entry.getValue(), StringDecoder.decryptString(new byte[]{}, 152)));
            }
            for (Map.Entry<String, String> entry2 : sortedMap.entrySet()) {
                // The separator goes only between pairs, never before the first.
                if (result.length() > 0) {
                    result.append(StringDecryptKt.decryptString(new byte[]{}, 67));
                }
                result.append(entry2.getKey());
                result.append(StringDecryptKt.decryptString(new byte[]{}, 15));
                result.append(entry2.getValue());
            }
            // A fixed suffix follows the pairs, even when params is empty.
            result.append(StringDecryptKt.decryptString(new byte[]{}, 199)).append(StringDecoder.decryptString(new byte[]{}, 73)).append(StringDecryptKt.decryptString(new byte[]{}, 182)).append(StringDecryptKt.decryptString(new byte[]{}, 4));
            return result.toString();
        } catch (UnsupportedEncodingException e) {
            throw new Exception(e);
        }
    }
}
