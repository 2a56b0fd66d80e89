// Stand-in for the Union SDK's old-style connection, used when the game-centre app is missing or
// too old for the bound service: there is no app to connect to here, so it reports that it could
// not connect (3, as ServiceClient does when binding fails).
package com.vivo.unionsdk.auth;

import android.content.Context;

public class DefaultAuthWorker extends AuthWorker {
    public DefaultAuthWorker(Context context, String appId, int userId, CommandListener listener) {
        super(context, appId, userId, listener);
    }

    @Override
    public void start() {
        if (commandListener != null) {
            commandListener.onStateChanged(3);
        }
    }
}
