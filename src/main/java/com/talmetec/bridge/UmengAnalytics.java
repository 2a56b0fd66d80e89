/*
 * Forwards the host's analytics tracker callbacks to the Umeng SDK: lifecycle, page and profile
 * calls go to MobclickAgent, and level, payment, bonus and item calls go to UMGameAgent.
 * applicationOnCreate pre-configures UMConfigure with a manifest metadata value and the channel.
 * init starts AnalyticsReporter and sets the inited flag, which gates the forwarding of activity
 * resume, pause and destroy. The single-event overloads all funnel into the map version. That
 * version merges common parameters, may convert one attribute to an integer, strips the event id
 * down to allowed characters, and then picks between onEvent and onEventObject.
 */
package com.talmetec.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import app.analytics.bridge.AnalyticsTracker;
import app.analytics.bridge.impl.AnalyticsReporter;
import app.assets.secure.DeviceUtils;
import app.assets.secure.Logger;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

/**
 * 友盟统计工具
 */
public class UmengAnalytics extends AnalyticsTracker {
    public static final String TAG = null;

    /**
     * Set by init and never reset; while false, onResume, onPause and onDestroy return early, so
     * activity callbacks arriving before init are not forwarded.
     */
    private boolean inited = false;

    public static String[] getTestDeviceInfo(Context context) {
        // Index 0 holds the general device id and index 1 the MAC; both stay null when context is
        // null, and if the MAC lookup throws, index 0 keeps its value while index 1 stays null.
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }

    @Override
    public boolean init(Context context) {
        // AnalyticsReporter.init runs only on the first call; repeated calls skip it and still
        // return true.
        if (!inited) {
            AnalyticsReporter.init(context);
        }
        inited = true;
        return true;
    }

    @Override
    public void applicationAttachBaseContext(Application application) {
    }

    @Override
    public void applicationOnCreate(Application application) {
        // Runs at application creation, before init. The second argument is a manifest metadata
        // value looked up under a decoded name, and the third is the channel from Utils.
        UMConfigure.preInit(application, DeviceUtils.getMetaDataValue(application, StringDecryptKt.decryptString(new byte[]{}, 97)), Utils.getChannel());
    }

    @Override
    public void setDebugMode(boolean debug) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onKillProcess(activity);
    }

    @Override
    public void setOpenGLContext(GL10 gl) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    @Override
    public void onResume(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    @Override
    public void event(Context context, String eventId) {
        // The cast picks the HashMap overload over the String one, so the null reaches
        // AnalyticsReporter.buildCommonParams as the attribute map.
        event(context, eventId, (HashMap<String, String>) null);
    }

    @Override
    public void event(Context context, String eventId, String value) {
        HashMap<String, String> attributes = new HashMap<>();
        // The value is keyed by the event id itself; for example, event(ctx, "x", "5") passes
        // {x=5} on to be merged with the common parameters.
        attributes.put(eventId, value);
        event(context, eventId, attributes);
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> attributes) {
        HashMap<String, Object> commonParams = AnalyticsReporter.buildCommonParams(attributes);
        Logger.log(StringDecoder.decode(new byte[]{}, 6), StringDecoder.decode(new byte[]{}, 168) + eventId + StringDecoder.decode(new byte[]{}, 224) + commonParams);
        // Only for one specific event id, and only when the merged map has a given key. The code
        // reads a string value, removes one key, then stores the parsed integer under another key.
        // A non-numeric value fails in parseInt after the remove has already run, so the map loses
        // that entry without gaining the new one. A non-String value fails at the cast, before
        // anything is removed.
        if (TextUtils.equals(eventId, StringDecoder.decode(new byte[]{}, 169)) && commonParams.containsKey(StringDecryptKt.decryptString(new byte[]{}, 113))) {
            try {
                String value = (String) commonParams.get(StringDecoder.decode(new byte[]{}, 69));
                commonParams.remove(StringDecoder.decode(new byte[]{}, 155));
                commonParams.put(StringDecryptKt.decryptString(new byte[]{}, 46), Integer.parseInt(value));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // The comparison above used the raw id; Umeng receives only this filtered id.
        String newEventId = AnalyticsReporter.keepAllowedChars(eventId);
        Logger.log(StringDecoder.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 82) + newEventId);
        // An empty map sends a bare event. Otherwise onEventObject takes Object values, so the
        // parsed Integer keeps its numeric type.
        if (commonParams.size() == 0) {
            MobclickAgent.onEvent(context, newEventId);
        } else {
            MobclickAgent.onEventObject(context, newEventId, commonParams);
        }
    }

    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> attributes, int value) {
        // Unlike event, this sends the raw id and attributes with no common parameters and no
        // character filtering.
        MobclickAgent.onEventValue(context, eventId, attributes, value);
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> list) {
        MobclickAgent.setFirstLaunchEvent(context, list);
    }

    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void finishLevel(String level, String key) {
        UMGameAgent.finishLevel(level);
    }

    @Override
    public void failLevel(String level, String key) {
        UMGameAgent.failLevel(level);
    }

    @Override
    public void pay(double money, double coin, int source) {
        // The source code is remapped by convertPayType before reaching Umeng, whereas the bonus
        // methods pass source unchanged.
        UMGameAgent.pay(money, coin, convertPayType(source));
    }

    @Override
    public void pay(double money, String item, int number, double price, int source) {
        UMGameAgent.pay(money, item, number, price, convertPayType(source));
    }

    @Override
    public void bonus(double coin, int source) {
        UMGameAgent.bonus(coin, source);
    }

    @Override
    public void bonus(String coinType, int coin, double price, int source) {
        UMGameAgent.bonus(coinType, coin, price, source);
    }

    @Override
    public void use(String item, int number, double price) {
        UMGameAgent.use(item, number, price);
    }

    @Override
    public void buy(String item, int number, double price) {
        UMGameAgent.buy(item, number, price);
    }

    @Override
    public void profileSignIn(String uid) {
        MobclickAgent.onProfileSignIn(uid);
    }

    @Override
    public void profileSignIn(String provider, String uid) {
        MobclickAgent.onProfileSignIn(provider, uid);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    /**
     * 支付类型转换：1~29 映射为 21~49，100~149 映射为 50~99，其余为 1
     */
    private static int convertPayType(int payType) {
        // Any source outside both ranges keeps this default of 1.
        int payMethod = 1;
        // Worked values: 5 becomes 25, 120 becomes 70, and 0, 30 or 150 stay 1.
        if (payType >= 1 && payType <= 29) {
            payMethod = payType + 20;
        } else if (payType >= 100 && payType < 150) {
            payMethod = payType - 100 + 50;
        }
        if (payMethod <= 0 || payMethod >= 100) {
            payMethod = 1;
        }
        return payMethod;
    }
}
