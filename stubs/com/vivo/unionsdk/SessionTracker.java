// Stand-in for the Union SDK's game-session tracker: it follows whether the game runs in front.
package com.vivo.unionsdk;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

public class SessionTracker {
    private final int appType;
    private boolean started;
    private boolean inBackground;

    public SessionTracker(Context context, int appType) {
        this.appType = appType;
    }

    public void start() {
        started = true;
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public void onEnterBackground() {
        inBackground = true;
    }

    public void onEnterForeground() {
        inBackground = false;
    }

    public void onGamePause() {
        LOG.d("SessionTracker", "pause " + appType + " " + started);
    }

    public void onGameResume() {
        LOG.d("SessionTracker", "resume " + appType + " " + started);
    }
}
