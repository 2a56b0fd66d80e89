/*
 * Supplies an ISdkClient to a caller through a one-shot callback by racing a worker-thread load
 * against a five-second UI-thread timeout. The worker may install and load an updated plugin
 * module and build the client from a policy class inside it, falling back to the built-in
 * ClientPolicyImpl. The timeout path delivers the built-in client with code 3. Both paths check
 * and clear the shared callback field under the instance lock, so whichever finishes first
 * delivers and the other's client is dropped. Each creation path also stores its policy's degrade
 * client for getDegradeClient.
 */
package com.vivo.unionsdk.client2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.plugin.loader.PluginLoader;
import com.vivo.unionsdk.update.ModuleRegistry;
import com.vivo.unionsdk.update.UpdateInfo;
import com.vivo.unionsdk.update.check.UpdateChecker;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.dynamic.stability.StabilityRecorder;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

/**
 * VivoUnionSdk加载类
 *
 */
public class ClientLoader {
    /**
     * Receives the client with a result code: 0 for a plugin client, 1 for the built-in client
     * without a plugin attempt, 2 when the plugin attempt returned null, and 3 on timeout.
     */
    public interface ClientCallback {
        void onClientReady(ISdkClient client, int errorCode);
    }

    /**
     * Non-null only while a delivery is pending; set by requestClient and cleared after the first
     * delivery under the instance lock.
     */
    private ClientCallback callback;
    /**
     * Written by each create method; null until one of them has run.
     */
    private ISdkClient degradeClient;

    private ISdkClient createDefaultClient(Context context, int callerId) {
        IClientPolicy policy = new ClientPolicyImpl();
        degradeClient = policy.createDegradeClient(context);
        SparseArray<ActivityInfo> activityInfos = SdkInitManager.getInstance().collectActivityInfo(context);
        // Builds the client from the built-in policy, passing the collected activity infos and the
        // caller id.
        return policy.createClient(context, StringDecryptKt.decryptString(new byte[]{}, 210), activityInfos, callerId);
    }

    /**
     * A second call before delivery replaces the pending callback, so the earlier callback is
     * never invoked.
     */
    public void requestClient(final Context context, ClientCallback callback, final int callerId) {
        this.callback = callback;
        final SafetyTask delayTask = new SafetyTask() {

            @Override
            public void doTask() {
                synchronized (ClientLoader.this) {
                    if (ClientLoader.this.callback != null) {
                        //超时后交付默认客户端
                        ClientLoader.this.callback.onClientReady(createDefaultClient(context, callerId), 3);
                        ClientLoader.this.callback = null;
                    }
                }
            }
        };
        //设置5秒后要做的事情
        ThreadUtils.runOnUiThread(5000L, delayTask);
        //设置线程池要做的事情
        ThreadUtils.runOnWorkerThread(new SafetyTask() {
            @Override
            public void doTask() {
                // The delay task is removed only after loading returns, so a load longer than 5000
                // ms lets the timeout deliver first.
                loadAndDeliver(context, callerId);
                //取消5秒后的任务
                ThreadUtils.removeFromUiThread(delayTask);
            }
        });
    }

    private ISdkClient createPluginClient(Context context, UpdateInfo info, int callerId)
            throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        // A failed install yields null, which loadAndDeliver reports as code 2.
        if (!PluginLoader.installPlugin(context, info)) {
            return null;
        }
        // The policy class is resolved through the plugin's class loader without being
        // initialized; newInstance needs a public no-argument constructor, and any exception
        // propagates to createPluginClientSafely.
        ClassLoader classLoader = PluginLoader.loadPlugin(context, info);
        //利用PluginLoader.loadPlugin生成的classLoader加载策略类
        final Class<?> policyClass = Class.forName(StringDecryptKt.decryptString(new byte[]{}, 73), false, classLoader);
        //创建IClientPolicy实例
        IClientPolicy policy = (IClientPolicy) policyClass.newInstance();
        degradeClient = policy.createDegradeClient(context);
        SparseArray<ActivityInfo> activityInfos = SdkInitManager.getInstance().collectActivityInfo(context);
        return policy.createClient(context, StringDecoder.decode(new byte[]{}, 242), activityInfos, callerId);
    }

    public ISdkClient getDegradeClient() {
        return degradeClient;
    }

    /**
     * The plugin path runs only for a third-party app whose upgrade switch matches the expected
     * value and whose device SDK is at least the configured level, which falls back to
     * Build.VERSION_CODES.M (23); for example, a configured level of 26 on an SDK 24 device skips
     * the plugin and delivers the built-in client with code 1.
     */
    private void loadAndDeliver(Context context, int callerId) {
        //获取配置-升级的开关
        String updateSwitch = ConfigManager.getInstance().getConfigString(StringDecoder.decode(new byte[]{}, 114), StringDecryptKt.decryptString(new byte[]{}, 24));
        //升级开关是否打开
        boolean enableUpgrade = TextUtils.equals(updateSwitch, StringDecoder.decode(new byte[]{-30}, 211));
        //获取配置-升级依赖的android版本
        int requiredSdk = Helpers.stringToInt(ConfigManager.getInstance().
                getConfigString(StringDecoder.decode(new byte[]{}, 70), String.valueOf(Build.VERSION_CODES.M)), Build.VERSION_CODES.M);
        //错误码
        int returnCode = 1;
        ISdkClient client = null;
        //第三方应用下，开关打开，sdk版本不低于配置的版本
        if (Helpers.isThirdApp() && enableUpgrade && (Build.VERSION.SDK_INT >= requiredSdk)) {
            //仅仅在非vivo手机上才去检查更新
            if (!Helpers.isVivoMobile()) {
                //UpdateChecker check update方法
                UpdateChecker.checkUpdate(context);
            }
            // The registry is read on every device, while the check above runs only off vivo
            // devices; a null result skips the plugin attempt and keeps code 1.
            UpdateInfo info = ModuleRegistry.getInstance(context).getUpdateInfo();
            if (info != null) {
                LOG.d(StringDecryptKt.decryptString(new byte[]{}, 110), StringDecryptKt.decryptString(new byte[]{}, 2) + info.packageName);
                client = createPluginClientSafely(context, info, callerId);
                returnCode = 0;
                //未成功拉起插件时，错误码为插件加载失败
                if (client == null) {
                    returnCode = 2;
                }
                // Records the outcome code and plugin package for each plugin attempt.
                StabilityRecorder.record(context, returnCode, info.packageName, 1);
            }
        }
        //没有插件客户端时使用默认客户端
        if (client == null) {
            LOG.d(StringDecryptKt.decryptString(new byte[]{}, 61), StringDecryptKt.decryptString(new byte[]{}, 87));
            client = createDefaultClient(context, callerId);
        }
        synchronized (this) {
            if (callback != null) {
                callback.onClientReady(client, returnCode);
                callback = null;
            }
        }
    }

    private ISdkClient createPluginClientSafely(Context context, UpdateInfo info, int callerId) {
        try {
            return createPluginClient(context, info, callerId);
        } catch (Throwable e) {
            // Any Throwable from install, class loading or the policy is reported and replaced by
            // the built-in client, so this method returns null only when installPlugin fails.
            StabilityReporter.getInstance().reportError(e, false);
            return createDefaultClient(context, callerId);
        }
    }

}
