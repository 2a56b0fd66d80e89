/*
 * Builds the parameter maps and URL query text sent with ad network requests. fillDeviceInfo
 * writes OS, screen, network, identifier and environment values into a caller's map, and
 * replaceMacros then appends each entry of such a map to a URL through appendParamValues and
 * appendParam. appendParamValues and replaceMacros call each other, so a value that carries extra
 * embedded pairs is expanded recursively. checkEnvironment reads and clears the shared
 * StatusChecker.statusChanged flag, so its result depends on earlier calls. filterParams and
 * getExtraKeys let callers pick a subset of keys from a server-supplied map.
 */
package com.vivo.mobilead.network;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.util.DeviceUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.PhoneInfo;
import com.vivo.mobilead.util.SettingsManager;
import com.vivo.mobilead.util.StatusChecker;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.base.util.crypto.strings.ByteStringDecoder;
import app.util.crypto.StringDecoder;

public class DeviceInfoParams {
    /**
     * Never reassigned here, so getExtraKeys always returns this same empty array instance.
     */
    private static String[] extraKeys = new String[]{};

    /**
     * 将参数逐个拼接到地址上
     */
    public static String replaceMacros(String beaconUrl, Map<String, String> params) {

        // A null URL or map returns the input unchanged, which may itself be null.
        if (beaconUrl == null || params == null) {
            return beaconUrl;
        }

        // Pairs are appended in the map's iteration order, which is unspecified for a HashMap, so
        // the parameter order in the URL can vary. Entries with a null key are skipped, but null
        // values are passed on.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key != null) {
                beaconUrl = appendParamValues(beaconUrl, key, value);
            }
        }

        // After all pairs are appended, the URL is checked for a decoded marker. If the marker is
        // present, the URL is returned as is. Otherwise only the first match of a decoded pattern
        // is replaced, and replaceFirst treats that pattern as a regular expression.
        if (beaconUrl.contains(ByteStringDecoder.decode(new byte[]{}, 150))) {
            return beaconUrl;
        } else {
            beaconUrl = beaconUrl.replaceFirst(
                    ByteStringDecoder.decode(new byte[]{}, 154),
                    StringDecoder.decode(new byte[]{}, 98));
        }

        return beaconUrl;
    }

    /**
     * A null key returns the URL unchanged, while an empty key is still appended.
     */
    private static String appendParam(String url, String key, String value) {
        if (key == null) {
            return url;
        }
        // If encoding throws, the failure is only printed and the raw key is used, so the URL is
        // still built.
        try {
            key = URLEncoder.encode(key,
                    ByteStringDecoder.decode(new byte[]{}, 110));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A null value skips encoding, and string concatenation then writes it as the text
            // null.
            if (value != null) {
                value = URLEncoder.encode(value,
                        StringDecoder.decode(new byte[]{}, 73));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is the URL, a decoded string, the key, another decoded string and the value,
        // joined without checking how the URL already ends.
        String data = url + ByteStringDecoder.decode(new byte[]{}, 67) + key + ByteStringDecoder.decode(new byte[]{}, 153) + value;
        return data;
    }

    private static Map<String, String> parseParams(String str) {
        Map<String, String> params = new HashMap<String, String>();
        // Null or blank input gives an empty map.
        if (str != null && str.trim().length() > 0) {
            Pattern p = Pattern.compile(StringDecoder.decode(new byte[]{}, 150));
            Matcher m = p.matcher(str);
            // Each regex match adds group 1 as the key and group 2 as the value, so when a key
            // repeats, the last match wins.
            while (m.find()) {
                params.put(m.group(1), m.group(2));
            }
        }
        return params;
    }

    public static String appendParamValues(String url, String key, String value) {
        // A null or empty key leaves the URL unchanged, a stricter rule than appendParam, which
        // accepts an empty key.
        if (TextUtils.isEmpty(key)) {
            return url;
        }
        String[] values = null;
        // A blank value is never split, so it takes the plain path below.
        if (value != null && value.trim().length() > 0) {
            values = value.split(StringDecoder.decode(new byte[]{}, 42));
        }
        // With two or more pieces, the first piece becomes this key's value. The text after the
        // first piece and the single character that follows it is parsed into pairs and appended
        // through replaceMacros, which also runs its marker and replaceFirst step on this partial
        // URL. For example, a first piece of length 3 makes the remainder start at index 4.
        if (values != null && values.length > 1) {
            return replaceMacros(appendParam(url, key, values[0]), parseParams(value.substring(values[0].length() + 1)));
        } else {
            // A single piece, or a null or blank value, is appended whole, without splitting.
            return appendParam(url, key, value);
        }
    }

    /**
     * The caller must pass a mutable map. Existing entries with the same keys are overwritten.
     */
    public static void fillDeviceInfo(Map<String, String> currentParam) {
        if (currentParam == null) {
            return;
        }

        // One try block covers every put, so an exception stops the remaining puts, keeps those
        // already written, and is only printed.
        try {
            //操作系统
            currentParam.put(StringDecoder.decode(new byte[]{}, 228),
                    urlEncode(Build.VERSION.RELEASE));
            //操作系统版本
            currentParam.put(StringDecoder.decode(new byte[]{}, 163),
                    urlEncode(String.valueOf(Build.VERSION.SDK_INT)));
            //手机厂商
            currentParam.put(StringDecoder.decode(new byte[]{}, 129),
                    urlEncode(String.valueOf(Build.MANUFACTURER)));
            //时间
            currentParam.put(ByteStringDecoder.decode(new byte[]{}, 1),
                    urlEncode(String.valueOf(System.currentTimeMillis())));
            // The product name is stored as is, not URL-encoded like the neighbouring values.
            currentParam.put(StringDecoder.decode(new byte[]{}, 89),
                    SystemUtils.getProductName());
            // The context comes from the AdManager2 singleton. When it is null, every entry in
            // this block is left out.
            final Context context = AdManager2.getInstance().getContext();
            if (context != null) {
                currentParam.put(ByteStringDecoder.decode(new byte[]{}, 144),
                        urlEncode(String.valueOf(PhoneInfo.getInstance(context).getScreenWidth())));
                currentParam.put(StringDecoder.decode(new byte[]{}, 113),
                        urlEncode(String.valueOf(PhoneInfo.getInstance(context).getScreenHeight())));

                currentParam.put(StringDecoder.decode(new byte[]{}, 215),
                        urlEncode(PhoneInfo.getInstance(context).getDeviceModel()));
                // The density and orientation numbers are stored without urlEncode.
                currentParam.put(ByteStringDecoder.decode(new byte[]{}, 253),
                        String.valueOf(PhoneInfo.getInstance(context).getDpi()));
                currentParam.put(ByteStringDecoder.decode(new byte[]{}, 42),
                        String.valueOf(PhoneInfo.getInstance(context).getOrientation()));

                currentParam.put(StringDecoder.decode(new byte[]{}, 16),
                        urlEncode(String.valueOf(NetUtils.getNetworkType(AdManager2.getInstance().getContext()))));
                currentParam.put(ByteStringDecoder.decode(new byte[]{}, 195),
                        urlEncode(PhoneInfo.getInstance(context).getOperator()));

                currentParam.put(StringDecoder.decode(new byte[]{}, 174),
                        SettingsManager.getInstance().getAppVersion());
                // Serial number and oaid are added only when non-empty, so their keys are absent
                // rather than blank.
                String serialNumber = PhoneInfo.getInstance(context).getSerialNumber();
                if (!TextUtils.isEmpty(serialNumber)) {
                    currentParam.put(StringDecoder.decode(new byte[]{}, 127),
                            urlEncode(serialNumber));
                }

                String oaid = SettingsManager.getInstance().getOaid();
                if (!TextUtils.isEmpty(oaid)) {
                    currentParam.put(ByteStringDecoder.decode(new byte[]{}, 181),
                            urlEncode(oaid));
                }

                // The Android id is stored unencoded, even when null.
                currentParam.put(ByteStringDecoder.decode(new byte[]{}, 239),
                        PhoneInfo.getInstance(context).getAndroidId());

                currentParam.put(ByteStringDecoder.decode(new byte[]{}, 159),
                        String.valueOf(PhoneInfo.getInstance(context).getDeviceType()));

                currentParam.put(StringDecoder.decode(new byte[]{}, 73),
                        String.valueOf(PhoneInfo.getInstance(context).getRomType()));

                currentParam.put(ByteStringDecoder.decode(new byte[]{}, 21),
                        PhoneInfo.getInstance(context).getRomVersion());
                // 系统环境标识
                currentParam.put(ByteStringDecoder.decode(new byte[]{}, 7),
                        String.valueOf(checkEnvironment(context)));
            }

            // These entries are fixed numbers or decoded constants that do not depend on the
            // device.
            currentParam.put(ByteStringDecoder.decode(new byte[]{}, 133),
                    String.valueOf(6244));
            currentParam.put(StringDecoder.decode(new byte[]{}, 216),
                    ByteStringDecoder.decode(new byte[]{}, 198));

            currentParam.put(ByteStringDecoder.decode(new byte[]{}, 226),
                    String.valueOf(3));
            currentParam.put(StringDecoder.decode(new byte[]{}, 161),
                    StringDecoder.decode(new byte[]{}, 27));
            currentParam.put(ByteStringDecoder.decode(new byte[]{}, 50),
                    urlEncode(String.valueOf(AdManager2.getInstance().getAdId())));

            // It starts empty, so with a null context the fallback branch below is always taken.
            String deviceIdentifier = "";
            if (context != null) {
                deviceIdentifier = SettingsManager.getInstance().getDeviceIdentifier();
            }
            // The default identifier is used when the stored one is empty or equals a decoded
            // sentinel. Permission status is reported only on this path, and only when a context
            // exists.
            if (TextUtils.isEmpty(deviceIdentifier)
                    || StringDecoder.decode(new byte[]{}, 227).equals(deviceIdentifier)) {
                deviceIdentifier = AdConfigManager.getInstance().getDefaultIdentifier();
                // 仅在需要回退取标识时上报权限状态
                if (context != null) {
                    int hasPermission;
                    // checkSelfPermission exists only from API 23. Older versions check the
                    // permission for this process's pid and uid.
                    if (Build.VERSION.SDK_INT >= 23) {
                        hasPermission = context
                                .checkSelfPermission(StringDecoder.decode(new byte[]{}, 236));
                    } else {
                        hasPermission = context
                                .checkPermission(
                                        ByteStringDecoder.decode(new byte[]{}, 9),
                                        Process.myPid(),
                                        Process.myUid());
                    }
                    // Granted maps to 1 and anything else to 0.
                    int isMediaTelNum = hasPermission == PackageManager.PERMISSION_GRANTED ? 1
                            : 0;
                    currentParam.put(StringDecoder.decode(new byte[]{}, 37),
                            String.valueOf(isMediaTelNum));
                }
            }
            currentParam.put(StringDecoder.decode(new byte[]{}, 103),
                    urlEncode(deviceIdentifier));

            currentParam.put(StringDecoder.decode(new byte[]{}, 163),
                    urlEncode(SettingsManager.getInstance().getChannelId()));
            // The emulator flag is written only when nonzero, so a missing key means zero.
            if (DeviceUtils.getEmulatorFlag() != 0) {
                currentParam.put(ByteStringDecoder.decode(new byte[]{}, 216),
                        String.valueOf(DeviceUtils.getEmulatorFlag()));
            }
            String deviceID = SettingsManager.getInstance().getDeviceId();
            if (!TextUtils.isEmpty(deviceID)) {
                currentParam.put(ByteStringDecoder.decode(new byte[]{}, 248), deviceID);
            }
            final String userAgent = SettingsManager.getInstance().getUserAgent();
            // Density is added only when the user agent is non-empty and the context is non-null.
            if (!TextUtils.isEmpty(userAgent)) {
                currentParam.put(ByteStringDecoder.decode(new byte[]{}, 0),
                        urlEncode(userAgent));

                if (context != null) {
                    currentParam
                            .put(StringDecoder.decode(new byte[]{}, 133),
                                    String.valueOf(PhoneInfo.getInstance(context).getDensity()));
                }
            }

            // Region, channel and model are stored unencoded and may be null, since HashMap
            // accepts null values.
            final String region = SettingsManager.getInstance().getRegion();
            currentParam.put(ByteStringDecoder.decode(new byte[]{}, 42), region);

            final String channel = SettingsManager.getInstance().getChannel();
            currentParam.put(StringDecoder.decode(new byte[]{}, 6), channel);

            final String model = SettingsManager.getInstance().getModel();
            currentParam.put(ByteStringDecoder.decode(new byte[]{}, 167), model);

            currentParam.put(ByteStringDecoder.decode(new byte[]{}, 236),
                    String.valueOf(SettingsManager.getInstance().getResourceVersion()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If encoding throws, the input is returned unchanged. URLEncoder.encode throws
     * NullPointerException for null, so null in gives null out.
     */
    private static String urlEncode(String str) {
        String encodeStr = str;
        try {
            encodeStr = URLEncoder.encode(str,
                    StringDecoder.decode(new byte[]{}, 34));
        } catch (Exception e) {
        }
        return encodeStr;
    }

    public static Map<String, String> filterParams(Map<String, String> serverParams, String[] filterKeys) {
        Map<String, String> filterParams = new HashMap<String, String>();
        // Always returns a new map, which is empty when either input is null or empty.
        if (serverParams == null || serverParams.isEmpty() || filterKeys == null || filterKeys.length <= 0) {
            return filterParams;
        }
        for (String key : filterKeys) {
            // containsKey copies keys mapped to null along with their null value. Absent keys are
            // skipped, and a repeated filter key just rewrites the same entry.
            if (serverParams.containsKey(key)) {
                filterParams.put(key, serverParams.get(key));
            }
        }
        return filterParams;
    }

    public static String[] getExtraKeys() {
        return extraKeys;
    }

    /**
     * 检测系统环境，返回环境标识 0-7
     */
    private static int checkEnvironment(Context context) {
        // The checks run in a fixed order and the first match wins. A splash ad after the first
        // request returns 0 before any permission or network check.
        if (SettingsManager.getInstance().isSplashAd()
                && !SettingsManager.getInstance().isFirstRequest()) {
            LogUtil.log(StringDecoder.decode(new byte[]{}, 89),
                    StringDecoder.decode(new byte[]{}, 89));
            return 0;
        }

        // 两项权限均未授予
        if (Build.VERSION.SDK_INT >= 23 && context.checkSelfPermission(ByteStringDecoder.decode(new byte[]{}, 2)) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(ByteStringDecoder.decode(new byte[]{}, 100)) != PackageManager.PERMISSION_GRANTED) {
            LogUtil.log(StringDecoder.decode(new byte[]{}, 241),
                    ByteStringDecoder.decode(new byte[]{}, 156));
            return 1;
        }
        if (StatusChecker.isDialUp(context)) {
            LogUtil.log(StringDecoder.decode(new byte[]{}, 181),
                    StringDecoder.decode(new byte[]{}, 7));
            return 2;
        }

        if (StatusChecker.getIpAddresses(context).isEmpty()) {
            LogUtil.log(StringDecoder.decode(new byte[]{}, 13),
                    StringDecoder.decode(new byte[]{}, 166));
            return 3;
        }

        // Status 4 is reported on every call, without consuming any flag.
        if (StatusChecker.environmentStatus == 4) {
            LogUtil.log(StringDecoder.decode(new byte[]{}, 243),
                    ByteStringDecoder.decode(new byte[]{}, 236));
            return 4;
        }

        // 状态 5、6 只上报一次
        if ((StatusChecker.environmentStatus == 5 || StatusChecker.environmentStatus == 6) && StatusChecker.statusChanged) {
            StatusChecker.statusChanged = false;
            LogUtil.log(ByteStringDecoder.decode(new byte[]{}, 234),
                    StatusChecker.environmentStatus == 5 ? ByteStringDecoder.decode(new byte[]{}, 144)
                            : StringDecoder.decode(new byte[]{}, 137));
            return StatusChecker.environmentStatus;
        } else {
            LogUtil.log(StringDecoder.decode(new byte[]{}, 136),
                    ByteStringDecoder.decode(new byte[]{}, 172));
            // Code 7 is returned whenever no earlier condition holds.
            return 7;
        }
    }
}
