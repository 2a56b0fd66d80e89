// Stand-in for the vivo Union SDK's entry point: it does none of the SDK's work itself. Its first
// call starts the SDK (SdkInitManager.initialize, with the settings the game has given: no app id,
// as the game never calls the SDK's init, and whether the player agreed to the privacy terms);
// every call then goes to SdkInitManager's client, which holds the calls until a client is ready
// and passes them on in order. The real-name query goes, as before, to the SDK's RealNameQuery.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.client2.RealNameQuery;
import com.vivo.unionsdk.client2.SdkInitManager;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;

import java.util.List;

public class VivoUnionSDK {
    static boolean started;
    static boolean privacyAgreed;

    private static ISdkClient start(Context context) {
        if (!started) {
            started = true;
            VivoConfigInfo info = new VivoConfigInfo();
            info.setPassPrivacy(privacyAgreed);
            try {
                SdkInitManager.getInstance().initialize(context, "", info);
            } catch (RuntimeException e) {
                LOG.e("VivoUnionSDK", "start stopped: " + e);
            }
        }
        return SdkInitManager.getInstance().getProxyClient();
    }

    private static ISdkClient client() {
        return SdkInitManager.getInstance().getProxyClient();
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        start(activity).registerAccountCallback(activity, callback);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        start(context).registerOrderResultEventHandler(context, handler);
    }

    public static void reportOrderComplete(List<String> transNos, boolean ok) {
        client().reportOrderComplete(transNos, ok);
    }

    public static void onPrivacyAgreed(Context context) {
        privacyAgreed = true;
        start(context).onPrivacyAgreed(context);
    }

    public static void login(Activity activity) {
        start(activity).login(activity);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        start(activity).payV2(activity, payInfo, callback);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        start(activity).exit(activity, callback);
    }

    public static void queryMissOrderResult(String openId) {
        client().queryOrderResult(openId);
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        RealNameQuery.queryRealName(activity, callback);
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        client().getChannelInfo(callback);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        client().reportRoleInfo(roleInfo);
    }
}
