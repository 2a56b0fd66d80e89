package app.stats;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ads.util.MainThreadHandler;
import app.assets.secure.KvStore;
import app.http.client.HttpClient;
import app.http.client.HttpClientManager;
import app.http.client.HttpResponse;
import app.links.ConfigStore;
import app.links.RemoteConfig;

/**
 * The program's context: the Application, and the activity in front, kept from the activity
 * lifecycle.
 */
public class TrackingManager implements Application.ActivityLifecycleCallbacks {
    /** Hears what became ready: the remote config, once it is read. */
    public interface EventListener {
        void onEvent(EventType type, EventSource source);
    }

    private static final String LAUNCHED_KEY = "tracking_launched";
    private static final String BUY_CHANNEL_KEY = "tracking_buy_channel";
    private static final String BUY_USER_ID_KEY = "tracking_buy_user_id";
    /** The config server's files: the remote config (groups of rules) and the user's settings (a key to a value). */
    public static final String REMOTE_CONFIG_FILE = "remote_config.json";
    public static final String USER_CONFIG_FILE = "user_config.json";
    private static TrackingManager instance;
    private Application application;
    private Activity topActivity;
    private Activity resumedActivity;
    private ConfigStore userInfo;
    private boolean firstRun;
    private RemoteConfig config;
    private boolean configRequested;
    private boolean logEnabled;
    private final List<ResultCallback> readyCallbacks = new ArrayList<>();
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized TrackingManager getInstance() {
        if (instance == null) {
            instance = new TrackingManager();
        }
        return instance;
    }

    public void attach(Application application) {
        if (this.application != null) {
            this.application.unregisterActivityLifecycleCallbacks(this);
        }
        this.application = application;
        config = null;
        userInfo = null;
        configRequested = false;
        application.registerActivityLifecycleCallbacks(this);
        firstRun = !KvStore.getBoolean(LAUNCHED_KEY, false);
        KvStore.putBoolean(LAUNCHED_KEY, true);
    }

    /** Stops following the activities: none is in front from now on. */
    public void stopTracking() {
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        topActivity = null;
        resumedActivity = null;
    }

    public Context getContext() {
        return application;
    }

    public Application getApplication() {
        return application;
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    /** The activity between its onResume and its onPause, or null. */
    public Activity getResumedActivity() {
        return resumedActivity;
    }

    /** Tells the callback once an activity is in front: now, when one is, or at the next resume. */
    public void whenReady(ResultCallback callback) {
        if (resumedActivity != null) {
            callback.onResult(0);
            return;
        }
        synchronized (readyCallbacks) {
            readyCallbacks.add(callback);
        }
    }

    /** Keeps the channel that brought the user and the user's id there, as attribution gives them. */
    public void reportChannel(String channel, String userId, int type) {
        KvStore.putString(BUY_CHANNEL_KEY, channel);
        KvStore.putString(BUY_USER_ID_KEY, userId);
    }

    public String getBuyChannel() {
        return KvStore.getString(BUY_CHANNEL_KEY, "");
    }

    public String getBuyUserId() {
        return KvStore.getString(BUY_USER_ID_KEY, "");
    }

    public ConfigStore getUserInfo() {
        return userInfo;
    }

    public boolean isFirstRun() {
        return firstRun;
    }

    /**
     * The remote config (app.links.RemoteConfig.load), read once; null when there is none. Once it
     * is read, the listeners hear that it is ready.
     */
    public RemoteConfig getConfig() {
        if (config == null && application != null) {
            config = RemoteConfig.load(application);
            if (config != null) {
                for (EventListener listener : listeners) {
                    listener.onEvent(EventType.READY, EventSource.REMOTE_CONFIG);
                }
            }
        }
        return config;
    }

    /**
     * Asks the config server (server: its files' address) for the remote config and the user's
     * settings; each that comes takes the place of what was read, and a remote config that parses
     * is told to the listeners as ready.
     */
    public void requestConfig(String server) {
        HttpClientManager.getInstance().getAsync(server + REMOTE_CONFIG_FILE, null, new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                final RemoteConfig fetched = response.getCode() == 200 ? RemoteConfig.fromJson(response.getBody()) : null;
                MainThreadHandler.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        if (fetched != null) {
                            config = fetched;
                            for (EventListener listener : listeners) {
                                listener.onEvent(EventType.READY, EventSource.REMOTE_CONFIG);
                            }
                        }
                    }
                });
            }
        }, REMOTE_CONFIG_FILE);
        HttpClientManager.getInstance().getAsync(server + USER_CONFIG_FILE, null, new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(final HttpResponse response) {
                if (response.getCode() == 200) {
                    MainThreadHandler.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            userInfo = ConfigStore.fromString(response.getBody());
                        }
                    });
                }
            }
        }, USER_CONFIG_FILE);
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // the app's first screen asks the config server (the game server's files) for the configs
        if (!configRequested) {
            configRequested = true;
            requestConfig(ConfigReader.getInstance().getValue(ConfigReader.GAME_SERVER_KEY) + "files/");
        }
        topActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = activity;
        resumedActivity = activity;
        List<ResultCallback> ready;
        synchronized (readyCallbacks) {
            ready = new ArrayList<>(readyCallbacks);
            readyCallbacks.clear();
        }
        for (ResultCallback callback : ready) {
            callback.onResult(0);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (topActivity == activity) {
            topActivity = null;
        }
    }

    /** Hears that the program is ready (status 0). */
    public interface ResultCallback {
        void onResult(int status);
    }
}
