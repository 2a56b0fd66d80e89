/*
 * Tracks the host app's activities, routes login results to registered account callbacks, and
 * reports statistics along the way. init must run first: it captures the application context,
 * package name and app type and registers lifecycle callbacks, while a second call only logs a
 * warning. Callbacks are keyed by activity class name, so registering from a second instance of
 * the same activity replaces the first, and a callback is removed when any activity of that class
 * is destroyed. notifyLoginResult persists a login flag, saves the display name, then dispatches
 * to every stored callback.
 */
package com.vivo.unionsdk.auth2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.mask.PluginInfo;
import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.SettingsManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class LoginManager {
    /**
     * Created lazily in the synchronized getInstance, so concurrent first calls share one
     * instance.
     */
    private static LoginManager instance;
    private Context appContext;
    private int appType;
    private String packageName;
    /**
     * Set true only when a supported activity resumes, and cleared by every other lifecycle event.
     */
    private boolean resumed;
    /**
     * The last resumed supported activity; it is cleared only when that same activity is
     * destroyed, and jumpToUrl prefers it as the launch source.
     */
    private Activity currentActivity = null;
    /**
     * Maps an activity class name to whether it is resumed; entries are never removed, only set to
     * false on pause.
     */
    private HashMap<String, Boolean> resumedActivities = new HashMap();
    /**
     * Created on first registration; while it is null, notifyLoginResult returns after saving the
     * flag and display name.
     */
    private HashMap<String, VivoAccountCallback> callbacks;

    private PluginInfo loginInfo;


    public PluginInfo getLoginInfo() {
        return loginInfo;
    }

    public boolean hasResumedActivity() {
        // True when any tracked class is resumed; for example, {A=false, B=true} gives true.
        return resumedActivities.containsValue(true);
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void init(Context context, VivoConfigInfo vivoConfigInfo) {
        // Only the first call takes effect, because a non-null appContext marks initialization as
        // done.
        if (appContext == null) {
            appContext = context.getApplicationContext();
            packageName = appContext.getPackageName();
            appType = vivoConfigInfo.getAppType();
            String msg = StringDecryptKt.decrypt(new byte[]{}, 245) + packageName + StringDecryptKt.decrypt(new byte[]{}, 218) + appType;
            LOG.i(StringDecoder.decode(new byte[]{}, 167), msg);
            // The application context is cast to Application so that lifecycle callbacks can cover
            // all activities.
            registerLifecycle((Application) appContext);
        } else {
            LOG.w(StringDecryptKt.decrypt(new byte[]{}, 232), StringDecoder.decode(new byte[]{}, 37));
        }
    }

    public void registerCallback(Activity activity, VivoAccountCallback callback) {
        if (activity == null) {
            return;
        }
        if (callbacks == null) {
            callbacks = new HashMap<>();
        }
        // A null callback is stored but skipped during dispatch; anonymous and local classes have
        // a null canonical name, so they share the null key.
        callbacks.put(activity.getClass().getCanonicalName(), callback);
    }


    public void notifyLoginResult(int requestCode, PluginInfo loginInfo, int exitType) {
        if (appContext != null) {
            // Written with commit, which is synchronous, and true only for request code 0 with
            // non-null info; this step is skipped before init.
            PreferenceManager.getDefaultSharedPreferences(appContext).edit()
                    .putBoolean(StringDecryptKt.decrypt(new byte[]{}, 51), requestCode == 0 && loginInfo != null).commit();
        }
        // The display name is saved whenever info is present, whatever the request code.
        if (loginInfo != null) SettingsManager.getInstance(appContext).setDisplayName(loginInfo.getDisplayName());
        if (callbacks == null) return;
        for (Map.Entry<String, VivoAccountCallback> entry : callbacks.entrySet()) {
            VivoAccountCallback callback = (VivoAccountCallback) entry.getValue();
            if (callback == null) continue;
            if (entry.getKey() != null && entry.getKey() instanceof String) {
                String className = (String) entry.getKey();
                String msg = StringDecoder.decode(new byte[]{}, 113) + className;
                LOG.d(StringDecryptKt.decrypt(new byte[]{}, 98), msg);
            }
            String msg = StringDecryptKt.decrypt(new byte[]{}, 129) + callback.toString();
            LOG.d(StringDecryptKt.decrypt(new byte[]{}, 174), msg);

            // Code 0 with info is a login and code 2 is a logout with exitType; anything else is a
            // cancel. For example, code 0 with null info calls onVivoAccountLoginCancel and
            // reports with code 0.
            if (requestCode == 0 && loginInfo != null) {
                callback.onVivoAccountLogin(loginInfo.adId, loginInfo.clickArea, loginInfo.title);
                // Reports once per callback, so three registered callbacks produce three identical
                // reports.
                reportLoginEvent(requestCode, loginInfo.getDisplayName(), loginInfo.clickArea);
            } else if (requestCode == 2) {
                callback.onVivoAccountLogout(exitType);
            } else {
                callback.onVivoAccountLoginCancel();
                reportLoginEvent(requestCode, null, null);
            }
        }
    }

    /**
     * event stays null for code 2, so it goes into the map as a null value; the token parameter
     * receives clickArea on the login path.
     */
    private void reportLoginEvent(int requestCode, String displayName, String token) {
        String event = null;
        if (requestCode == 0) {
            event = StringDecryptKt.decrypt(new byte[]{}, 39);
        } else if (requestCode != 2) {
            event = StringDecryptKt.decrypt(new byte[]{}, 156);
        }
        HashMap<String, String> params = new HashMap();
        params.put(StringDecoder.decode(new byte[]{}, 49), StringDecoder.decode(new byte[]{}, 207));
        params.put(StringDecoder.decode(new byte[]{}, 113), event);
        params.put(StringDecoder.decode(new byte[]{}, 124), StringDecoder.decode(new byte[]{}, 251));
        StatReporter.reportData(params, this.appContext, this.appType, packageName, displayName, token);
    }

    public void reportSdkInfo(String userToken) {
        // An empty or null token selects one status value and any other token selects the other;
        // the event carries only that value.
        String idStatus = TextUtils.isEmpty(userToken) ? StringDecoder.decode(new byte[]{}, 82) : StringDecoder.decode(new byte[]{}, 57);
        StatReporter.reportEvent(this.appContext, StringDecoder.decode(new byte[]{}, 142), new String[]{idStatus});
    }

    public void jumpToUrl(Activity act, String url, int openMode){
        // Only http or https URLs proceed; anything else returns silently.
        if (!URLUtil.isNetworkUrl(url)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The fixed number 1001 is sent as the string "1001".
        String value = String.valueOf(1001);
        params.put(StringDecryptKt.decrypt(new byte[]{}, 90), value);
        params.put(StringDecoder.decode(new byte[]{}, 190), url);
        params.put(StringDecryptKt.decrypt(new byte[]{}, 42), String.valueOf(openMode));
        // Falls back to act when no supported activity is current; the package name always comes
        // from act.
        Activity act2 = this.currentActivity == null ? act : this.currentActivity;
        String packageName = act.getPackageName();
        JumpUtils.jumpToClientActivity(act2, StringDecoder.decode(new byte[]{}, 129), packageName, params);
    }
    public void setLoginInfo(PluginInfo pluginInfo) {
        this.loginInfo = pluginInfo;
    }

    private void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                LoginManager.this.resumed = false;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                LoginManager.this.resumed = false;
                if (LoginManager.this.currentActivity == activity) {
                    LoginManager.this.currentActivity = null;
                }
                if (LoginManager.this.callbacks != null) {
                    // Removal is by class name, so destroying one instance drops the callback
                    // registered by any instance of that class.
                    LoginManager.this.callbacks.remove(activity.getClass().getCanonicalName());
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                LoginManager.this.resumed = false;
                // Paused classes stay in the map as false, so hasResumedActivity counts only true
                // entries.
                LoginManager.this.resumedActivities.put(activity.getClass().getCanonicalName(), Boolean.FALSE);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only classes accepted by ActivityFilter update currentActivity and
                // resumedActivities; other activities leave both unchanged.
                if (ActivityFilter.isSupported(activity.getClass().getCanonicalName())) {
                    LoginManager.this.currentActivity = activity;
                    LoginManager.this.resumed = true;
                    LoginManager.this.resumedActivities.put(activity.getClass().getCanonicalName(), Boolean.TRUE);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                LoginManager.this.resumed = false;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                LoginManager.this.resumed = false;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                LoginManager.this.resumed = false;
            }
        });
    }
}
