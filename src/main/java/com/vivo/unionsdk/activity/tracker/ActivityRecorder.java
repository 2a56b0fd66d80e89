/*
 * Records, per activity hashCode, the latest lifecycle step the application reports, using the
 * codes 1 created, 2 started, 3 resumed, 4 paused, 5 stopped and 6 destroyed. register and
 * unregister attach the callbacks to the application object reached through the given context,
 * whose application context must be an Application. Saving instance state leaves the record
 * unchanged.
 */
package com.vivo.unionsdk.activity.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class ActivityRecorder {

    /**
     * Keyed by hashCode, so two live activities with equal hash codes would share one entry. It is
     * public and getActivities returns it as is, so callers see and can change the live map.
     */
    public SparseArray<ActivityInfo> activities = new SparseArray<>();
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            updateActivityState(activity, 1);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            updateActivityState(activity, 6);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            updateActivityState(activity, 4);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            updateActivityState(activity, 3);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            updateActivityState(activity, 2);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            updateActivityState(activity, 5);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }
    };

    public void register(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    public void unregister(Context context) {
        ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
    }

    public void updateActivityState(Activity activity, int mState) {
        int hash = activity.hashCode();
        String message = StringDecryptKt.decode(new byte[]{}, 25) + hash + StringDecoder.decode(new byte[]{}, 204) + mState;
        LOG.d(StringDecoder.decode(new byte[]{}, 184), message);
        // A destroyed activity's entry is dropped; an unknown hash makes this a no-op.
        if (mState == 6) {
            this.activities.remove(hash);
        } else if (this.activities.get(hash) != null) {
            this.activities.get(hash).mState = mState;
        } else {
            this.activities.put(hash, new ActivityInfo(activity, mState));
        }
    }

    public SparseArray<ActivityInfo> getActivities() {
        return this.activities;
    }
}
