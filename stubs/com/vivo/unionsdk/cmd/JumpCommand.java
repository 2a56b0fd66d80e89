// Stand-in for the Union SDK's command that opens a page of the game-centre app (login 2, exit 31, pay 3/27/39/40/45, ...).
package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

public class JumpCommand extends BaseCommand {
    public JumpCommand(Activity activity, int jumpType, Map<String, String> params) {
        putParam("jumpType", String.valueOf(jumpType));
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                putParam(entry.getKey(), entry.getValue());
            }
        }
    }
}
