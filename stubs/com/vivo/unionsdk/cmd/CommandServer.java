// Stand-in for the Union SDK's record of the other apps that use the game-centre app: none is
// known here, so another package's app type is unknown (-1).
package com.vivo.unionsdk.cmd;

import android.content.Context;

public class CommandServer {
    private static CommandServer instance;

    public static synchronized CommandServer getInstance(Context context) {
        if (instance == null) {
            instance = new CommandServer();
        }
        return instance;
    }

    public int getAppType(String packageName) {
        return -1;
    }
}
