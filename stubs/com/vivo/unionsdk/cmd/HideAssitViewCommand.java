// Stand-in for the Union SDK's command that hides the game-centre app's floating view.
package com.vivo.unionsdk.cmd;

public class HideAssitViewCommand extends BaseCommand {
    public void setCommandParams(long delay, String reason) {
        putParam("delay", String.valueOf(delay));
        putParam("reason", reason);
    }
}
