/*
 * Funnels analytics events and pay results into DeviceInfoCollector.report and a network upload.
 * The reportData overloads only fill defaults: the final flag is true unless given, and the extra
 * string is null when omitted. reportEvent turns an event id plus positional arguments into a map
 * and adds package details through reportWithPackageInfo. reportPayInfo uploads pay details and
 * reports the outcome back through reportPayResult, which in turn calls reportEvent.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.mask.PluginInfo;
import com.vivo.sdkplugin.mask.PluginManager;
import com.vivo.unionsdk.StringLookup;
import com.vivo.unionsdk.channel.ChannelInfoLoader;
import com.vivo.unionsdk.network.DataLoadListener;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResponse;
import com.vivo.unionsdk.network.Downloader;
import com.vivo.unionsdk.network.LoadError;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.auth2.GameCenterManager;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.net.HttpURLConnection;
import java.util.HashMap;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import org.json.JSONException;
import org.json.JSONObject;

public class StatReporter {
    public static void clearCookies(Context context) {
        DeviceInfoCollector.getInstance(context);
    }

    public static void reportData(HashMap<String, String> hashMap, Context context, int i, String str, String str2) {
        reportData(hashMap, context, i, str, str2, true);
    }

    public static void reportData(HashMap<String, String> hashMap, Context context, int i, String str, String str2, String str3) {
        reportData(hashMap, context, i, str, str2, str3, true);
    }

    /**
     * Does nothing when the event id is empty or the context is null. Arguments are keyed by a
     * decoded prefix plus a 1-based index, so three arguments produce prefix1, prefix2 and
     * prefix3.
     */
    public static void reportEvent(Context context, String str, String... strArr) {
        if (!TextUtils.isEmpty(str) && context != null) {
            HashMap hashMap = new HashMap();
            hashMap.put(StringDecryptKt.decryptString(new byte[0], 203), str);
            int i = 1;
            while (i <= strArr.length) {
                hashMap.put(StringDecoder.decryptString(new byte[0], 3) + i, strArr[i - 1]);
                i++;
            }
            reportWithPackageInfo(hashMap, context);
        }
    }

    public static void reportWithPackageInfo(HashMap<String, String> hashMap, Context context) {
        String packageName = context.getPackageName();
        // When no plugin matches the package, both the display name and the ad id passed on are
        // null.
        PluginInfo findByPackage = PluginManager.getInstance().findByPackage(packageName);
        String str = null;
        String displayName = findByPackage != null ? findByPackage.getDisplayName() : null;
        if (findByPackage != null) {
            str = findByPackage.adId;
        }
        reportData(hashMap, context, GameCenterManager.getAppType(context, packageName), packageName, displayName, str, true);
    }

    public static void reportData(HashMap<String, String> hashMap, Context context, int i, String str, String str2, String str3, boolean z) {
        DeviceInfoCollector.report(hashMap, context, i, str, str2, str3, z);
    }

    public static void reportData(HashMap<String, String> hashMap, Context context, int i, String str, String str2, boolean z) {
        DeviceInfoCollector.report(hashMap, context, i, str, str2, null, z);
    }

    public static void reportNoop(Context context, String payResult) {
    }

    public static void reportPayResult(Context context, boolean success, String msg) {
        reportStatus(context, success, msg);
    }

    /**
     * Sends four positional arguments in a fixed order: app version name, a decoded success or
     * failure marker, the message, and the connection type. Any exception while building or
     * sending them is swallowed, so callers never see a failure.
     */
    private static void reportStatus(final Context context, boolean success, String msg) {
        String str = StringDecoder.decryptString(new byte[0], 179);
        try {
            String[] strArr = new String[4];
            strArr[0] = Helpers.getAppVersionName(context, context.getPackageName());
            strArr[1] = success ? StringDecryptKt.decryptString(new byte[0], 207) : StringDecryptKt.decryptString(new byte[0], 2);
            strArr[2] = msg;
            strArr[3] = NetworkUnit.getConnectionType(context);
            reportEvent(context, str, strArr);
        } catch (Exception e) {
            // Reporting failures are ignored.
        }
    }

    public static void reportPayInfo(final Context context, VivoPayInfo payResultInfo) {
        HashMap<String, String> build = new HashMap<>();
        // Identifiers go in first. The decoded keys put after them replace any identifier entry
        // that uses the same name.
        DeviceInfoCollector.fillIdentifiers(build, context);
        String productName = Device.getProductName();
        build.put( StringDecoder.decryptString(new byte[0], 2), productName);
        build.put( StringDecryptKt.decryptString(new byte[0], 172), StringDecoder.decryptString(new byte[0], 212));
        build.put( StringDecryptKt.decryptString(new byte[0], 220),payResultInfo.getAppId() );
        // Transaction and order numbers are added only when non-empty, so null or blank values
        // leave those keys out.
        if (!TextUtils.isEmpty(payResultInfo.getTransNo())) {
            build.put(StringDecoder.decryptString(new byte[0], 215), payResultInfo.getTransNo());
        }
        if (!TextUtils.isEmpty(payResultInfo.getCpOrderNo())) {
            build.put( StringDecoder.decryptString(new byte[0], 237),payResultInfo.getCpOrderNo() );
        }
        build.put( StringDecryptKt.decryptString(new byte[0], 227), ChannelInfoLoader.getInstance().getChannelInfo());
        build.put( StringDecryptKt.decryptString(new byte[0], 53), StringDecoder.decryptString(new byte[0], 135));
        Downloader.download(StringLookup.url, build, new DataLoadListener() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                // Failures from the download are reported as unsuccessful, with the error message
                // as the event text.
                reportPayResult(context, false, error.getMessage());
            }

            @Override
            public void onDataLoadSucceeded(DataResponse inData) {
                // Success needs a non-null response whose parsed code equals 200. On success the
                // channel info is sent as the message. Otherwise the response data is sent, or an
                // empty string when the response is null.
                if (inData == null || inData.getCode() != HttpURLConnection.HTTP_OK ) {
                    reportPayResult(context, false, inData == null ? "" : (String) inData.getData());
                } else {
                    reportPayResult(context, true, ChannelInfoLoader.getInstance().getChannelInfo());
                }

            }
        }, new DataParser() {

            @Override
            public DataResponse parseData(JSONObject jsonData) throws JSONException {
                // A null JSON object yields a null response, which the listener above treats as a
                // failure. A field that is absent is never set, so the response keeps its own
                // default for it.
                if (jsonData != null) {
                    DataResponse dataResponse = new DataResponse();

                    if (jsonData.has(StringDecryptKt.decryptString(new byte[0], 109))) {
                        dataResponse.setData(jsonData.getString(StringDecryptKt.decryptString(new byte[0], 236)));
                    }

                    if (jsonData.has(StringDecoder.decryptString(new byte[0], 147))) {
                        dataResponse.setCode(jsonData.getInt(StringDecryptKt.decryptString(new byte[0], 35)));
                    }
                    return dataResponse;
                }
                return null;
            }
        });
    }
}
