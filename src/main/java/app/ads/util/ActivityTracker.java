/*
 * Holds the lifecycle state that ActivityLifecycleListener writes: the current activity, the
 * foreground hash marker, a one-time intent flag and a list of tasks. runResumeTasks and
 * runStopTasks first set state, then hand MainThreadHandler.runOrPostAtFront a walk over the tasks
 * that removes each one whose callback returns true. The static accessors take the instance
 * explicitly, so the shared singleton and separately constructed trackers work the same way.
 * isNetworkReady decides state lazily from a process check on context, unless a resume or stop has
 * already set it.
 */
package app.ads.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 监控Activity生命周期的管理框架。支持单例使用也支持New使用
 */

public class ActivityTracker {

    /**
     * A task stays in the list until one of its callbacks returns true. Each trigger asks every
     * task still in the list once.
     */
    public interface Task {

        boolean shouldRemoveOnPause();

        boolean shouldRemoveOnStop();
    }

    /**
     * Read only by isNetworkReady while state is still UNSET.
     */
    public Context context;

    /**
     * UNSET (-1) means not decided yet, READY is 1 and STOPPED is 0.
     */
    public static class State {
        public static int UNSET = -1;

        public static int READY = 1;

        public static int STOPPED = 0;
    }

    public volatile Activity currentActivity;
    /**
     * -1 until the first resumed activity that has an intent; after that the listener never
     * changes it again.
     */
    public volatile int intentState = -1;
    /**
     * getTasks returns this list itself; the two task walks below prune it.
     */
    public final List<Task> tasks = new ArrayList<>();
    public volatile int state = State.UNSET;
    /**
     * Hash of the foreground activity, or 0 when there is none.
     */
    public int resumedActivityHash;
    /**
     * True only while a single task callback is running inside one of the walks.
     */
    public volatile boolean isHandlingTask;

    /**
     * INSTANCE is built when InstanceHolder is first initialized, which the JVM does once, so the
     * singleton is created lazily on the first getInstance call.
     */
    public static class InstanceHolder {
        public static final ActivityTracker INSTANCE = new ActivityTracker();

        public static ActivityTracker getInstance() {
            return INSTANCE;
        }
    }

    public static ActivityTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    public ActivityTracker() {
    }

    /**
     * This setter and the others below return the value they store.
     */
    public static boolean setHandlingTask(ActivityTracker tracker, boolean handling) {
        tracker.isHandlingTask = handling;
        return handling;
    }

    public static void triggerResumeTasks(ActivityTracker tracker) {
        tracker.runResumeTasks();
    }

    public static int setResumedActivityHash(ActivityTracker tracker, int hash) {
        tracker.resumedActivityHash = hash;
        return hash;
    }

    public static Activity getCurrentActivity(ActivityTracker tracker) {
        return tracker.currentActivity;
    }

    public static void logLifecycle(ActivityTracker tracker, String action, Activity activity) {
        tracker.onLifecycleEvent(action, activity);
    }

    public static int setIntentState(ActivityTracker tracker, int intentState) {
        tracker.intentState = intentState;
        return intentState;
    }

    public static int getResumedActivityHash(ActivityTracker tracker) {
        return tracker.resumedActivityHash;
    }

    public static Activity setCurrentActivity(ActivityTracker tracker, Activity activity) {
        tracker.currentActivity = activity;
        return activity;
    }

    public static void triggerStopTasks(ActivityTracker tracker) {
        tracker.runStopTasks();
    }

    public static int getIntentState(ActivityTracker tracker) {
        return tracker.intentState;
    }

    public static List<Task> getTasks(ActivityTracker tracker) {
        return tracker.tasks;
    }

    public boolean isNetworkReady() {
        // The first call with state UNSET decides READY in the main process and STOPPED otherwise,
        // and later calls reuse that result. A resume or stop overwrites state directly, so after
        // a resume this returns true whatever the process.
        if (state == State.UNSET) {
            state = ProcessChecker.isMainProcess(context) ? State.READY : State.STOPPED;
        }
        return state == State.READY;
    }

    public final void runResumeTasks() {
        // state changes at once, even if the task walk is posted to run later.
        state = State.READY;
        MainThreadHandler.runOrPostAtFront(new Runnable() {
            @Override
            public void run() {
                Iterator<Task> iterator = tasks.iterator();
                while (iterator.hasNext()) {
                    Task t = iterator.next();
                    isHandlingTask = true;
                    // On resume each task's shouldRemoveOnPause decides removal, and removing
                    // through the iterator avoids a ConcurrentModificationException during the
                    // walk.
                    if (t.shouldRemoveOnPause()) {
                        iterator.remove();
                    }
                    isHandlingTask = false;
                }
            }
        });
    }

    public final void runStopTasks() {
        // Same walk as the resume path, but it sets STOPPED and uses shouldRemoveOnStop.
        state = State.STOPPED;
        MainThreadHandler.runOrPostAtFront(new Runnable() {
            @Override
            public void run() {
                Iterator<Task> iterator = tasks.iterator();
                while (iterator.hasNext()) {
                    Task t = iterator.next();
                    isHandlingTask = true;
                    if (t.shouldRemoveOnStop()) {
                        iterator.remove();
                    }
                    isHandlingTask = false;
                }
            }
        });
    }

    public final void onLifecycleEvent(final String action, final Activity activity) {

    }

}
