/*
 * Static reporting helper built on the Umeng SDK (UMGameAgent, UMConfigure, MobclickAgent) plus a
 * reflectively registered crash client. init should run first: it records the start time used for
 * play time, configures the SDK from manifest metadata and the channel, switches to manual page
 * collection, and registers crash reporting. Events go through reportEvent, which merges common
 * device parameters from Utils with the caller's map and sends them only when TrackingManager
 * holds a context. The duration helpers add elapsed times, capped at 40. Errors go instead to
 * ServiceLocator.serviceKey.crashUpload.
 */
package app.analytics.bridge.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;
import app.stats.StatsReporter;
import app.stats.TrackingManager;
import app.assets.secure.DeviceUtils;
import app.assets.secure.Logger;
import app.http.registry.ServiceLocator;
import sdk.crash.client.CrashClient;

/**
 * 统计上报服务
 */
public class AnalyticsReporter {
    public static final String tag = StringDecoder.decode(new byte[]{}, 63);

    /**
     * Set by trackPage only when the page name equals one fixed name; otherwise it stays empty.
     */
    private static String currentPageName = "";

    /**
     * Set once in init; until then it is 0, so play time is measured from the epoch.
     */
    private static long startTimeMillis;

    /**
     * Set before any SDK setup, so a call that fails partway is not retried by later init calls.
     */
    private static boolean initialized = false;
    /**
     * Primary and last params are always present, while secondary and extra are added only when
     * non-empty. Custom entries are copied last, so they replace common keys with the same name; a
     * null map adds nothing.
     */
    public static HashMap<String, Object> buildCommonParams(Map<String, String> customParams) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecryptKt.decryptString(new byte[]{}, 43), Utils.getPrimaryParam());
        if (!TextUtils.isEmpty(Utils.getSecondaryParam())) {
            params.put(StringDecoder.decode(new byte[]{}, 86), Utils.getSecondaryParam());
        }
        if (!TextUtils.isEmpty(Utils.getExtraParam())) {
            params.put(StringDecryptKt.decryptString(new byte[]{}, 144), Utils.getExtraParam());
        }

        params.put(StringDecoder.decode(new byte[]{}, 77), Utils.getLastParam());

        if (customParams != null) {
            for (String key : customParams.keySet()) {
                params.put(key, customParams.get(key));
            }
        }
        return params;
    }

    /**
     * Reporting failures are caught as Throwable, printed and logged, so a missing class or method
     * never stops init.
     */
    private static void initCrashReporting() {
        try {
            final CrashClient crashClient = new CrashClient();
            Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, 113));
            Method method = clazz.getMethod(StringDecryptKt.decryptString(new byte[]{}, 209), ICrashClient.class);
            // The null receiver means the looked-up method must be static.
            method.invoke(null, crashClient);
            Logger.log(StringDecoder.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 168));
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.log(StringDecryptKt.decryptString(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 225) + th);
        }
    }

    /**
     * Passing duration 0 makes the duration come from StatsReporter's start time.
     */
    public static void trackPage(String pageName) {
        if (StringDecoder.decode(new byte[]{}, 59).equals(pageName)) {
            currentPageName = Utils.getPageName();
        }
        reportEvent(pageName, buildDurationParams(pageName, 0));
    }

    /**
     * 初始化统计服务
     */
    public static void init(Context context) {
        if (initialized) return;
        initialized = true;

        startTimeMillis = System.currentTimeMillis();

        //初始化游戏参数
        UMGameAgent.init(context);
        //初始化埋点
        String appKey = DeviceUtils.getMetaDataValue(context, StringDecryptKt.decryptString(new byte[]{}, 118));
        String pushSecret = DeviceUtils.getMetaDataValue(context, StringDecoder.decode(new byte[]{}, 124));
        String channel = Utils.getChannel();
        Logger.log(StringDecoder.decode(new byte[]{}, 124), StringDecryptKt.decryptString(new byte[]{}, 96)+channel);
        //初始化友盟
        UMConfigure.init(context, appKey, channel, 1, pushSecret);
        // Only a flag value of exactly 1 turns SDK logging on.
        boolean logEnabled = Utils.getLogFlag() == 1;
        Logger.log(StringDecoder.decode(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 238)+ logEnabled);
        UMConfigure.setLogEnabled(logEnabled);
        UMConfigure.setProcessEvent(true);

        //打开统计SDK手动页面统计模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);

        //初始化崩溃上报
        initCrashReporting();
    }

    private static HashMap<String, Object> buildDurationParams(String eventName, int duration) {
        HashMap<String, Object> params = AnalyticsReporter.buildCommonParams(null);

        // This is milliseconds since init, and the int cast keeps only the low 32 bits of the
        // difference. Any negative result is clamped to 0.
        int playTime = (int) (System.currentTimeMillis() - startTimeMillis);
        if (playTime < 0) {
            playTime = 0;
        }
        params.put(StringDecoder.decode(new byte[]{}, 74), playTime);

        int intDuration = duration;
        if (intDuration == 0) {
            // The cast applies before the division: the millisecond gap is truncated to int, then
            // divided to seconds, e.g. 95,000 ms gives 95.
            intDuration = (int) (System.currentTimeMillis() - StatsReporter.getStartTime()) / 1000;
        }

        // Durations are capped at 40. For example, 95 s stores 40 and "40" plus a third fixed
        // entry, while 25 s stores 25 and "25" under the other branch's keys.
        if (intDuration > 40) {
            params.put(StringDecoder.decode(new byte[]{}, 107), 40);
            params.put(StringDecoder.decode(new byte[]{}, 198), ""+40);
            params.put(StringDecoder.decode(new byte[]{}, 75), StringDecryptKt.decryptString(new byte[]{}, 171));
        } else {
            params.put(StringDecoder.decode(new byte[]{}, 108), intDuration);
            params.put(StringDecoder.decode(new byte[]{}, 141), ""+intDuration);
        }
        return params;
    }

    /**
     * 上报错误信息
     */
    public static void reportError(String exceptionMsg) {
        // The message is always logged. It is uploaded only when ServiceLocator.serviceKey is set,
        // as a two-entry map through crashUpload.
        Log.d(StringDecryptKt.decryptString(new byte[]{}, 133), StringDecoder.decode(new byte[]{}, 65) + exceptionMsg);
        if (ServiceLocator.serviceKey != null) {
            HashMap<String, Object> errorParams = new HashMap<>();
            errorParams.put(StringDecoder.decode(new byte[]{}, 66), exceptionMsg);
            errorParams.put(StringDecoder.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 45));
            ServiceLocator.serviceKey.crashUpload(StringDecryptKt.decryptString(new byte[]{}, 136), errorParams);
        }
    }

    public static void reportEvent(String eventName, Map<String, Object> params) {
        Log.i(StringDecoder.decode(new byte[]{}, 236), StringDecryptKt.decryptString(new byte[]{}, 49) + eventName + StringDecoder.decode(new byte[]{}, 6) + params);
        Context context = TrackingManager.getInstance().getContext();
        // With no context the event is dropped without notice.
        if (context != null) {
            if (params != null) {
                HashMap<String, Object> eventParams = buildEventParams(params);
                MobclickAgent.onEventObject(context, eventName, eventParams);
            } else {
                // A null map sends the bare event with no common params.
                MobclickAgent.onEvent(context, eventName);
            }
        }
    }

    /**
     * Same shape and override rule as buildCommonParams, but with its own key strings.
     */
    public static HashMap<String, Object> buildEventParams(Map<String, Object> customParams) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 103), Utils.getPrimaryParam());
        if (!TextUtils.isEmpty(Utils.getSecondaryParam())) {
            params.put(StringDecryptKt.decryptString(new byte[]{}, 184), Utils.getSecondaryParam());
        }
        if (!TextUtils.isEmpty(Utils.getExtraParam())) {
            params.put(StringDecoder.decode(new byte[]{}, 228), Utils.getExtraParam());
        }

        params.put(StringDecryptKt.decryptString(new byte[]{}, 43), Utils.getLastParam());

        if (customParams != null) {
            for (String key : customParams.keySet()) {
                params.put(key, customParams.get(key));
            }
        }
        return params;
    }

    /**
     * 上报事件（带灵活参数）
     */
    public static void reportEventWithDuration(String eventName, Map<String, Object> params) {
        HashMap<String, Object> durationParams = buildDurationParams(eventName,0);
        if (params != null) {
            // Caller entries are applied after the duration entries, so they override them.
            durationParams.putAll(params);
        }
        reportEvent(eventName, durationParams);
    }

    /**
     * Keeps only the characters whose single-character string fully matches the pattern,
     * preserving their order. For example, 5 characters with 2 rejected give a 3-character result.
     */
    public static String keepAllowedChars(String input) {
        try {
            Pattern pattern = Pattern.compile(StringDecryptKt.decryptString(new byte[]{99, 104, 77, 43, 82, 65, 85, 111, 99, 107, 74, 118, 86, 103, 108, 86, 101, 67, 81, 75, 86, 110, 48, 103, 67, 103, 61, 61, 10}, 41));
            StringBuilder sb = new StringBuilder();
            for (char ch : input.toCharArray()) {
                String str = String.valueOf(ch);
                if (pattern.matcher(str).matches()) {
                    sb.append(str);
                }
            }
            return sb.toString();
        } catch (Throwable th) {
            th.printStackTrace();
            Log.d(StringDecoder.decode(new byte[]{}, 182), StringDecryptKt.decryptString(new byte[]{}, 144)+th);
            // On any failure the input is returned unchanged. A null input throws inside
            // toCharArray, so null is returned.
            return input;
        }
    }

    /**
     * A duration of 0 falls back to the elapsed seconds, and any value above 40 is capped.
     */
    public static void trackPageWithDuration(String pageName, int duration) {
        Map<String, Object> params = buildDurationParams(pageName,duration);
        reportEvent(pageName, params);
    }

}
