/*
 * Reads the WebView cookies for a URL and writes SDK fields back as cookies, and reads them again
 * into OrderInfo and PluginInfo objects. saveCookies and setSdkCookies share buildBaseParams and
 * writeCookies. buildBaseParams fills device identifiers, product name, two encoded session fields
 * and an uptime stamp, then adds the value from c.OooO00o as its last entry. The two parse methods
 * both go through parseCookies and differ only in which entries they pick. Every read and write
 * goes through the process-wide android.webkit.CookieManager, so all callers share one cookie
 * store.
 */
package com.vivo.unionsdk.cookie;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.mask.PluginInfo;
import com.vivo.unionsdk.StringLookup;
import com.vivo.unionsdk.channel.ChannelInfoLoader;
import com.vivo.unionsdk.config.DeviceIdInfo;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.pay.OrderInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;
import com.vivo.unionsdk.u.b;
import com.vivo.unionsdk.u.c;

import java.util.HashMap;
import java.util.Map;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class CookieUtils {
    /**
     * Returns false without writing when the context is null, when b.OooO00o(url) is false, or
     * when the URL has no cookies. Otherwise it returns true even if neither field was found, in
     * which case both are passed on as empty strings.
     */
    public static boolean saveCookies(Context context, String url) {
        if (context == null || !b.OooO00o(url)) {
            return false;
        }

        String currentCookie = getCookie2(url);
        if (TextUtils.isEmpty(currentCookie)) {
            return false;
        }

        // Collect the two known fields from the cookie pairs.
        String[] cookieItems = currentCookie.split(StringDecryptKt.decryptString(new byte[0], 39));
        String openId = "";
        String sessionId = "";
        for (String item : cookieItems) {

            if (TextUtils.isEmpty(item)) {
                continue;
            }

            // An item with nothing after the separator yields one part, because String.split drops
            // trailing empty strings, so it is skipped like any other item that does not give
            // exactly two parts.
            String[] cookieItem = item.split(StringDecryptKt.decryptString(new byte[0], 32));
            if (cookieItem.length != 2) {
                continue;
            }

            // Only the name is trimmed; the value keeps any surrounding spaces. If a name occurs
            // twice, the later item wins.
            if (TextUtils.equals(cookieItem[0].trim(), StringDecryptKt.decryptString(new byte[0], 110))) {
                openId = cookieItem[1];
            } else if (TextUtils.equals(cookieItem[0].trim(), StringDecoder.decryptString(new byte[0], 226))) {
                sessionId = cookieItem[1];
            }
        }

        HashMap<String, String> cookie = buildBaseParams(context, openId, sessionId);

        // When the URL contains the decoded marker, the cookies go to the fixed decoded URL that
        // setSdkCookies also writes to, not to the page URL.
        if (url.contains(StringDecoder.decryptString(new byte[0], 135))) {
            url = StringDecoder.decryptString(new byte[0], 39);
        }
        writeCookies(url, cookie);

        return true;
    }

    public static void setSdkCookies(Context context, String url) {
        if (context == null || !b.OooO00o(url)) {
            return;
        }
        HashMap<String, String> cookies = new HashMap<>();
        // On success the base parameters were already written by saveCookies, so this map starts
        // empty and carries only the fields added below. Only on failure is it seeded with base
        // parameters built from null session fields.
        if (!saveCookies(context, url)) {
            cookies = buildBaseParams(context, null, null);
        }

        // OS API level
        String os = String.valueOf(android.os.Build.VERSION.SDK_INT);
        cookies.put(StringDecryptKt.decryptString(new byte[0], 152), os);

        // OS release version
        String version = Build.VERSION.RELEASE;
        cookies.put(StringDecoder.decryptString(new byte[0], 50), version);

        // game package
        String packageName = context.getPackageName();
        cookies.put(StringDecryptKt.decryptString(new byte[0], 122), packageName);

        // The entry is added only when the URL contains the decoded marker and its query map has
        // the checked parameter; otherwise no entry is put.
        if (!TextUtils.isEmpty(url) && url.contains(StringDecryptKt.decryptString(new byte[0], 154))) {
            Map<String, String> urlParam = UrlHelpers.getUriQueryMap(url);
            if (urlParam != null && urlParam.containsKey(StringDecryptKt.decryptString(new byte[0], 11))) {
                String uuid = urlParam.get(StringDecoder.decryptString(new byte[0], 195));
                cookies.put(StringDecryptKt.decryptString(new byte[0], 244), uuid);
            }
        }

        // Always the constant "0", from String.valueOf(0).
        String isGameBox = String.valueOf(0);
        cookies.put(StringDecoder.decryptString(new byte[0], 186), isGameBox);

        String gameCenterVersion = Helpers.formatPackageVersion(context);
        cookies.put(StringDecoder.decryptString(new byte[0], 236), gameCenterVersion);

        String channel = ChannelInfoLoader.getInstance().getChannelInfo();
        cookies.put(StringDecryptKt.decryptString(new byte[0], 95), channel);

        // State of Vivo phone status
        String isVivoMobile = Helpers.isVivoMobile() ? StringDecoder.decryptString(new byte[0], 182) : StringDecoder.decryptString(new byte[0], 84);
        cookies.put(StringDecoder.decryptString(new byte[0], 112), isVivoMobile);

        String dataSource = StringDecoder.decryptString(new byte[0], 23);
        cookies.put(StringDecryptKt.decryptString(new byte[0], 226), dataSource);


        // Every field here is written to the fixed decoded URL, whatever URL the caller passed.
        writeCookies(StringDecoder.decryptString(new byte[0], 39), cookies);
    }

    /**
     * 解析 OrderInfo 信息
     */
    public static OrderInfo parseAccountInfo(String url) {

        Map<String, String> cookieMap = parseCookies(url);
        String token = cookieMap.get(StringDecryptKt.decryptString(new byte[0], 123));
        String sessionId = cookieMap.get(StringDecryptKt.decryptString(new byte[0], 166));
        String openId = cookieMap.get(StringDecoder.decryptString(new byte[0], 117));
        return new OrderInfo(token, sessionId, openId);
    }

    /**
     * 解析 PluginInfo 信息
     */
    public static PluginInfo parseSessionInfo(String url) {
        Map<String, String> cookieMap = parseCookies(url);
        // A key missing from the cookie map yields null here, and string concatenation in the log
        // line below prints it as "null".
        String sessionId = cookieMap.get(StringDecoder.decryptString(new byte[0], 140));
        String token = cookieMap.get(StringDecoder.decryptString(new byte[0], 224));
        String openId = cookieMap.get(StringDecryptKt.decryptString(new byte[0], 116));
        String version = cookieMap.get(StringDecoder.decryptString(new byte[0], 203));
        String shadowId = cookieMap.get(StringDecryptKt.decryptString(new byte[0], 146));

        String cookieValue = StringDecoder.decryptString(new byte[0], 43) + openId + StringDecryptKt.decryptString(new byte[0], 240)
                + token + StringDecryptKt.decryptString(new byte[0], 71) + version + StringDecoder.decryptString(new byte[0], 225) + sessionId;

        LOG.d(StringDecryptKt.decryptString(new byte[0], 210), cookieValue);

        PluginInfo sessionInfo = new PluginInfo();

        sessionInfo.setExtra(version);
        sessionInfo.setDeviceId(openId);
        sessionInfo.setClickArea(token);
        sessionInfo.setSourceUrl(sessionId);
        // TextUtils.equals treats two nulls as equal, so the cache key is set only when exactly
        // one of the two is null or both are present and differ.
        if (!TextUtils.equals(shadowId, openId)) {
            sessionInfo.setCacheKey(shadowId);
        }

        return sessionInfo;
    }


    /**
     * 收集设备标识与编码后的字段，并对参数签名
     */
    private static HashMap<String, String> buildBaseParams(Context context, String openId, String sessionId) {
        HashMap<String, String> params = new HashMap<>();

        // Device identifiers go in first so that they are also passed to c.OooO00o below.
        addDeviceIds(params, context);

        String instrument = Device.getProductName();
        instrument = StringLookup.encode(instrument);
        params.put(StringDecoder.decryptString(new byte[0], 211), instrument);

        sessionId = StringLookup.encode(sessionId);
        params.put( StringDecoder.decryptString(new byte[0], 53),sessionId);

        openId = StringLookup.encode(openId);
        params.put(StringDecoder.decryptString(new byte[0], 108), openId);

        // timestamp
        String timeStamp = StringLookup.encode(String.valueOf(SystemClock.elapsedRealtime()));
        params.put(StringDecoder.decryptString(new byte[0], 210), timeStamp);


        // Sign the collected parameters
        String sign = c.OooO00o(context, params);
        params.put(StringDecryptKt.decryptString(new byte[0], 83), sign);

        return params;
    }

    /**
     * 解析 url 的 cookie 为键值对
     */
    private static Map<String, String> parseCookies(String url) {
        // Returns an empty map, never null, when the URL has no cookies.
        String cookieValue = getCookie2(url);
        Map<String, String> cookieMap = new HashMap<>();
        if (TextUtils.isEmpty(cookieValue)) return cookieMap;
        String[] cookieItems = cookieValue.split(StringDecryptKt.decryptString(new byte[0], 111));

        for (String item : cookieItems) {

            if (TextUtils.isEmpty(item)) {
                continue;
            }
            String[] cookieItem = item.split(StringDecryptKt.decryptString(new byte[0], 241));
            if (cookieItem.length != 2) {
                continue;
            }
            // Later items overwrite earlier ones with the same trimmed name.
            cookieMap.put(cookieItem[0].trim(), cookieItem[1]);
        }
        return cookieMap;
    }

    private static void addDeviceIds(HashMap<String, String> params, Context context) {
        // Below API 28 no OAID or VAID entries are added at all, not even empty ones. On API 28
        // and above, a null result puts empty strings under both keys.
        if (Build.VERSION.SDK_INT >= 28) {
            IdInfo deviceIdInfoVO = Device.getDeviceAvalidIds(context);
            if (deviceIdInfoVO != null) {
                // Only the DeviceIdInfo subtype exposes getOaid; other IdInfo types get an empty
                // value under a separately decoded key.
                if (deviceIdInfoVO instanceof DeviceIdInfo) {
                    String encodeOaid = StringLookup.encode(((DeviceIdInfo) deviceIdInfoVO).getOaid());
                    params.put(StringDecoder.decryptString(new byte[0], 28), encodeOaid);

                } else {
                    params.put(StringDecoder.decryptString(new byte[0], 207), "");
                }

                String encodeVaid = StringLookup.encode(deviceIdInfoVO.getVaid());
                params.put(StringDecoder.decryptString(new byte[0], 25), encodeVaid);
            } else {

                params.put(StringDecryptKt.decryptString(new byte[0], 77), "");
                params.put(StringDecryptKt.decryptString(new byte[0], 74), "");
            }
        }

        if (context != null) {
            boolean isTrustedPhone = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecoder.decryptString(new byte[0], 188), false);
            // Needs both the stored preference flag, which defaults to false, and an API level
            // below 29.
            if (isTrustedPhone && Build.VERSION.SDK_INT < 29) {
                String encodeImei = StringLookup.encode(Device.getImei(context));
                params.put(StringDecryptKt.decryptString(new byte[0], 210), encodeImei);
            }
        }
    }

    private static void writeCookies(String url, Map<String, String> cookieValues) {
        // A null URL, a null map or an empty map writes nothing.
        if (url == null || cookieValues == null || cookieValues.size() <= 0) return;

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        for (Map.Entry<String, String> value : cookieValues.entrySet()) {
            String key = value.getKey();
            String keyValue = value.getValue();

            // Each entry becomes one setCookie call. A null value turns into the text "null"
            // through string concatenation.
            String cookie = key + StringDecryptKt.decryptString(new byte[0], 244) + keyValue + StringDecryptKt.decryptString(new byte[0], 36);

            cookieManager.setCookie(url, cookie);
        }
    }

    @TargetApi(21)
    public static void clearAllCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // From API 21 removal is asynchronous with no callback, and flush persists the change.
        // Older versions use the deprecated synchronous call.
        if (Build.VERSION.SDK_INT >= 21) {
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeAllCookie();
        }
    }

    /**
     * CookieManager.getCookie returns null when the URL has no cookies, and callers check for
     * empty before splitting.
     */
    public static String getCookie2(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie(url);
        return cookie;
    }
}
