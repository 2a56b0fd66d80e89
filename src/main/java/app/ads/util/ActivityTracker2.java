/*
 * Tracks activity lifecycle states per task: each callback stores a numeric state (1 created
 * through 5 stopped, 6 destroyed for a configuration change) under the activity's hashCode in an
 * insertion-ordered map kept for its task id. onActivityCreated inspects that map's last entry to
 * drop a stale configuration-change record or to remember the new activity in foregroundHash.
 * onActivityDestroyed removes entries and clears foregroundHash. The tracker receives these calls
 * only once registered as ActivityLifecycleCallbacks, and getInstance hands out a lazily built
 * shared object.
 */
package app.ads.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityTracker2 implements Application.ActivityLifecycleCallbacks
{
    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly constructed
     * tracker to another thread.
     */
    public static volatile ActivityTracker2 instance;

    /**
     * Keyed by task id, and each map goes from activity hashCode to latest state. Putting an
     * existing key again keeps its original position, so order reflects first recording, and maps
     * stay here even once emptied.
     */
    public SparseArray<LinkedHashMap<Integer, Integer>> taskStacks = new SparseArray<>();

    public int foregroundHash;

    public static ActivityTracker2 getInstance()
    {
        if (instance == null)
        {
            synchronized (ActivityTracker2.class)
            {
                if (instance == null)
                {
                    instance = new ActivityTracker2();
                }
            }
        }
        return instance;
    }

    public final Map.Entry<Integer, Integer> getLastEntry(Activity activity)
    {
        Object iterator = getTaskStack(activity).entrySet().iterator();

        // walk to the most recently inserted entry
        Map.Entry<Integer, Integer> entry;
        for (entry = null; ((Iterator) iterator).hasNext(); entry = (Map.Entry) ((Iterator) iterator).next()) {}

        return entry;
    }

    public final LinkedHashMap<Integer, Integer> getTaskStack(Activity activity)
    {
        // Looking up an unseen task creates and stores an empty map for it, so a query alone
        // allocates state.
        LinkedHashMap<Integer, Integer> stack = taskStacks.get(activity.getTaskId());

        if (stack == null)
        {
            stack = new LinkedHashMap<>();
            taskStacks.put(activity.getTaskId(), stack);
        }

        return stack;
    }

    public final void recordEvent(Activity activity, String event) {}

    public int getForegroundHash()
    {
        return foregroundHash;
    }

    public final void recordState(Activity activity, int state)
    {
        getTaskStack(activity).put(activity.hashCode(), state);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle)
    {
        Map.Entry<Integer, Integer> entry = getLastEntry(activity);

        if (entry != null)
        {
            // State 6 means the previous activity was destroyed for a configuration change and
            // this new activity is its recreation, so the old hashCode is dropped. Example: A
            // recorded as 6, then a newly created B finds A=6, removes A and records B=1.
            if (entry.getValue() == 6)
            {
                getTaskStack(activity).remove(entry.getKey());
            }
            else if (entry.getValue() == 5)
            {
                // A last entry in state 5 (stopped) marks this newly created activity as the
                // foreground one.
                foregroundHash = activity.hashCode();
            }
        }
        recordEvent(activity, StringDecoder.decode(new byte[]{}, 221));
        recordState(activity, 1);
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
        recordEvent(activity, StringDecoder.decode(new byte[]{}, 26));
        recordState(activity, 2);
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
        recordEvent(activity, StringDecryptKt.decryptString(new byte[]{}, 123));
        recordState(activity, 3);
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
        recordEvent(activity, StringDecoder.decode(new byte[]{}, 169));
        recordState(activity, 4);
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
        recordEvent(activity, StringDecryptKt.decryptString(new byte[]{}, 62));
        recordState(activity, 5);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity)
    {
        // Keeping a state 6 entry lets the next onActivityCreated in the task recognise the
        // recreation; otherwise the entry is removed outright.
        if (activity.isChangingConfigurations())
        {
            recordState(activity, 6);
        }
        else
        {
            getTaskStack(activity).remove(Integer.valueOf(activity.hashCode()));
        }

        if (activity.hashCode() == foregroundHash)
        {
            foregroundHash = 0;
        }
        recordEvent(activity, StringDecoder.decode(new byte[]{}, 228));
    }
}
