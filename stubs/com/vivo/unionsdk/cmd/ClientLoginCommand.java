// Stand-in for the Union SDK's command that tells the game-centre app the game signed in.
package com.vivo.unionsdk.cmd;

public class ClientLoginCommand extends BaseCommand {
    public void setCommandParams(String loginParam, boolean cookieLogin) {
        putParam("loginParam", loginParam);
        putParam("cookieLogin", String.valueOf(cookieLogin));
    }
}
