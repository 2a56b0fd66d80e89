package app.stats;

import ad.manager.layout.NativeAdManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sdk.channel.base.ApplicationDelegate;

import app.analytics.EventHub;
import app.core.config.remote.RemoteConfig;
import app.assets.secure.Logger;
import app.assets.secure.PrefUtils;
import app.http.registry.ServiceLocator;
import app.pay.order.OrderPayHelper;

/**
 * The program's settings: the application's meta-data in the manifest (a config key to its
 * value, such as an asset folder). It also starts the registered analytics service, the
 * analytics hub EventHub and the channel's ApplicationDelegate.
 */
public class ConfigReader {
    public static final String DELEGATE_KEY = "application_delegate";
    public static final String GAME_SERVER_KEY = "game_server";
    private static ConfigReader instance;
    private Bundle values = new Bundle();
    private ApplicationDelegate delegate;

    public static synchronized ConfigReader getInstance() {
        if (instance == null) {
            instance = new ConfigReader();
        }
        return instance;
    }

    public static void attach(Application application, Context base) {
        ConfigReader reader = getInstance();
        try {
            ApplicationInfo info = base.getPackageManager()
                    .getApplicationInfo(base.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                reader.values = info.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("ConfigReader", "no meta-data: " + e);
        }
        PrefUtils.init(base);
        TrackingManager.getInstance().attach(application);
        if (ServiceLocator.serviceKey != null) {
            try {
                ServiceLocator.serviceKey.attachBaseContext(application, base);
            } catch (RuntimeException e) {
                // its config loader hashes with an algorithm whose hidden name the stand-in decoder leaves undecoded
                Logger.error("ConfigReader", "analytics config not loaded: " + e);
            }
        }
        EventHub.getInstance().applicationAttachBaseContext(application, base);
        try {
            OrderPayHelper.getInstance().applicationAttachBaseContext(application, base);
        } catch (RuntimeException e) {
            Logger.error("ConfigReader", "pay channels not loaded: " + e);
        }
        String name = reader.getValue(DELEGATE_KEY);
        if (name.isEmpty()) {
            return;
        }
        try {
            reader.delegate = (ApplicationDelegate) Class.forName(name).newInstance();
        } catch (ReflectiveOperationException e) {
            Logger.error("ConfigReader", "no delegate " + name + ": " + e);
            return;
        }
        reader.delegate.attachBaseContext(application, base);
    }

    public static void initialize(Application application) {
        if (ServiceLocator.serviceKey != null) {
            ServiceLocator.serviceKey.onApplicationCreate(application);
            ServiceLocator.serviceKey.init(application);
        }
        EventHub.getInstance().applicationOnCreate(application);
        EventHub.getInstance().init();
        if (ServiceLocator.lifecycleHandler != null) {
            try {
                ServiceLocator.lifecycleHandler.onInit(application);
            } catch (RuntimeException e) {
                // its plug-in config is read through the same hashing config loader
                Logger.error("ConfigReader", "social config not loaded: " + e);
            }
            ServiceLocator.lifecycleHandler.onStart();
        }
        NativeAdManager.getInstance().applicationOnCreate(application);
        OrderPayHelper.getInstance().applicationOnCreate(application);
        // the flags of the remote config: set once it is ready, and read from it 7 s after the start
        RemoteConfig.registerListener();
        RemoteConfig.fetchRemoteConfig();
        // the policy config and its keys (the words that the game's text filter hides)
        app.policy.service.RemoteConfig policy = new app.policy.service.RemoteConfig();
        policy.init();
        policy.restore();
        ApplicationDelegate delegate = getInstance().delegate;
        if (delegate == null) {
            return;
        }
        try {
            delegate.onCreate(application);
        } catch (RuntimeException e) {
            // a hidden name that the stand-in decoder leaves undecoded can stop the channel's start
            Logger.error("ConfigReader", "delegate start failed: " + e);
        }
    }

    public String getValue(String key) {
        return getValue(key, "");
    }

    public void setValue(String key, String value) {
        values.putString(key, value);
    }

    public String getValue(String key, String defaultValue) {
        Object value = values.get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }
}
