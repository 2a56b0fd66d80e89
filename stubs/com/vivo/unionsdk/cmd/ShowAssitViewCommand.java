// Stand-in for the Union SDK's command that shows the game-centre app's floating view.
package com.vivo.unionsdk.cmd;

public class ShowAssitViewCommand extends BaseCommand {
    public void setCommandParams(int x, int y, boolean fullScreen, String reason) {
        putParam("x", String.valueOf(x));
        putParam("y", String.valueOf(y));
        putParam("fullScreen", String.valueOf(fullScreen));
        putParam("reason", reason);
    }
}
