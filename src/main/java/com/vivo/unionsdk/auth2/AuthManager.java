/*
 * Runs one authentication request at a time for a calling activity, and routes commands and
 * ability checks either to a bound remote service or to CommandClient. authenticate stores the
 * callback, activity and app id, loads the package's account into openId and token, and copies
 * them with extraData into params. It then starts a ServiceClient when the dynamic client is
 * loaded; onStateChanged runs the AuthTask once that client reports, and without a client the task
 * runs at once. notifySuccess or notifyFailed end the request through reset, and all state lives
 * in the one instance from getInstance.
 */
package com.vivo.unionsdk.auth2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.AuthTask;
import com.vivo.sdkplugin.mask.PluginInfo;
import com.vivo.sdkplugin.mask.PluginManager;
import com.vivo.unionsdk.auth.AuthWorker;
import com.vivo.unionsdk.auth.ServiceClient;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClient;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class AuthManager implements AuthWorker.CommandListener {
    private Activity activity;

    /**
     * Reused across requests and handed out as-is by getParams, so callers see later overwrites;
     * fillParams replaces the same three entries each time, and a null openId or token is stored
     * as a null value.
     */
    private HashMap<String, String> params = new HashMap<String, String>();
    private ServiceClient serviceClient;
    private AuthenticCallback callback;
    private String clientId;
    private String openId;
    private String token;
    private String extraData;
    /**
     * Cleared only by the delayed runnable in authenticate, never by notifySuccess, notifyFailed
     * or reset, so a second call within one second is ignored even when the first has already
     * finished.
     */
    private boolean authenticating = false; // 验证过程锁，防止重复验证

    public static class SingletonHolder {
        public static AuthManager instance = new AuthManager();
    }

    /**
     * Returns null both when no client exists and when the client is not yet bound; callers invoke
     * this twice, and each call re-reads the client's current service.
     */
    private ExecuteServiceAIDL getService() {
        return serviceClient != null && serviceClient.getAidlService() != null ? serviceClient.getAidlService() : null;
    }

    /**
     * Takes openId and token as loadAccount left them; when no plugin matched, they still hold the
     * previous request's values.
     */
    private void fillParams() {
        params.put(StringDecryptKt.decryptString(new byte[]{}, 195), extraData);
        params.put(StringDecoder.decode(new byte[]{}, 10), openId);
        params.put(StringDecryptKt.decryptString(new byte[]{}, 252), token);
    }

    private AuthManager() {
    }

    public static AuthManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that first touches
     * SingletonHolder, so that thread needs a Looper or construction throws; the unlock runnable
     * then runs on that thread.
     */
    private Handler handler = new Handler();

    /**
     * activity must be non-null, since its package name is read before any state is stored.
     */
    public void authenticate(AuthenticCallback cb, Activity activity, String appId) {
        if (authenticating) {
            return; // 已经在认证中了, 直接返回
        }
        LOG.d(StringDecoder.decode(new byte[]{}, 110), StringDecoder.decode(new byte[]{}, 236) +
                activity.getPackageName());
        // 1秒后释放验证过程锁
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                authenticating = false;
            }
        }, 1000);
        authenticating = true;
        this.callback = cb;
        this.activity = activity;
        this.clientId = appId;
        // Must run before fillParams so that params carry this package's account rather than the
        // last one.
        loadAccount(activity.getPackageName());
        fillParams();
        StatReporter.reportEvent(this.activity, StringDecoder.decode(new byte[]{}, 22), new String[0]);

        initClient(activity);
        // initClient leaves serviceClient null when the dynamic client is not loaded, so the task
        // starts here; otherwise onStateChanged starts it.
        if (serviceClient == null) {
            // 服务客户端不存在
            AuthTask.create(cb, activity, appId, extraData, openId, token).execute();
        }
    }

    /**
     * 通知验证成功。
     */
    public void notifySuccess() {
        LOG.d(StringDecryptKt.decryptString(new byte[]{}, 201), StringDecryptKt.decryptString(new byte[]{}, 40));
        if (callback != null) {
            callback.verifyOk();
        }

        StatReporter.reportEvent(this.activity, StringDecoder.decode(new byte[]{}, 173), new String[]{StringDecoder.decode(new byte[]{}, 178)});
        // Drops the per-request references after the callback has fired; params, openId, token and
        // the lock are left as they are.
        reset();
    }

    /**
     * 通知验证失败
     */
    public void notifyFailed(int errlev) {
        String msg = StringDecryptKt.decryptString(new byte[]{}, 244) + errlev;
        LOG.d(StringDecoder.decode(new byte[]{}, 200), msg);
        if (callback != null) {
            callback.verifyFailed(errlev);
        }

        StatReporter.reportEvent(this.activity, StringDecoder.decode(new byte[]{}, 103), new String[]{String.valueOf(errlev)});
        reset();
    }

    private void reset() {
        activity = null;
        serviceClient = null;
        callback = null;

        // Also frees the callbacks held by GameCenterManager, so they do not outlive the finished
        // request.
        GameCenterManager.getInstance().releasePayInfoCallback();
        GameCenterManager.getInstance().releaseVerifyCallback();
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public boolean isDynamicLoaded() {
        return DynamicClient.getInstance().isLoaded();
    }

    private void initClient(Context context) {
        if (isDynamicLoaded()) {
            int versionCode = Helpers.getAppVersionCode(context, StringDecryptKt.decryptString(new byte[]{}, 70));
            // Passing this as the listener is what routes the client's state changes into
            // onStateChanged.
            serviceClient = new ServiceClient(context, StringDecoder.decode(new byte[]{}, 221), 1, versionCode, this);
            serviceClient.start();
            CommandClient.getInstance().init(context);
        } else {
            serviceClient = null;
        }
    }

    private void sendCommandToService(String packageName, BaseCommand command) {
        try {
            if (getService() != null) {
                getService().doCommand(command.getCommandKey(), command.getJsonArg(), packageName, 0x12A3);
            }
        } catch (RemoteException e) {
            LOG.i(StringDecoder.decode(new byte[]{}, 164), StringDecryptKt.decryptString(new byte[]{}, 151), e);
        }
    }

    private boolean checkApkAbilityFromService(String packageName) {
        if (getService() != null) {
            try {
                return getService().checkApkAbility(packageName, null, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // false covers both an unbound service and a failed remote call, so callers cannot tell
        // these apart from a real negative answer.
        return false;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * @Description: 根据是否已加载动态客户端,选择使用远程服务还是CommandClient进行通信
     */
    public void sendCommand(String sdkPkg, BaseCommand command) {
        if (isDynamicLoaded()) {
            // When the dynamic client is loaded but the service is not yet bound, getService
            // returns null and the command is silently skipped.
            sendCommandToService(sdkPkg, command);
        } else {
            CommandClient.getInstance().sendCommandToServer(sdkPkg, command);
        }
    }

    /**
     * @Description: 根据是否已加载动态客户端,选择使用远程服务还是CommandClient查询APK的能力
     */
    public boolean checkApkAbility2(String sdkPkg) {
        if (isDynamicLoaded()) {
            return checkApkAbilityFromService(sdkPkg);
        } else {
            return CommandClient.getInstance().checkApkAbility(sdkPkg);
        }
    }

    @Override
    public void onStateChanged(int res) {
        // Any nonzero state drops the client, but the AuthTask runs in both cases with the fields
        // stored by authenticate; after reset, callback and activity are null here.
        if (0 != res) {
            serviceClient = null;
        }
        AuthTask.create(callback, activity, clientId, extraData, openId, token).execute();
    }

    /**
     * 根据包名获取登录信息
     */
    private void loadAccount(String packageName) {
        // Leaves openId and token unchanged when no plugin is registered for the package.
        PluginInfo active = PluginManager.getInstance().findByPackage(packageName);
        if (null != active) {
            openId = active.getDisplayName();
            token = active.clickArea;
        }
    }
}
