/*
 * Sends almost every client call to the GameCenterManager singleton, building on BaseSdkClient for
 * shared setup. initSdk runs the base initialisation first and initialises the manager only when
 * the base found the process to be the configured one. registerOrderResultEventHandler uses the
 * same guard. The overrides replace the base's empty payment, vibration, reset, light and command
 * methods, and its registerLoginInfo state stepping. getUserInfo goes to PluginManager instead,
 * and fillRealNameInfo does nothing.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.mask.PluginInfo;
import com.vivo.sdkplugin.mask.PluginManager;
import com.vivo.unionsdk.auth2.GameCenterManager;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.utils.LOG;

import java.util.List;
import java.util.Map;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class GameCenterSdkClient extends BaseSdkClient {

    @Override
    public void initSdk(Context context, String appId, Map<String, String> params,
                        SdkInitCallback sdkCallback, InitCallback initCallback) {
        // super must run first: it fills configInfo and sets isNotMainProcess, which the check
        // below reads. Any exception it throws on bad arguments stops the manager from being
        // initialised.
        super.initSdk(context, appId, params, sdkCallback, initCallback);
        if (isNotMainProcess) {
            LOG.d(StringDecoder.decode(new byte[]{}, 115), StringDecryptKt.decode(new byte[]{}, 196));
            return;
        }
        // Passes the configInfo the base just filled, with its defaults already applied.
        GameCenterManager.getInstance().init(context, appId, false, configInfo);
    }

    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
    }

    @Override
    public void login(Activity context) {
        GameCenterManager.getInstance().openAccountCenter(context);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        GameCenterManager.getInstance().pay(activity, payInfo, callback);
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int houtaiPayMode) {
        // houtaiPayMode is passed through unchanged; payV2 uses the overload without it.
        GameCenterManager.getInstance().pay(activity, payInfo, callback, houtaiPayMode);
    }

    @Override
    public void queryOrderResult(String orderNo) {
        GameCenterManager.getInstance().queryMissOrders(orderNo);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        GameCenterManager.getInstance().addAccountCallback(activity, callback);
    }

    @Override
    public void registerLoginInfo(Activity activity, String openid, String nickName, String media_token, String extra_data) {
        // Does not call super, so the base ActivityStateManager steps to 3 and 4 do not happen for
        // this client.
        GameCenterManager.getInstance().registerLogin(activity, openid, nickName, media_token, extra_data);
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {
        GameCenterManager.getInstance().reportRoleInfo(roleInfo);
    }

    @Override
    public PluginInfo getUserInfo(String accountname) {
        // The account name is used as the package key for the PluginManager lookup, and the result
        // is returned as is.
        return PluginManager.getInstance().findByPackage(accountname);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        GameCenterManager.getInstance().requestCommunity(callback);
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        GameCenterManager.getInstance().registerSecretaryHandler(context, handler);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType type) {
        GameCenterManager.getInstance().jumpTo(type);
    }

    @Override
    public void reportOrderComplete(List<String> transNos, boolean abnormal) {
        // Only the transaction numbers reach the manager.
        GameCenterManager.getInstance().reportMissOrders(transNos);
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler eventHandler) {
        // The flag is set only by initSdk's validation, so a call made before initSdk still
        // registers.
        if (isNotMainProcess) {
            return;
        }
        GameCenterManager.getInstance().registerMissOrderHandler(context, eventHandler);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback payCallback) {
        GameCenterManager.getInstance().startRecharge(activity, rechargeInfo, payCallback);
    }

    @Override
    public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        GameCenterManager.getInstance().queryRealName(activity, callback);
    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        // Goes through payOrder, a different manager entry point from the pay used by payV2 and
        // payNowV2.
        GameCenterManager.getInstance().payOrder(activity, payInfo, callback);
    }
    @Override
    public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        GameCenterManager.getInstance().payWithhold(activity, payInfo, callback);
    }
    @Override
    public void paySign(Activity activity, SignPayInfo payInfo, SignPayResultCallback callback) {
        GameCenterManager.getInstance().startSignPay(activity, payInfo, callback);
    }
    @Override
    public void gameVibrate(int level) {
        GameCenterManager.getInstance().gameVibrate(level);
    }

    @Override
    public void cancelVibrate() {
        GameCenterManager.getInstance().cancelVibrate();
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        GameCenterManager.getInstance().queryVibrateStatus(callback);
    }

    @Override
    public void exit(Activity activity, VivoExitCallback callback) {
        GameCenterManager.getInstance().exitGame(activity, callback);
    }

    @Override
    public void reset() {
        // Tells the manager to drop its held context.
        GameCenterManager.getInstance().releaseContext();
    }

    @Override
    public void showCoolLight(int mode) {
        GameCenterManager.getInstance().showCoolLight(mode);
    }

    @Override
    public void sendCommand(Context context, String cmd, String params, VivoCallback callback) {
        // cmd and params are passed through as raw strings.
        GameCenterManager.getInstance().callVivoCommand(context, cmd, params, callback);
    }
}
