/*
 * Connects the app's analytics layer to the SolarEngine SDK. init registers two callbacks on
 * AnalyticsManager2: one receives an app id and starts the SDK, and the other forwards one kind of
 * event into recordEvent. initSdk builds the SDK config and, unless a stored flag says otherwise,
 * attaches an attribution listener whose results flow into handleAttribution. handleAttribution
 * stores campaign fields in KvStore, reports the channel to TrackingManager and fires the static
 * finish listener. Events recorded before initialization succeeds wait in eventList until the
 * initialization callback sends them, so isInited and eventList are shared by the event path and
 * that callback.
 */
package com.jalravia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.reyun.solar.engine.OnAttributionListener;
import com.reyun.solar.engine.OnInitializationCallback;
import com.reyun.solar.engine.SolarEngineConfig;
import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.infos.SECustomEventModel;
import com.reyun.solar.engine.infos.SEPurchaseEventModel;
import com.reyun.solar.engine.infos.SERegisterEventModel;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.analytics.AnalyticsManager2;
import app.analytics.AnalyticsTracker;
import analytics.session.ResultCallback;
import analytics.session.StringCallback;
import app.http.registry.ServiceLocator;
import app.core.stats.common.registry.listener.FinishListener;
import app.assets.secure.DeviceUtils;
import app.assets.secure.Logger;
import app.assets.secure.KvStore;
import app.assets.secure.StringConstants;
import app.stats.TrackingManager;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import org.json.JSONObject;

/**
 * SolarEngine 统计模块：
 * - 初始化 SolarEngine SDK 并监听归因结果
 * - 处理归因结果并保存渠道相关信息
 * - 上报事件，SDK 初始化完成前先缓存事件
 */
public class SolarEngineTracker extends AnalyticsTracker {
    /**
     * Set to true only in the initialization callback when the SDK reports code 0; until then
     * recordEvent queues events instead of sending them.
     */
    public boolean isInited = false;
    public static final String emptyKey = null;
    /**
     * Holds event names recorded before initialization succeeds; the initialization callback sends
     * them in order and then clears the list.
     */
    private List<String> eventList = new ArrayList<>();
    /**
     * Static, so all instances share one listener; it is notified when attribution is handled,
     * when attribution fails with no stored result, or when attribution is skipped.
     */
    private static FinishListener finishListener;

    /**
     * 设置归因流程结束时的回调
     */
    public static void setFinishListener(FinishListener listener) {
        finishListener = listener;
    }

    /**
     * 返回已设置的归因结束回调
     */
    public static FinishListener getFinishListener() {
        return finishListener;
    }

