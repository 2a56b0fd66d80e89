/*
 * Tracks the app's activities through Application lifecycle callbacks and works out whether the
 * app is in the foreground. Creation appends the activity's simple class name to activityNames and
 * destruction removes it; the last name counts as the top activity. Resume marks the app
 * foreground, while pause marks it background only for the top activity. Each change goes to the
 * optional listener and to AppStateManager, and removing the last name releases NetUtils. One
 * instance is shared through Holder.
 */
package com.vivo.mobilead.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AppStateManager;
import com.vivo.mobilead.util.ActivityHelper;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetUtils;

import java.util.LinkedHashMap;
import java.util.LinkedList;

import app.util.crypto.StringDecryptKt;

public class ActivityTracker {

    private static final String tag = StringDecryptKt.decryptString(new byte[]{}, 123);
    /**
     * Holds simple class names in creation order without duplicates. Two live instances of one
     * activity class share a single entry, so destroying either one removes it.
     */
    private final LinkedList<String> activityNames;
    private boolean foreground;
    private ActivityHelper helper;
    private Activity currentActivity;

    public void setListener(ForegroundListener listener) {
        this.listener = listener;
    }

    private ForegroundListener listener;

    /**
     * Returns an empty string when no activity is tracked.
     */
    public String getTopActivityName() {
        if(activityNames.isEmpty()) {
            return "";
        }
        return activityNames.getLast();
    }

    public boolean isForeground() {
        return foreground;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The framework delivers these callbacks on the main thread.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            pushActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Every resume sets foreground and notifies the listener, even when the app is already
            // in the foreground.
            foreground = true;
            if(listener != null) {
                listener.onForeground();
            }

            AppStateManager.getInstance().onAppResumed();
            AppStateManager.getInstance().setActive(foreground);
            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Only the top activity's pause counts as going to the background. isTopActivity also
            // answers true when no name is tracked.
            if(isTopActivity(activity)) {
                foreground = false;
                if(listener != null) {
                    listener.onBackground();
                }

                AppStateManager.getInstance().onAppPaused();
                AppStateManager.getInstance().setActive(foreground);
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
            if(helper != null) {
                helper.onDestroy();
                throw null;
            }
            removeActivity(activity);
            // Once no tracked name remains, network resources are released.
            if(activityNames.size() == 0) {
                LogUtil.d(tag, StringDecryptKt.decryptString(new byte[]{}, 173));
                NetUtils.release();
            }
        }
    };

    private ActivityTracker() {
        activityNames = new LinkedList<>();
        foreground = false;
        new LinkedHashMap<>();
    }

    public static ActivityTracker getInstance() {
        return Holder.getInstance();
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    private void pushActivity(Activity activity) {
        if(activity != null && activity.getClass() != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String activityName = activity.getClass().getSimpleName();
            if(!activityNames.contains(activityName)) {
                activityNames.add(activityName);
            }
        }
    }

    private void removeActivity(Activity activity) {
        if(activity != null && activity.getClass() != null && !TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            String activityName = activity.getClass().getSimpleName();
            activityNames.remove(activityName);
        }
    }

    /**
     * Compares against the last name in the list. An empty list, or an activity without a usable
     * class name, returns true, so such a pause is treated as the top one.
     */
    public boolean isTopActivity(Activity activity) {
        if(activityNames.size() == 0 || activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return true;
        } else {
            String activityName = activity.getClass().getSimpleName();
            return activityName.equals(activityNames.get(activityNames.size() - 1));
        }
    }

    /**
     * A null application is ignored, and nothing is tracked until this registration runs.
     */
    public void register(Application application) {
        if(application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Returns the live list, not a copy, so changes made by a caller affect tracking.
     */
    public LinkedList<String> getActivityNames() {
        return activityNames;
    }

    /**
     * The instance is created when Holder is first initialised, which the JVM does once,
     * thread-safely, on the first getInstance call.
     */
    public static class Holder {

        private static final ActivityTracker instance = new ActivityTracker();

        public static ActivityTracker getInstance() {
            return instance;
        }
    }

    public interface ForegroundListener {
        void onForeground();

        void onBackground();
    }
}
