/*
 * Keeps one process-wide integer state, starting at 1, and a list of listeners told of each
 * change. init hooks a ForegroundActivityTracker into the application's lifecycle callbacks and
 * seeds it with earlier activity records; that tracker then drives the state through setState and
 * answers getCurrentActivity. A listener added late is caught up by a replay on the UI thread,
 * while later changes reach listeners synchronously on the thread that calls setState.
 */
package com.vivo.unionsdk.activity;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.activity.tracker.ForegroundActivityTracker;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class ActivityStateManager {

    public static class SingletonHolder {

        private static final ActivityStateManager instance = new ActivityStateManager();

        public static ActivityStateManager getInstance() {
            return instance;
        }
    }

    private int state = 1;
    private List<ActivityStateListener> listeners = new ArrayList<>();
    private ForegroundActivityTracker activityTracker = new ForegroundActivityTracker();

    public static ActivityStateManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public int getState() {
        return this.state;
    }

    public void removeListener(ActivityStateListener listener) {
        this.listeners.remove(listener);
    }

    private ActivityStateManager() {
    }

    // Replays every state up to the current one to a newly added listener.
    private void dispatchState(final ActivityStateListener listener) {
        // The state is read now, not when the task runs. Example: state 5 replays 1, 2, 3; state 7
        // or any unlisted value replays only 1.
        final int currentState = this.state;
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                listener.onStateChanged(1);
                if (currentState == 2 || currentState == 6) {
                    listener.onStateChanged(2);
                }
                if (currentState == 3 || currentState == 5) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                }
                if (currentState == 4) {
                    listener.onStateChanged(2);
                    listener.onStateChanged(3);
                    listener.onStateChanged(4);
                }
            }
        });

    }

    public void init(Context context, SparseArray<ActivityInfo> activities) {
        // Registering first keeps any entry a live callback has already made, because
        // restoreActivities skips hashes already present; restoreActivities also subscribes the
        // tracker here.
        this.activityTracker.register(context);
        this.activityTracker.restoreActivities(activities);
    }

    public Activity getCurrentActivity() {
        return this.activityTracker.getTopActivity();
    }

    public void addListener(ActivityStateListener listener) {
        // The replay runs on every call, so adding the same listener twice replays the states to
        // it twice.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
        dispatchState(listener);
    }

    public void setState(int state2) {
        // Setting the current value again only logs and notifies no one.
        if (this.state == state2) {
            String message = StringDecryptKt.decode(new byte[]{}, 224) + state2;
            LOG.d(StringDecoder.decode(new byte[]{}, 212), message);
            return;
        }
        this.state = state2;
        String message = StringDecoder.decode(new byte[]{}, 220) + state2;
        LOG.d(StringDecryptKt.decode(new byte[]{}, 246), message);
        // Iterating a copy lets a listener remove itself during the callback, as the tracker does
        // on state 2.
        Iterator it = new ArrayList(this.listeners).iterator();
        while (it.hasNext()) {
            ((ActivityStateListener) it.next()).onStateChanged(state2);
        }
    }
}