    /**
     * 注册配置回调与事件回调，拿到 appId 后初始化 SDK
     */
    @Override
    public boolean init(Context context) {
        Logger.log(StringDecoder.decode(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 171));

        Utils.setConfigValue(StringDecryptKt.decryptString(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 139));

        // The app id arrives later through this listener, so SDK pre-initialization and
        // initialization run only once a value is delivered, not during init itself.
        AnalyticsManager2.shared().addListener(new StringCallback() {
            @Override
            public void onResult(String appId) {
                Logger.log(StringDecryptKt.decryptString(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 163) + appId);
                // An empty id, or one equal to a fixed string, is replaced by the value
                // DeviceUtils.getMetaDataValue returns for a fixed key using the TrackingManager
                // context.
                if (TextUtils.isEmpty(appId) || TextUtils.equals(StringDecryptKt.decryptString(new byte[]{}, 219), appId)) {
                    appId = DeviceUtils.getMetaDataValue(TrackingManager.getInstance().getContext(), StringDecryptKt.decryptString(new byte[]{}, 228));
                }
                // preInit runs with the resolved id before initSdk builds the config and calls
                // initialize.
                SolarEngineManager.getInstance().preInit(context, appId);
                Logger.log(StringDecryptKt.decryptString(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 86) + appId);
                initSdk(context, appId);
            }
        });

        // Only callbacks whose event equals one fixed name reach recordEvent, and the extra string
        // is used as the event name; all other events are only logged.
        AnalyticsManager2.shared().registerCallback(StringDecryptKt.decryptString(new byte[]{}, 124), new ResultCallback() {
            @Override
            public void onCallBack(String event, String extra) {
                Logger.log(StringDecoder.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 199) + event + StringDecoder.decode(new byte[]{}, 12) + extra);
                if (event.equals(StringDecoder.decode(new byte[]{}, 81))){
                    recordEvent(extra);
                }
            }
        });
        // Returns true at once; SDK start-up waits for the listener above, so true does not mean
        // the SDK is ready.
        return true;
    }

    /**
     * 检查字符串是否匹配有效格式（可带一个前缀字符）
     */
    private boolean isValidId(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (str.startsWith(StringDecryptKt.decryptString(new byte[]{}, 80))) {
            return str.substring(1, str.length()).matches(StringDecoder.decode(new byte[]{}, 254));
        } else {
            return str.matches(StringDecoder.decode(new byte[]{}, 22));
        }
    }


    /**
     * 处理归因结果：保存渠道相关字段、上报渠道并通知回调
     */
    private void handleAttribution(JSONObject jSONObject) {
        // Called from both attribution outcomes. A null object returns right after logging.
        // Missing keys read as empty strings through optString, which isValidId rejects, so they
        // never overwrite stored values.
        String str = StringDecoder.decode(new byte[]{}, 222);
        try {
            Logger.log(str, 
                StringDecryptKt.decryptString(new byte[]{}, 3) + jSONObject);
            if (jSONObject == null) {
                return;
            }
            String optString = jSONObject.optString(StringDecryptKt.decryptString(new byte[]{}, 55));
            String optString2 = jSONObject.optString(StringDecoder.decode(new byte[]{}, 76));
            String optString3 = jSONObject.optString(StringDecoder.decode(new byte[]{}, 165));
            String optString4 = jSONObject.optString(StringDecoder.decode(new byte[]{}, 219));
            String optString5 = jSONObject.optString(StringDecryptKt.decryptString(new byte[]{}, 125));

            // One specific value of the fifth field is swapped for another fixed value before it
            // is used as the channel in reportChannel.
            if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 159), optString5)) {
                optString5 = StringDecoder.decode(new byte[]{}, 10);
            }
            String str2 = optString5;

            // Each of these three fields is stored under its own key only when it passes
            // isValidId; the first and fifth fields are not stored here.
            if (isValidId(optString3)) {
                KvStore.putString(StringConstants.mediaSourceKey, optString3);
            }
            if (isValidId(optString4)) {
                KvStore.putString(StringConstants.adgroupKey, optString4);
            }
            if (isValidId(optString2)) {
                KvStore.putString(StringConstants.campaignKey, optString2);
            }

            // This integer flag and the boolean at the end are written on each pass that gets this
            // far; the boolean is skipped if anything in between throws.
            KvStore.putInt(StringDecoder.decode(new byte[]{}, 210), 1);

            Logger.log(StringDecryptKt.decryptString(new byte[]{}, 103), 
                StringDecryptKt.decryptString(new byte[]{}, 5));
            
            // Receives the possibly replaced fifth field and the first field, with 0 as the third
            // argument.
            TrackingManager.getInstance().reportChannel(str2, optString, 0);
            
            // The finish listener is notified after the three fields are stored and the channel is
            // reported.
            if (finishListener != null) {
                finishListener.onFinish();
                Logger.log(StringDecryptKt.decryptString(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 46));
            }
            KvStore.putBoolean(StringDecoder.decode(new byte[]{}, 49), true);
        } catch (Throwable th) {
            // Any Throwable is printed and logged, not rethrown; steps after the failing one,
            // including the finish listener call if not yet reached, are skipped.
            th.printStackTrace();
            Logger.logError(StringDecoder.decode(new byte[]{}, 91), 
                StringDecryptKt.decryptString(new byte[]{}, 33) + th);
        }
    }

    /**
     * 设置渠道与调试模式并初始化 SDK；未处理过归因时注册归因监听
     */
    private void initSdk(Context context, String appId) {
        // The channel from Utils is set on the SDK before initialize is called below.
        String channel = Utils.getChannel();
        SolarEngineManager.getInstance().setChannel(channel);
        Logger.log(StringDecoder.decode(new byte[]{}, 35), StringDecoder.decode(new byte[]{}, 250) + channel);

        // Only a debug mode of exactly 1 enables the SDK debug model; any other value, including
        // 0, leaves it off.
        boolean isDebug = Utils.getDebugMode() == 1;
        Logger.log(StringDecryptKt.decryptString(new byte[]{}, 8), 
            StringDecryptKt.decryptString(new byte[]{}, 59) + isDebug);

        // Logging and 2G reporting are always enabled; only the debug flag varies.
        SolarEngineConfig config = new SolarEngineConfig.Builder()
                .logEnabled()
                .enable2GReporting(true)
                .isDebugModel(isDebug)
                .build();

        // A stored boolean, false by default, decides whether an attribution listener is attached.
        // When it is true, no listener is set and the finish listener fires immediately, before
        // initialize is called.
        boolean disableAttribution = KvStore.getBoolean(StringDecryptKt.decryptString(new byte[]{}, 206), false);
        if (!disableAttribution) {
            config.setOnAttributionListener(new OnAttributionListener() {
                @Override
                public void onAttributionFail(int code) {
                    Logger.log(StringDecryptKt.decryptString(new byte[]{}, 8), StringDecoder.decode(new byte[]{}, 26) + code);
                    // On failure the SDK's current attribution is fetched; if one exists it goes
                    // through handleAttribution like a success, otherwise only the finish listener
                    // is notified.
                    JSONObject attribution = SolarEngineManager.getInstance().getAttribution();
                    Logger.log(StringDecoder.decode(new byte[]{}, 77), 
                        StringDecryptKt.decryptString(new byte[]{}, 37) + attribution);
                    if (attribution != null) {
                        handleAttribution(attribution);
                    } else {
                        if (SolarEngineTracker.this.getFinishListener() != null) {
                            SolarEngineTracker.this.getFinishListener().onFinish();
                        }
                    }
                }

                @Override
                public void onAttributionSuccess(JSONObject jsonObject) {
                    Logger.log(StringDecoder.decode(new byte[]{}, 167), 
                        StringDecoder.decode(new byte[]{}, 23) + jsonObject);
                    handleAttribution(jsonObject);
                }
            });
        } else {
            if (finishListener != null) {
                finishListener.onFinish();
            }
        }

        // Its callback is the only place isInited becomes true; a non-zero code is logged and
        // leaves isInited false, so events keep queuing.
        SolarEngineManager.getInstance().initialize(context, appId, config, new OnInitializationCallback() {
            @Override
            public void onInitializationCompleted(int code) {
                if (code == 0) {
                    // A fixed event is passed to reportEventOnce after each successful
                    // initialization; that method's stored flag keeps it from reaching the server
                    // twice.
                    reportEventOnce(StringDecoder.decode(new byte[]{}, 235));
                    // isInited is set before the queue is sent, so events recorded after this
                    // point go straight to sendEvent.
                    isInited = true;
                    String distinctId = SolarEngineManager.getInstance().getDistinctId();
                    Logger.log(StringDecryptKt.decryptString(new byte[]{}, 154), StringDecryptKt.decryptString(new byte[]{}, 18) + code + StringDecoder.decode(new byte[]{}, 74) + distinctId);
                    // 补发初始化完成前缓存的事件
                    if ((eventList != null) && (eventList.size() > 0)) {
                        // Queued names are sent in the order they were recorded, then the list is
                        // cleared.
                        for (String event : eventList) {
                            sendEvent(event);
                        }
                        eventList.clear();
                    }
                } else {
                    Logger.log(StringDecoder.decode(new byte[]{}, 186), 
                        StringDecryptKt.decryptString(new byte[]{}, 255) + code);
                }
            }
        });
    }

    /**
     * 按事件类型上报：注册事件、支付事件或自定义事件
     */
    private void sendEvent(String str) {
        // Names are compared ignoring case against two fixed names: the first becomes an SDK
        // register event, the second a purchase event built from fixed arguments including 1.0;
        // any other name is tracked as a custom event with no properties. Exceptions are printed
        // and dropped.
        try {
            Logger.log(StringDecoder.decode(new byte[]{}, 139), 
                StringDecoder.decode(new byte[]{}, 132) + str);
            if (str.equalsIgnoreCase(StringDecryptKt.decryptString(new byte[]{}, 242))) {
                SERegisterEventModel sERegisterEventModel = new SERegisterEventModel(StringDecryptKt.decryptString(new byte[]{}, 251), StringDecryptKt.decryptString(new byte[]{}, 37), null);
                SolarEngineManager.getInstance().trackAppRegister(sERegisterEventModel);
            } else if (str.equalsIgnoreCase(StringDecryptKt.decryptString(new byte[]{}, 49))) {
                SEPurchaseEventModel sEPurchaseEventModel = new SEPurchaseEventModel("", 1.0d, StringDecoder.decode(new byte[]{}, 129), "", "", "", 1, 1, "", null);
                SolarEngineManager.getInstance().trackPurchase(sEPurchaseEventModel);
            } else {
                SECustomEventModel sECustomEventModel = new SECustomEventModel(str, null, null);
                SolarEngineManager.getInstance().track(sECustomEventModel);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void pay(double amount, String skuDetails, int quantity, double price, int len) {

    }

    @Override
    public void pay(double amount, double price, int count) {

    }

    @Override
    public void event(Context context, String name) {

    }

    @Override
    public void event(Context context, String category, String action) {
    }

    @Override
    public void event(Context context, String category, HashMap<String, String> hashMap) {
    }

    /**
     * 记录事件：特定事件只处理一次；SDK 未初始化时先缓存，否则直接上报
     */
    private void recordEvent(String params) {
        // For one specific name: if an integer read from KvStore is non-zero the call returns;
        // otherwise the name is replaced by another fixed name and an integer is stored as 1
        // before continuing.
        if (params.equalsIgnoreCase(StringDecryptKt.decryptString(new byte[]{}, 115))) {
            int state = KvStore.getInt(StringDecoder.decode(new byte[]{}, 27), 0);
            if (state != 0) {
                Logger.log(StringDecryptKt.decryptString(new byte[]{}, 237), StringDecryptKt.decryptString(new byte[]{}, 156));
                return;
            }
            params = StringDecryptKt.decryptString(new byte[]{}, 125);
            KvStore.putInt(StringDecryptKt.decryptString(new byte[]{}, 4), 1);
        }

        // Before initialization the name is queued; afterwards it is sent directly. In both cases
        // it also goes to reportEventOnce immediately, so server reporting does not wait for the
        // SDK.
        if (!isInited) {
            if (eventList != null) {
                eventList.add(params);
            }
        } else {
            sendEvent(params);
        }
        reportEventOnce(params);
    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int i, int i2, Intent intent) {

    }

    /**
     * 将事件上报给服务端，每个事件只上报一次并持久化标记
     */
    private void reportEventOnce(String str) {
        // Four fixed names are only logged and never sent. Any other name is checked against a
        // stored boolean whose key is a fixed prefix joined with the name, so each name has its
        // own flag.
        if (StringDecoder.decode(new byte[]{}, 218).equals(str) || StringDecryptKt.decryptString(new byte[]{}, 214).equals(str) || StringDecoder.decode(new byte[]{}, 180).equals(str) || StringDecoder.decode(new byte[]{}, 89).equals(str)) {
            Logger.log(StringDecoder.decode(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 113));
        } else {
            String str3 = StringDecryptKt.decryptString(new byte[]{}, 136) + str;
            if (KvStore.getBoolean(str3, false)) {
                Logger.log(StringDecoder.decode(new byte[]{}, 124), str + StringDecryptKt.decryptString(new byte[]{}, 115));
                return;
            }
            // If serviceKey is null nothing is sent and the flag stays unset, so a later call can
            // still report the event.
            if (ServiceLocator.serviceKey != null) {
                // The payload holds the event name plus user id, device id, package name and
                // version name from Utils, all sent under one fixed event name.
                HashMap<String, String> q = new HashMap<>();
                q.put(StringDecryptKt.decryptString(new byte[]{}, 114), str);
                q.put(StringDecoder.decode(new byte[]{}, 208), Utils.getUserId());
                q.put(StringDecoder.decode(new byte[]{}, 67), Utils.getDeviceId());
                q.put(StringDecoder.decode(new byte[]{}, 6), Utils.getPackageName());
                q.put(StringDecoder.decode(new byte[]{}, 101), Utils.getVersionName());
                ServiceLocator.serviceKey.onEvent(TrackingManager.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 184), q);
                // The flag is set only after onEvent returns; an exception from onEvent propagates
                // to the caller and leaves the flag unset.
                KvStore.putBoolean(str3, true);
            }
        }
    }
}
