// Stand-in for the Union SDK's url helpers: adding encoded parameters to a url, a url without
// its query, a url's query as a map, and the account's common parameters. Its request signature
// needs the SDK's signer and a context that it doesn't have, so requests go unsigned.
package com.vivo.unionsdk.utils;

import android.app.Activity;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UrlHelpers {
    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(separator).append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            separator = '&';
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public static String getPureUrl(String url) {
        if (url == null) {
            return null;
        }
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }

    public static Map<String, String> getUriQueryMap(String url) {
        Map<String, String> map = new HashMap<>();
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }

    public static void appendAccountGeneralParams(Activity activity, Map<String, String> params) {
        params.put("packageName", activity.getPackageName());
        params.put("version", Helpers.formatPackageVersion(activity));
    }

    /** The signature's name and value for a POST; empty: no signature here. */
    public static String[] getSignParamForPostRequest(HashMap<String, String> params) {
        return new String[0];
    }
}
