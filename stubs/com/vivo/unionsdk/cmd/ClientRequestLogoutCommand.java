// Stand-in for the Union SDK's command that asks the game-centre app to sign the player out.
package com.vivo.unionsdk.cmd;

public class ClientRequestLogoutCommand extends BaseCommand {
    public void setCommandParams(int reason) {
        putParam("reason", String.valueOf(reason));
    }
}
