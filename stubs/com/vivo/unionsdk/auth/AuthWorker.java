// Stand-in for the Union SDK's connection to the game-centre app: what a connection keeps (the
// app, the game's app id and user id) and the listener it reports its state to (0 connected).
package com.vivo.unionsdk.auth;

import android.content.Context;

public abstract class AuthWorker {
    public interface CommandListener {
        void onStateChanged(int state);
    }

    protected final Context context;
    protected final String appId;
    protected int currentUserId;
    protected final CommandListener commandListener;

    protected AuthWorker(Context context, String appId, int userId, CommandListener listener) {
        this.context = context;
        this.appId = appId;
        this.currentUserId = userId;
        this.commandListener = listener;
    }

    public abstract void start();

    public void cancel() {
    }
}
