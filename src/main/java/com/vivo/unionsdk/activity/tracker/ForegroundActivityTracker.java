/*
 * Extends the lifecycle recorder to pick a top activity and to move ActivityStateManager's state
 * as activities come and go. Resumed activities are split by ActivityChecker into a main one, kept
 * in foregroundHash, and the rest, kept in otherHash; getTopActivity prefers the first.
 * restoreActivities subscribes it to the manager, and it reacts to state 2 once before
 * unsubscribing.
 */
package com.vivo.unionsdk.activity.tracker;

import android.app.Activity;
import android.util.SparseArray;

import com.vivo.unionsdk.ActivityChecker;
import com.vivo.unionsdk.activity.ActivityStateListener;
import com.vivo.unionsdk.activity.ActivityStateManager;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class ForegroundActivityTracker extends ActivityRecorder implements ActivityStateListener {

    private int foregroundHash;
    private int otherHash;

    public void restoreActivities(SparseArray<ActivityInfo> activities) {
        for (int i = 0; i < activities.size(); i++) {
            int hash = activities.keyAt(i);
            String message = StringDecoder.decode(new byte[]{}, 110) + hash;
            LOG.d(StringDecoder.decode(new byte[]{}, 73), message);
            // Entries recorded by live callbacks win over restored ones; of several restored
            // entries in state 3, the last in key order becomes the foreground one.
            if (this.activities.get(hash) == null) {
                this.activities.put(hash, activities.valueAt(i));
                if (activities.valueAt(i).mState == 3) {
                    this.foregroundHash = hash;
                }
            }
        }
        ActivityStateManager.getInstance().addListener(this);
    }

    public Activity getTopActivity() {
        // foregroundHash is never cleared, so after its entry is destroyed this lookup gives null
        // and the other resumed activity, if still recorded, is returned.
        ActivityInfo info = this.activities.get(this.foregroundHash);
        String message = StringDecoder.decode(new byte[]{}, 89) + this.foregroundHash
                + StringDecryptKt.decode(new byte[]{}, 26)
                + info;
        LOG.d(StringDecryptKt.decode(new byte[]{}, 21), message);
        if (info != null) {
            return info.mActivity;
        }
        info = this.activities.get(this.otherHash);
        if (info != null) {
            return info.mActivity;
        }
        return null;
    }

    @Override
    public void updateActivityState(Activity activity, int state) {
        int hash = activity.hashCode();
        // The flags are computed before super changes the map, so isFirst means nothing was
        // recorded before this callback.
        boolean isFirst = this.activities.size() == 0;
        boolean isMainToBackground = false;
        boolean isMainToForeground = false;
        // The stopped (5) and paused (4) flags are raised only for the activity held in
        // foregroundHash.
        if (state == 3) {
            if (ActivityChecker.isMainActivity(activity.getClass().getCanonicalName())) {
                LOG.d(StringDecryptKt.decode(new byte[]{}, 176),
                        StringDecoder.decode(new byte[]{}, 179));
                this.foregroundHash = hash;
            } else {
                LOG.d(StringDecryptKt.decode(new byte[]{}, 25),
                        StringDecoder.decode(new byte[]{}, 183));
                this.otherHash = hash;
            }
        } else if (this.foregroundHash == hash && state == 5) {
            LOG.d(StringDecoder.decode(new byte[]{}, 177),
                    StringDecryptKt.decode(new byte[]{}, 23));
            isMainToBackground = true;
        } else if (this.foregroundHash == hash && state == 4) {
            LOG.d(StringDecoder.decode(new byte[]{}, 24),
                    StringDecryptKt.decode(new byte[]{}, 147));
            isMainToForeground = true;
        }
        String message = StringDecoder.decode(new byte[]{}, 174) + hash
                + StringDecoder.decode(new byte[]{}, 223) + state;
        LOG.i(StringDecryptKt.decode(new byte[]{}, 198), message);
        super.updateActivityState(activity, state);
        // While the manager is at 1, callbacks are only recorded. Otherwise several steps can fire
        // in one call: a first callback resuming the main activity sets 3 then 4; pausing it sets
        // 5; stopping it sets 7; destroying the last recorded activity sets 6 after any earlier
        // step.
        if (ActivityStateManager.getInstance().getState() != 1) {
            if (isFirst) {
                ActivityStateManager.getInstance().setState(3);
            }
            if (isMainToBackground) {
                ActivityStateManager.getInstance().setState(7);
            }
            if (isMainToForeground) {
                ActivityStateManager.getInstance().setState(5);
            } else if (state == 3 && ActivityChecker.isMainActivity(activity.getClass().getCanonicalName())) {
                ActivityStateManager.getInstance().setState(4);
            }
            if (this.activities.size() == 0) {
                ActivityStateManager.getInstance().setState(6);
            }
        }
    }

    @Override
    public void onStateChanged(int state) {
        // Unsubscribing first makes this run once, and since setState notifies a copy taken
        // afterwards, the calls below skip this tracker. With records it moves to 3, then to 4 if
        // the main activity's entry remains.
        if (state == 2) {
            ActivityStateManager.getInstance().removeListener(this);
            if (this.activities.size() > 0) {
                ActivityStateManager.getInstance().setState(3);
            }
            if (this.activities.get(this.foregroundHash) != null) {
                ActivityStateManager.getInstance().setState(4);
            }
        }
    }
}
