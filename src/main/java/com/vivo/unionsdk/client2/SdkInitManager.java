/*
 * Process-wide singleton that drives SDK startup and holds the state shared during it. initialize
 * sets up configuration, stability reporting, activity tracking and privacy state, creates a proxy
 * ISdkClient that queues every accepted call as a MethodTask in an InitDispatcher, installs an
 * HTTPS hostname verifier, and asks a ClientLoader for the real client. ClientLoadListener later
 * writes the loaded client and its degrade client back through the static setters, and loadClient
 * starts the dispatcher with that registered client. The static accessors that take a manager let
 * the helper classes in this package reach its private fields.
 */
package com.vivo.unionsdk.client2;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.auth2.InitManager;
import com.vivo.unionsdk.activity.tracker.ActivityRecorder;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.dynamic.stability.StabilityRecorder;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.hostverify.CertHostnameVerifier;
import com.vivo.unionsdk.init.queue.InitDispatcher;
import com.vivo.unionsdk.init.queue.MethodTask;
import com.vivo.unionsdk.open.MiitIds;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.plugin2.SdkBootstrap;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.DoubleCallInterceptor;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class SdkInitManager {
    /**
     * Null until ClientLoadListener sets it; the proxy handler and getClientClassLoader branch on
     * that.
     */
    private ISdkClient sdkClient;
    private ISdkClient proxyClient;
    /**
     * Holds the loader's degrade client; loadClient passes it to the dispatcher, so it is still
     * null if loadClient runs before onClientReady.
     */
    private ISdkClient registeredClient;
    private Context appContext;
    private SdkInitCallback initCallback;
    /**
     * Names the proxy drops when DoubleCallInterceptor.intercept returns true for the method's
     * signature.
     */
    private static final Set<String> interceptedMethods = new HashSet<>();
    private static final Set<String> miitMethods = new HashSet<>();

    static {
        interceptedMethods.add(StringDecoder.decode(new byte[]{}, 217));
        interceptedMethods.add(StringDecoder.decode(new byte[]{}, 9));
        interceptedMethods.add(StringDecryptKt.decryptString(new byte[]{}, 153));
        // miitMethods contains every intercepted name plus three more; a proxy call to any of them
        // triggers a device-ID lookup through MiitIds.
        miitMethods.addAll(interceptedMethods);
        miitMethods.add(StringDecryptKt.decryptString(new byte[]{}, 69));
        miitMethods.add(StringDecoder.decode(new byte[]{}, 146));
        miitMethods.add(StringDecryptKt.decryptString(new byte[]{}, 226));
    }

    /**
     * Defaults to 1 until initialize copies the value from VivoConfigInfo; the proxy passes it to
     * InitManager.
     */
    private int appType = 1;
    private final HostnameVerifier hostnameVerifier = new CertHostnameVerifier(false);
    private final Map<String, String> initParams = new HashMap<>();
    private final InitDispatcher clientRegistry = new InitDispatcher();
    /**
     * Set to null by collectActivityInfo, after which initialize no longer registers it.
     */
    private ActivityRecorder activityCollector = new ActivityRecorder();

    /**
     * The instance is created once, on first access, by class initialization, without explicit
     * locking.
     */
    public static class InstanceHolder {
        private static final SdkInitManager instance = new SdkInitManager();

        public static SdkInitManager getInstance() {
            return instance;
        }
    }

    private SdkInitManager() {
    }

    public static HostnameVerifier getHostnameVerifier(SdkInitManager manager) {
        return manager.hostnameVerifier;
    }

    public static Context getAppContext(SdkInitManager manager) {
        return manager.appContext;
    }

    public static ISdkClient getSdkClient(SdkInitManager manager) {
        return manager.sdkClient;
    }

    public static SdkInitCallback getInitCallback(SdkInitManager manager) {
        return manager.initCallback;
    }

    public static InitDispatcher getClientRegistry(SdkInitManager manager) {
        return manager.clientRegistry;
    }

    public static Map getInitParams(SdkInitManager manager) {
        return manager.initParams;
    }

    public static int getAppType(SdkInitManager manager) {
        return manager.appType;
    }

    public static Set getMiitMethods() {
        return miitMethods;
    }

    public static Set getInterceptedMethods() {
        return interceptedMethods;
    }

    /**
     * Both setters return the value they stored.
     */
    public static ISdkClient setSdkClient(SdkInitManager manager, ISdkClient client) {
        manager.sdkClient = client;
        return client;
    }

    public static ISdkClient setRegisteredClient(SdkInitManager manager, ISdkClient client) {
        manager.registeredClient = client;
        return client;
    }

    public static SdkInitManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Created lazily; initialize calls this before requesting the client so the proxy exists
     * before the real client arrives.
     */
    public ISdkClient getProxyClient() {
        if (proxyClient == null) {
            proxyClient = createProxyClient();
        }
        return proxyClient;
    }

    /**
     * Creates a proxy client that queues calls until the real client is loaded.
     */
    private ISdkClient createProxyClient() {
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // A dropped call returns before logging, privacy updates or queuing, so it never
                // reaches the dispatcher.
                if (interceptedMethods.contains(method.getName())
                        && DoubleCallInterceptor.intercept(method.toGenericString())
                ) {
                    String message = StringDecryptKt.decryptString(new byte[]{}, 15) + method.toGenericString();
                    LOG.e(StringDecoder.decode(new byte[]{}, 147), message);
                    return null;
                }

                LOG.d(StringDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 213) + method.toGenericString() + StringDecryptKt.decryptString(new byte[]{}, 216) + Helpers.isDynamicEnv());

                // One specific method name also marks privacy as passed in InitManager, using the
                // current appType.
                if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 27), method.getName())) {
                    InitManager.getInstance().setState(true, getAppType(SdkInitManager.this));
                }

                if (getMiitMethods().contains(method.getName())) {
                    MiitIds.getDeviceAvalidIds(getAppContext(SdkInitManager.this));
                }

                // Every call not dropped above is queued whether or not the real client is loaded;
                // the tasks sit in the same dispatcher that loadClient starts, and the warning
                // below only logs that the client is still missing.
                MethodTask task = new MethodTask(method, args);
                getClientRegistry(SdkInitManager.this).enqueue(task);
                if (getSdkClient(SdkInitManager.this) == null) {
                    String s1 = StringDecryptKt.decryptString(new byte[]{}, 29) + method.toGenericString();
                    LOG.w(StringDecoder.decode(new byte[]{}, 203), s1);
                }
                // The proxy returns null for every method.
                return null;
            }
        };
        // Defined by this class's loader and implements only ISdkClient.
        return (ISdkClient) Proxy.newProxyInstance(SdkInitManager.class.getClassLoader(), new Class[]{ISdkClient.class}, handler);
    }

    /**
     * Before loading, this returns the SDK's own loader; afterwards, the loader that defined the
     * loaded client.
     */
    public ClassLoader getClientClassLoader() {
        if (sdkClient == null) {
            return SdkInitManager.class.getClassLoader();
        } else {
            return sdkClient.getClass().getClassLoader();
        }
    }

    /**
     * Replaces the process-wide default HTTPS hostname verifier unless one config value equals a
     * fixed string or the app's package name is absent from a configured list. Any exception while
     * reading config is logged and leaves the existing default in place.
     */
    private void installHostnameVerifier(Context context) {
        try {
            if (TextUtils.equals(ConfigManager.getInstance().getConfigString(StringDecryptKt.decryptString(new byte[]{}, 249), StringDecoder.decode(new byte[]{}, 100)),
                    StringDecryptKt.decryptString(new byte[]{}, 129))) {
                return;
            }
            if (!ConfigManager.getInstance().getConfigString(StringDecoder.decode(new byte[]{}, 62), "").contains(context.getPackageName())) {
                return;
            }
            // Read once at install, so later config changes are not seen by the verifier.
            final String blockedHosts = ConfigManager.getInstance().getConfigString(StringDecryptKt.decryptString(new byte[]{}, 131), "");
            // rejects configured hosts, otherwise delegates to the certificate hostname verifier
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // The match is a substring test on the whole configured string, so a hostname
                    // matches if it appears anywhere in it, not only as a whole entry.
                    if (!TextUtils.isEmpty(blockedHosts) && blockedHosts.contains(hostname)) {
                        LOG.e(StringDecoder.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 126));
                        return false;
                    }
                    try {
                        // Exceptions from the certificate verifier are turned into rejections.
                        return getHostnameVerifier(SdkInitManager.this).verify(hostname, session);
                    } catch (Exception e) {
                        return false;
                    }
                }
            });
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 17), e);
        }
    }

    /**
     * Order matters: config is initialized before installHostnameVerifier reads it, appContext is
     * set before proxy calls may use it for MiitIds, and the proxy exists before the client is
     * requested.
     */
    public void initialize(final Context context, final String appKey, final VivoConfigInfo info) {
        SdkBootstrap.verifyInterfaceNames();

        ConfigManager.getInstance().init(context);
        final StabilityRecorder.StabilityRecord record = new StabilityRecorder.StabilityRecord();
        final long beginTime = System.currentTimeMillis();
        appContext = context.getApplicationContext();
        StabilityReporter.getInstance().init(context);
        if (activityCollector != null) {
            activityCollector.register(context);
        }

        // Merges the config into initParams, which putInitParam may also fill; loadClient merges
        // info again.
        info.appendToMap(initParams);
        appType = info.getAppType();
        // 隐私合规属性填充
        InitManager.getInstance().setState(info.isPassPrivacy(), info.getAppType());

        getProxyClient();
        installHostnameVerifier(context);

        final ClientLoader loader = new ClientLoader();
        loader.requestClient(context, new ClientLoadListener(this, loader, record, beginTime, context, appKey, info), info.getAppType());
        // Measures only the time until requestClient returns, while loadDuration is set later in
        // ClientLoadListener from the same beginTime.
        record.totalDuration = System.currentTimeMillis() - beginTime;
    }

    /**
     * set init callback
     *
     * @param callback callback notified when init finishes
     */
    public void setInitCallback(SdkInitCallback callback) {
        this.initCallback = callback;
    }

    public void putInitParam(String key, String value) {
        initParams.put(key, value);
    }

    /**
     * Starts the dispatcher with the registered client, the merged params, a callback that only
     * logs, and the caller's callback from info.
     */
    public void loadClient(final Context context, String appKey, VivoConfigInfo info) {
        info.appendToMap(initParams);
        clientRegistry.start(registeredClient, context, appKey, initParams, new SdkInitCallback() {
            @Override
            public void onInitFinished() {
                LOG.i(StringDecoder.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 95));
            }
        }, info.getInitCallback());
    }

    public void reportInitEvent(Context context, String appKey, String appId) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecryptKt.decryptString(new byte[]{}, 63), StringDecryptKt.decryptString(new byte[]{}, 169));
        params.put(StringDecoder.decode(new byte[]{}, 222), appKey);
        params.put(StringDecoder.decode(new byte[]{}, 227), appId);
        // The value of this fourth entry depends on whether appKey equals one fixed string.
        params.put(StringDecoder.decode(new byte[]{}, 52), TextUtils.equals(StringDecryptKt.decryptString(new byte[]{}, 48), appKey) ? StringDecoder.decode(new byte[]{}, 189) : StringDecryptKt.decryptString(new byte[]{}, 235));
        StatReporter.reportWithPackageInfo(params, context);
    }

    /**
     * One-shot: the first call unregisters the collector, returns what it gathered and drops it;
     * every later call returns an empty SparseArray.
     */
    public SparseArray<ActivityInfo> collectActivityInfo(Context context) {
        if (activityCollector == null) {
            return new SparseArray<>();
        }
        activityCollector.unregister(context);
        SparseArray<ActivityInfo> ret = activityCollector.getActivities();
        activityCollector = null;
        return ret;
    }
}
