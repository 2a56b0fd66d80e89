/*
 * Forwards Android activity lifecycle callbacks to an ActivityTracker and keeps its foreground
 * state up to date. The tracker keeps a marker that holds the hash code of the activity last
 * started or resumed, and zero means no activity is in the foreground. When a start or resume
 * finds the marker at zero, the tracker's resume tasks run. When the activity whose hash equals
 * the marker stops, the marker goes back to zero and the stop tasks run.
 */
package app.ads.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    /**
     * Every callback except onActivitySaveInstanceState passes this tracker to static
     * ActivityTracker helpers that dereference it, so it must be assigned before the listener is
     * registered.
     */
    public ActivityTracker tracker;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityTracker.logLifecycle(tracker, StringDecryptKt.decryptString(new byte[]{}, 170), activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityTracker.logLifecycle(tracker, StringDecryptKt.decryptString(new byte[]{}, 92), activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ActivityTracker.logLifecycle(tracker, StringDecoder.decrypt(new byte[]{}, 22), activity);
        // A pause only fills the marker when it is zero, so it never overwrites another activity's
        // hash, and it never triggers tasks.
        if (ActivityTracker.getResumedActivityHash(tracker) == 0 && activity != null) {
            ActivityTracker.setResumedActivityHash(tracker, activity.hashCode());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ActivityTracker.logLifecycle(tracker, StringDecryptKt.decryptString(new byte[]{}, 28), activity);
        // currentActivity is set before the intent check below, because that check reads it back.
        ActivityTracker.setCurrentActivity(tracker, activity);
        // The old marker is read before it is overwritten, so the zero check sees the previous
        // value. For example, marker 0 and activity hash 42 give marker 42 and the resume tasks
        // run; if the marker was already 42, no tasks run.
        int resumedActivityHash = ActivityTracker.getResumedActivityHash(tracker);
        if (activity != null) {
            ActivityTracker.setResumedActivityHash(tracker, activity.hashCode());
        }
        if (resumedActivityHash == 0) {
            ActivityTracker.triggerResumeTasks(tracker);
        }
        // The intent flag is recorded only once, while it is still -1: 1 if the resumed activity's
        // intent has source bounds, otherwise 0.
        if (ActivityTracker.getIntentState(tracker) < 0 && ActivityTracker.getCurrentActivity(tracker) != null && ActivityTracker.getCurrentActivity(tracker).getIntent() != null) {
            ActivityTracker.setIntentState(tracker, ActivityTracker.getCurrentActivity(tracker).getIntent().getSourceBounds() == null ? 0 : 1);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        ActivityTracker.logLifecycle(tracker, StringDecoder.decrypt(new byte[]{}, 190), activity);
        int resumedActivityHash = ActivityTracker.getResumedActivityHash(tracker);
        // A null activity leaves the marker unchanged, but a zero marker still triggers the resume
        // tasks.
        ActivityTracker.setResumedActivityHash(tracker, activity != null ? activity.hashCode() : resumedActivityHash);
        if (resumedActivityHash == 0) {
            ActivityTracker.triggerResumeTasks(tracker);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ActivityTracker.logLifecycle(tracker, StringDecryptKt.decryptString(new byte[]{}, 180), activity);
        // The reference is cleared only when the stopped activity is the current one, so a late
        // stop of an older activity keeps the newer reference.
        if (ActivityTracker.getCurrentActivity(tracker) == activity) {
            ActivityTracker.setCurrentActivity(tracker, null);
        }
        // Only stopping the marked activity counts as leaving the foreground. For example, if A
        // (hash 1) starts, then B (hash 2) starts, then A stops, the marker stays 2 and no stop
        // tasks run.
        if (activity != null && activity.hashCode() == ActivityTracker.getResumedActivityHash(tracker)) {
            ActivityTracker.setResumedActivityHash(tracker, 0);
            ActivityTracker.triggerStopTasks(tracker);
        }
    }
}
