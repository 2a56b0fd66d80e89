// Stand-in for the Union SDK's command that registers an account the game signed in itself.
package com.vivo.unionsdk.cmd;

public class RegisterLoginCommand extends BaseCommand {
    public void setCommandParams(String username, String accountId, String openId, String token) {
        putParam("username", username);
        putParam("accountId", accountId);
        putParam("openId", openId);
        putParam("token", token);
    }
}
