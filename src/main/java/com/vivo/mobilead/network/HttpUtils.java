/*
 * Static helpers for building, signing and filling HTTP request strings. parseParams splits a
 * query or form string into a key/value map, and appendPostResult, postMerged and postAndStore
 * pass such maps to RequestSigner.sign. appendPostResult then attaches the signature through
 * appendParam, which URL-encodes the value with urlEncode; postAndStore instead writes the
 * signature back into the caller's own map. fillTemplate substitutes click coordinates, view
 * bounds, times and download details into a template through repeated contains/replace steps. The
 * stream helpers move bytes, and the other helpers handle encoding, header parsing and JSON; there
 * are no fields, so no state is shared between calls.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.ClickTrack;
import com.vivo.mobilead.cache.IoUtils;
import com.vivo.mobilead.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import org.json.JSONObject;

public class HttpUtils extends BaseRequest {

    /**
     * Keeps only the first value of each header list; a null or empty map yields an empty map.
     * Entries with a null key are skipped, such as the status-line entry that HttpURLConnection
     * header maps carry.
     */
    public static Map<String, String> firstValues(Map<String, List<String>> map) {
        Map<String, String> values = new HashMap<String, String>();
        if (map != null && map.size() != 0) {
            for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                if (entry.getKey() == null) continue;
                // Each list must be non-null and non-empty, because get(0) on an empty list throws
                // IndexOutOfBoundsException and that is not caught here.
                values.put(entry.getKey(), entry.getValue().get(0));
            }
        }
        return values;
    }

    /**
     * Base64-encodes the platform-default bytes of input with no line breaks. Any exception,
     * including the NullPointerException from a null input, is logged and the result is an empty
     * string.
     */
    public static String base64Encode(String input) {
        String output = "";
        try {
            byte[] encodeBytes = Base64.encode(input.getBytes(), Base64.NO_WRAP);
            // The Base64 bytes are turned back into a String using a charset name produced by the
            // decoder call.
            output = new String(encodeBytes, StringDecoder.decode(new byte[]{}, 247));
        } catch (Exception e) {
            LogUtil.e(StringDecryptKt.decrypt(new byte[]{}, 76), StringDecryptKt.decrypt(new byte[]{}, 137), e);
        }
        return output;
    }

    /**
     * Form-URL-encodes input with a decoder-supplied charset name; a null input or an unknown
     * charset is logged and yields an empty string.
     */
    public static String urlEncode(String input) {
        String output = "";
        try {
            output = URLEncoder.encode(input, StringDecoder.decode(new byte[]{}, 145));
        } catch (Exception e) {
            LogUtil.e(StringDecoder.decode(new byte[]{}, 53), StringDecryptKt.decrypt(new byte[]{}, 115), e);
        }
        return output;
    }


    /**
     * Signs postResult together with its own parsed, URL-decoded parameters and then appends the
     * signature as one more parameter. If signing throws, the string comes back unchanged.
     */
    public static String appendPostResult(String postResult) {
        HashMap<String, String> params = parseParams(postResult, true);
        String signResult = "";
        try {
            signResult = RequestSigner.sign(StringDecoder.decode(new byte[]{}, 69), postResult, params);
        } catch (Exception e) {
            e.printStackTrace();
            return postResult;
        }

        String tag = StringDecryptKt.decrypt(new byte[]{}, 170);
        try {
            LogUtil.d(tag, StringDecoder.decode(new byte[]{}, 254) + signResult);

            // If appendParam throws, the assignment never happens, so the unsigned postResult is
            // still returned.
            postResult = appendParam(postResult, StringDecryptKt.decrypt(new byte[]{}, 9), signResult);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return postResult;
    }

    /**
     * Returns the value of the matching parameter from a header value, or the default.
     */
    public static String findHeaderParameter(Map<String, String> headers, String defaultValue) {
        // headers must be non-null. A missing header returns defaultValue immediately.
        String header = headers.get(StringDecoder.decode(new byte[]{}, 116));
        if (header != null) {
            String[] parts = header.split(StringDecryptKt.decrypt(new byte[]{}, 19));
            // the first part is the header's main value, parameters follow
            for (int index = 1; index < parts.length; index++) {
                String[] pair = parts[index].trim().split(StringDecoder.decode(new byte[]{}, 9));
                // Only a part that splits into exactly two pieces can match, so a parameter with
                // no value or with extra separators is ignored. The first matching part wins.
                if (pair.length == 2 && pair[0].equals(StringDecoder.decode(new byte[]{}, 98))) {
                    return pair[1];
                }
            }
        }
        return defaultValue;
    }

    /**
     * java 文件流转byteArray
     *
     * @param is InputStream
     * @return byte[]
     * @throws IOException IOException
     */
    public static byte[] readAllBytes(InputStream is) throws IOException {
        // Reads in 8 KB chunks until read returns -1. The input stream is left open, so the caller
        // still owns it and must close it.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = is.read(buffer, 0, buffer.length)) != -1) {
                baos.write(buffer, 0, count);
            }
        } finally {
            // The flush runs even when read throws, and the IOException then propagates to the
            // caller.
            baos.flush();
        }
        if (baos.toByteArray() != null) {
            return baos.toByteArray();
        }
        return new byte[]{};
    }


    /**
     * Builds an SSLContext for a decoder-supplied protocol name. Passing null key managers, trust
     * managers and random makes JSSE use the installed defaults.
     */
    public static void applySslSocketFactory(HttpsURLConnection conn) {

        try {
            SSLContext sc = SSLContext.getInstance(
                    StringDecryptKt.decrypt(new byte[]{}, 72));
            sc.init(null, null, null);

            // This is reached only if the context was created and initialised. Any exception is
            // swallowed, leaving the connection's existing socket factory in place.
            conn.setSSLSocketFactory(sc.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }

    }

    /**
     * Copies in 1 KB chunks and always flushes and closes os, even if reading or writing throws;
     * is is not closed.
     */
    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] bytes = new byte[1024];
        int count;
        try {
            while ((count = is.read(bytes, 0, bytes.length)) != -1) {
                os.write(bytes, 0, count);
            }
        } finally {
            if (os != null) {
                try {
                    // A flush failure is ignored so that closing still runs.
                    os.flush();
                } catch (Exception e) {
                }
                IoUtils.closeQuietly(os);
            }
        }
    }

    /**
     * Returns the signature, not a URL. The URL parameters and the data parameters are parsed with
     * their own encoded flags and merged before signing.
     */
    public static String postMerged(String url, boolean urlEncoded, String dataString, boolean dataEncoded) {
        String postMerged = "";
        HashMap<String, String> allParams = parseParams(url, urlEncoded);
        HashMap<String, String> dataParams = parseParams(dataString, dataEncoded);
        try {

            if (allParams != null && dataParams != null) {
                // putAll lets a data parameter override a URL parameter with the same key, so for
                // url a=1 and data a=2 the signature sees a=2.
                allParams.putAll(dataParams);
            }
            postMerged = RequestSigner.sign(StringDecryptKt.decrypt(new byte[]{}, 181), url,
                    allParams);
        } catch (Exception e) {
            e.printStackTrace();
            // On a signing failure the result is the empty initial string.
            return postMerged;
        }

        try {
            LogUtil.d(StringDecoder.decode(new byte[]{}, 5),
                    StringDecoder.decode(new byte[]{}, 196) + postMerged);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return postMerged;
    }

    /**
     * Signs finalUrl with mid and stores the signature in mid under a fixed key, so mid must be
     * mutable. If signing fails, mid is left untouched.
     */
    public static void postAndStore(String finalUrl, Map<String, String> mid) {
        String signResult = "";
        try {
            signResult = RequestSigner.sign(StringDecryptKt.decrypt(new byte[]{}, 254), finalUrl,
                    mid);

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            LogUtil.d(StringDecryptKt.decrypt(new byte[]{}, 247),
                    StringDecoder.decode(new byte[]{}, 190) + signResult);
            // If put throws, for example on an unmodifiable map, the exception is only printed and
            // mid stays without the signature.
            mid.put(StringDecryptKt.decrypt(new byte[]{}, 203), signResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The separator placed before key depends on whether url already contains a marker string; key
     * is inserted as is and only value is URL-encoded. A null url throws from contains, and that
     * is not caught.
     */
    public static String appendParam(String url, String key, String value
    ) {
        if (url.contains(StringDecoder.decode(new byte[]{}, 230))) {
            return url + StringDecryptKt.decrypt(new byte[]{}, 82) + key + StringDecryptKt.decrypt(new byte[]{}, 149) + HttpUtils.urlEncode(value);
        }

        return url + StringDecryptKt.decrypt(new byte[]{}, 56) + key + StringDecoder.decode(new byte[]{}, 253) + HttpUtils.urlEncode(value);
    }

    /**
     * 包装与解析 params
     */
    public static HashMap<String, String> parseParams(String params, boolean encoded) {
        // A null or empty input yields an empty map rather than null, so callers always get a map
        // they can write to.
        HashMap<String, String> requestParams = new HashMap<>();
        if (TextUtils.isEmpty(params)) {
            return requestParams;
        }
        String paramValues = params;
        if (params.contains(StringDecoder.decode(new byte[]{}, 74))) {
            try {
                // Only the second piece of the split is kept, so any later pieces are dropped. If
                // the split yields fewer than two pieces, the index error is caught and no
                // parameters are parsed.
                paramValues = params.split(StringDecryptKt.decrypt(new byte[]{}, 43))[1];
            } catch (Exception e) {
                e.printStackTrace();
                paramValues = "";
            }
        }

        // Text that is empty or lacks the required substring is logged and gives an empty map.
        if (TextUtils.isEmpty(paramValues) || !paramValues.contains(StringDecryptKt.decrypt(new byte[]{}, 215))) {
            LogUtil.e(StringDecoder.decode(new byte[]{}, 119), StringDecryptKt.decrypt(new byte[]{}, 148));
            return requestParams;
        }
        String[] values = paramValues.split(StringDecoder.decode(new byte[]{}, 250));
        for (String value : values) {
            String[] keyValues = value.split(StringDecryptKt.decrypt(new byte[]{}, 95));
            // With more than two pieces only the first two are used. A repeated key keeps the last
            // value seen.
            if (keyValues.length > 1) {
                if (TextUtils.isEmpty(keyValues[1])) {
                    keyValues[1] = "";
                }
                String valueKey = keyValues[1];
                // When encoded is set, the value is URL-decoded; if decoding fails, the raw value
                // is kept.
                if (encoded) {
                    try {
                        valueKey = URLDecoder.decode(keyValues[1], StringDecryptKt.decrypt(
                                new byte[]{76, 110, 111, 56, 69, 83, 107, 61, 10}, 123));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                requestParams.put(keyValues[0], valueKey);
            } else if (keyValues.length == 1) {
                requestParams.put(keyValues[0], "");
            }
        }
        return requestParams;
    }

    /**
     * Each substitution runs only if its placeholder is present, and each replace covers every
     * occurrence. Values are inserted in a fixed order, and the result is the template with the
     * placeholders it could fill replaced.
     */
    public static String fillTemplate(
            String template,
            long ts,
            int type,
            float mDownX,
            float mDownY,
            float mUpX,
            float mUpY,
            float left,
            float right,
            float top,
            float bottom,
            ClickTrack clickTrack, int sysTs, String webViewUrl,
            String downloadStartTime, String deeplink_url,
            String downloadEndTime, String downloadType, String downloadedSize, String downloaderType,
            String downloaderErrorCode) {
        // The five substitutions in this block (sysTs, webViewUrl, download start time, deeplink,
        // download end time) happen only when sysTs is 2. For any other value those placeholders
        // stay in the template.
        if (sysTs == 2) {
            if (template.contains(StringDecryptKt.decrypt(new byte[]{}, 254))) {
                // sysTs is always 2 here, so this inserts the encoded string "2".
                String sysTsResult = HttpUtils.urlEncode(String.valueOf(sysTs));
                template = template.replace(StringDecryptKt.decrypt(new byte[]{}, 252),
                        sysTsResult);
            }

            if (template.contains(StringDecoder.decode(new byte[]{}, 5))) {
                String webViewUrlResult = HttpUtils.urlEncode(webViewUrl);
                template = template.replace(StringDecoder.decode(new byte[]{}, 182),
                        webViewUrlResult);
            }

            if (template.contains(StringDecoder.decode(new byte[]{}, 253))) {
                String startTimeResult = HttpUtils.urlEncode(downloadStartTime);
                template = template.replace(StringDecoder.decode(new byte[]{}, 76),
                        startTimeResult);
            }
            if (template.contains(StringDecryptKt.decrypt(new byte[]{}, 43))) {
                String deeplinkResult = HttpUtils.urlEncode(deeplink_url);
                template = template.replace(StringDecryptKt.decrypt(new byte[]{}, 182),
                        deeplinkResult);
            }
            if (template.contains(StringDecryptKt.decrypt(new byte[]{}, 109))) {
                String endTimeResult = HttpUtils.urlEncode(downloadEndTime);
                template = template.replace(StringDecryptKt.decrypt(new byte[]{}, 217),
                        endTimeResult);
            }

        }
        // downloadType and downloadedSize are inserted without URL encoding. They must be non-null
        // whenever their placeholder is present, since String.replace rejects a null replacement.
        if (template.contains(StringDecoder.decode(new byte[]{}, 72))) {
            template = template.replace(StringDecryptKt.decrypt(new byte[]{}, 228),
                    downloadType);
        }

        if (template.contains(StringDecryptKt.decrypt(new byte[]{}, 27))
        ) {
            template = template.replace(StringDecoder.decode(new byte[]{}, 153),
                    downloadedSize);
        }

        if (template.contains(StringDecryptKt.decrypt(new byte[]{}, 20))) {
            // ts and type are inserted as URL-encoded decimal text; for example, type 3 becomes
            // "3".
            String timeResult = HttpUtils.urlEncode(String.valueOf(ts));
            template = template.replace(StringDecryptKt.decrypt(new byte[]{}, 28),
                    timeResult);
        }
        if (template.contains(StringDecryptKt.decrypt(new byte[]{}, 51))) {
            String typeResult = HttpUtils.urlEncode(String.valueOf(type));
            template = template.replace(StringDecryptKt.decrypt(new byte[]{}, 89),
                    typeResult);
        }
        if (template.contains(StringDecryptKt.decrypt(new byte[]{}, 217))) {
            // Coordinates and bounds use String.valueOf(float) and are not encoded, so 12.5f
            // becomes "12.5" and 10f becomes "10.0".
            String mUpXResult = String.valueOf(mUpX);
            template = template.replace(StringDecryptKt.decrypt(new byte[]{}, 230), mUpXResult);
        }
        if (template.contains(StringDecryptKt.decrypt(new byte[]{}, 39))) {
            String mUpYResult = String.valueOf(mUpY);
            template = template.replace(StringDecryptKt.decrypt(new byte[]{}, 109), mUpYResult);
        }
        if (template.contains(StringDecryptKt.decrypt(new byte[]{}, 128))) {
            String mDownXResult = String.valueOf(mDownX);
            template = template.replace(StringDecryptKt.decrypt(new byte[]{}, 56), mDownXResult);
        }
        if (template.contains(StringDecryptKt.decrypt(new byte[]{}, 74))) {
            String mDownYResult = String.valueOf(mDownY);
            template = template.replace(StringDecoder.decode(new byte[]{}, 23),
                    mDownYResult);
        }
        if (template.contains(StringDecoder.decode(new byte[]{}, 165))) {
            String mLeftResult = String.valueOf(left);
            template = template.replace(StringDecoder.decode(new byte[]{}, 41),
                    mLeftResult);
        }
        if (template.contains(StringDecoder.decode(new byte[]{}, 133))) {
            String mRightResult = String.valueOf(right);
            template = template.replace(StringDecoder.decode(new byte[]{}, 178),
                    mRightResult);
        }
        if (template.contains(StringDecoder.decode(new byte[]{}, 188))) {
            String mTopResult = String.valueOf(top);
            template = template.replace(StringDecoder.decode(new byte[]{}, 237),
                    mTopResult);
        }
        if (template.contains(StringDecryptKt.decrypt(new byte[]{}, 28))) {
            String mBottomResult = String.valueOf(bottom);
            template = template.replace(StringDecryptKt.decrypt(new byte[]{}, 186),
                    mBottomResult);
        }

        // With a clickTrack, the fast flag and the x, y, area-x and area-y values are filled from
        // it. Without one, only the fast flag is filled, and the four coordinate placeholders
        // remain.
        if (null != clickTrack) {
            if (template.contains(StringDecryptKt.decrypt(new byte[]{}, 5))) {
                String mFastChResult = Boolean.toString(clickTrack.isFast());
                template = template.replace(StringDecryptKt.decrypt(new byte[]{}, 252),
                        mFastChResult);
            }

            if (template.contains(StringDecoder.decode(new byte[]{}, 23))) {
                String mXResult = String.valueOf(clickTrack.getX());
                template = template.replace(StringDecoder.decode(new byte[]{}, 222),
                        mXResult);
            }

            if (template.contains(StringDecryptKt.decrypt(new byte[]{}, 174))) {
                String mYResult = String.valueOf(clickTrack.getY());
                template = template.replace(StringDecoder.decode(new byte[]{}, 88),
                        mYResult);
            }

            if (template.contains(StringDecoder.decode(new byte[]{}, 166))) {
                String mAreaXResult = String.valueOf(clickTrack.getAreaX());
                template = template.replace(StringDecoder.decode(new byte[]{}, 115),
                        mAreaXResult);
            }

            if (template.contains(StringDecryptKt.decrypt(new byte[]{}, 238))) {
                String mAreaYResult = String.valueOf(clickTrack.getAreaY());
                template = template.replace(StringDecoder.decode(new byte[]{}, 15),
                        mAreaYResult);
            }
        } else {
            //如果 ClickTrack为空 ，默认填充 false
            if (template.contains(StringDecryptKt.decrypt(new byte[]{}, 11))) {
                String mFastChResult = Boolean.toString(false);
                template = template.replace(StringDecryptKt.decrypt(new byte[]{}, 203),
                        mFastChResult);
            }
        }

        // The downloader type is substituted raw, and only when it is non-empty; otherwise its
        // placeholder stays.
        if (template.contains(StringDecoder.decode(new byte[]{}, 40))
                && !TextUtils.isEmpty(downloaderType)) {
            template = template.replace(StringDecryptKt.decrypt(new byte[]{}, 134),
                    downloaderType);
        }

        if (template.contains(StringDecryptKt.decrypt(new byte[]{}, 40))
                && !TextUtils.isEmpty(downloaderErrorCode)) {
            // Unlike the downloader type, the error code is URL-encoded before substitution, and
            // it too is skipped when empty.
            String errorCodeResult = HttpUtils.urlEncode(downloaderErrorCode);
            template = template.replace(StringDecoder.decode(new byte[]{}, 103),
                    errorCodeResult);
        }
        return template;
    }


    /**
     * 将HashMap转换为Json
     */
    public static String mapToJson(HashMap<String, String> map) {
        // A null or empty map gives an empty string, not "{}". If every entry is skipped, the
        // result is "{}".
        JSONObject jsonObject = new JSONObject();
        if (null == map || 0 == map.size()) {
            return "";
        }
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with an empty key or an empty value are left out of the JSON.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    try {
                        jsonObject.put(key, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A single failing put discards all entries and returns an empty string.
                        return "";
                    }
                }
            }
        } catch (Exception e) {
        }
        return jsonObject.toString();
    }

    /**
     * Returns its argument unchanged.
     */
    public static String identity(String input) {
        return input;
    }
}
