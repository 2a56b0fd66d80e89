/*
 * Provides the client behaviour shared by all SDK clients. initSdk loads params into configInfo
 * and checks the calling thread, appId and process. In the configured process only, it starts the
 * subsystems and installs a hook whose task loads plugin components and then calls the
 * SdkInitCallback. ActivityStateManager is set to 1 when init starts and to 2 when that task runs,
 * and registerLoginInfo later moves it to 3 and then 4. Many payment and device methods are empty
 * here for subclasses to fill; the rest forward to singleton managers.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.SdkInitializer;
import com.vivo.unionsdk.DeviceFlagManager;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.auth2.AuthManager;
import com.vivo.unionsdk.auth2.InitManager;
import com.vivo.unionsdk.activity.ActivityStateManager;
import com.vivo.unionsdk.channel.ChannelInfoLoader;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.realname.call.CallHandlerFactory;
import com.vivo.unionsdk.plugin.PluginLoader;
import com.vivo.unionsdk.dynamic.client.hook.HookInstaller;
import com.vivo.unionsdk.dynamic.client.internal.HostClientProvider;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

import java.util.HashMap;
import java.util.Map;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public abstract class BaseSdkClient implements ISdkClient {
    /**
     * Filled from params on every initSdk call; subclasses read it, and GameCenterSdkClient hands
     * it to its manager.
     */
    public VivoConfigInfo configInfo = new VivoConfigInfo();
    /**
     * Set to true by validateInitArgs when the current process is not the configured one; nothing
     * in this class resets it, and subclasses read it to skip their own work.
     */
    public boolean isNotMainProcess;

    @Override
    public void initSdk(Context context, String appId, final Map<String, String> params,
                        final SdkInitCallback sdkCallback, InitCallback initCallback) {
        // configInfo must be filled first because the next line reads isPassPrivacy and getAppType
        // from it.
        configInfo.fromMap(params);
        configInfo.setInitCallback(initCallback);
        InitManager.getInstance().setState(configInfo.isPassPrivacy(), configInfo.getAppType());
        // 校验参数
        validateInitArgs(context, appId, configInfo);
        // The boolean from validateInitArgs is ignored and this field decides instead, so in
        // another process only configInfo and InitManager are set. Validation throws
        // IllegalArgumentException before this point when called off the main thread or with an
        // empty appId.
        if (isNotMainProcess) {
            return;
        }
        // ConfigManager is initialised below before updateDeviceFlag calls fetchIfExpired on it.
        Wave.init();
        SdkInitializer.init(context);
        ChannelInfoLoader.getInstance().init(context);
        ConfigManager.getInstance().init(context);
        updateDeviceFlag(context);
        AuthManager.getInstance().setExtraData(appId);
        ActivityStateManager.getInstance().setState(1);
        // The hook installer gets one value taken from params and a task; sdkCallback is only
        // called from inside that task, not directly by initSdk.
        HookInstaller.install(context, params.get(StringDecoder.decode(new byte[]{}, 30)),
                new SafetyTask() {
                    @Override
                    public void doTask() {
                        LOG.d(StringDecryptKt.decode(new byte[]{}, 125),
                                StringDecoder.decode(new byte[]{}, 254));
                        // Plugin components load with the host client and the same params map
                        // given to initSdk, before the state moves to 2.
                        PluginLoader.loadComponents(HostClientProvider.getHostClient(), params);
                        ActivityStateManager.getInstance().setState(2);
                        // sdkCallback is used without a null check, so callers must supply one.
                        sdkCallback.onInitFinished();
                    }
                });
    }

    /**
     * Fills in defaults on configInfo in place (process name falls back to the package name,
     * appType -1 becomes 1). Returns false and sets isNotMainProcess when the names differ. For
     * example, expected "com.example.game" against current "com.example.game:remote" gives false.
     */
    private boolean validateInitArgs(Context context, String appId, VivoConfigInfo configInfo) {
        // A thread with no looper gets null here, which never matches the main looper, so it also
        // throws.
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 218));
        }
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 22));
        }
        String processName = configInfo.getProcessName();
        if (TextUtils.isEmpty(processName)) {
            processName = context.getPackageName();
        }
        if (configInfo.getAppType() == -1) {
            configInfo.setAppType(1);
        }
        // 禁止宿主在非主进程初始化SDK
        String currProcessName = Helpers.getCurrentProcessNameNew(context);
        LOG.d(StringDecryptKt.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 68) + processName
                + StringDecryptKt.decode(new byte[]{}, 70) + currProcessName);
        // Exact string match; a null current name also fails equals and counts as another process.
        if (!processName.equals(currProcessName)) {
            // 直接return掉非主进程的初始化
            isNotMainProcess = true;
            return false;
        }
        return true;
    }

    @Override
    public void getChannelInfo(ChannelInfoCallback callback) {
        ChannelInfoLoader.getInstance().registerCallback(callback);
    }

    @Override
    public void doCall(SdkCall call) {
        // The factory picks a handler for each call, and the handler gets this client so it can
        // call back into it.
        CallHandlerFactory.create(call).handle(this, call);
    }

    @Override
    public void onCrash(Throwable throwable) {
        StabilityReporter.getInstance().report(throwable, true);
    }

    /**
     * Empty defaults from here on; GameCenterSdkClient overrides these methods with real calls.
     */
    @Override
    public void gameVibrate(int level) {
    }

    @Override
    public void cancelVibrate() {
    }

	@Override
	public void doAuthentication(AuthenticCallback callback, Activity context, String token) {
		AuthManager.getInstance().authenticate(callback, context, token);
	}

    @Override
    public void onPrivacyAgreed(Context context) {
        InitManager.getInstance().reportStartup(context);
    }

    @Override
    public String getVersion() {
        return StringDecryptKt.decode(new byte[]{}, 193);
    }

    @Override
    public void paySign(Activity activity, SignPayInfo payInfo, SignPayResultCallback callback) {
    }

    @Override
    public void reset() {

    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {

    }

    @Override
    public void registerLoginInfo(Activity activity, String openid, String nickName, String media_token, String extra_data) {
        // Only a state of 2 or lower is advanced, so later calls change nothing. The state passes
        // through 3 before reaching 4. GameCenterSdkClient overrides this method without calling
        // super, so this stepping does not run there.
        if (ActivityStateManager.getInstance().getState() <= 2) {
            ActivityStateManager.getInstance().setState(3);
            ActivityStateManager.getInstance().setState(4);
        }
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {

    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {

    }

    @Override
    public void showCoolLight(int mode) {

    }

    @Override
    public void sendCommand(Context context, String cmd, String params, VivoCallback callback) {

    }

    @Override
    public void jumpGameCenter(Activity activity) {
        // Builds fixed key/value pairs for the jump, with the caller's package name stored under
        // two keys.
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 175));
        String appPkgName = activity.getPackageName();
        params.put(StringDecoder.decode(new byte[]{}, 248), appPkgName);
        String currPkgName = activity.getPackageName();
        params.put(StringDecryptKt.decode(new byte[]{}, 100), currPkgName);
        params.put(StringDecryptKt.decode(new byte[]{}, 129), StringDecryptKt.decode(new byte[]{}, 166));
        params.put(StringDecoder.decode(new byte[]{}, 61), StringDecryptKt.decode(new byte[]{}, 149));
        // getPackageName returns the same value on each read, so both map entries and the jump
        // argument carry one package name.
        currPkgName = activity.getPackageName();
        JumpUtils.jumpToGameCenter(activity, StringDecryptKt.decode(new byte[]{}, 218), currPkgName, params);
    }

    /**
     * Picks a config key based on the device check, then refreshes config if it has expired. Once
     * updated, the flag under that key is true only when the stored value is non-empty and
     * contains a fixed marker or this device's product name. For example, value "X,Y" on product
     * "Y" gives true, and a missing value gives false.
     */
    private void updateDeviceFlag(Context context) {
        final String key = Helpers.isVivoMobile()
                ? StringDecoder.decode(new byte[]{}, 92)
                : StringDecryptKt.decode(new byte[]{}, 85);
        ConfigManager.getInstance().fetchIfExpired(context.getPackageName(), new ConfigManager.UpdateListener() {
            @Override
            public void onUpdated() {
                // The empty default makes a missing key produce a false flag.
                String value = ConfigManager.getInstance().getConfigString(key, "");
                boolean result = !TextUtils.isEmpty(value) && (value.contains(StringDecoder.decode(new byte[]{}, 204))
                        || value.contains(Device.getProductName()));
                DeviceFlagManager.getInstance(context).setFlag(key, result);
            }
        });
    }
}
