// Stand-in for the Union SDK's command that the game-centre app sends to the SDK, run by doExec.
package com.vivo.unionsdk.cmd;

import android.content.Context;

public abstract class Callback extends BaseCommand {
    protected Callback(int code) {
        super(code);
    }

    public abstract void doExec(Context context, boolean isSuccess);
}
