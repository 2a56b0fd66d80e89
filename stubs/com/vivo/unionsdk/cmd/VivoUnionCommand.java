// Stand-in for the Union SDK's named command that the game sends through the SDK.
package com.vivo.unionsdk.cmd;

public class VivoUnionCommand extends BaseCommand {
    public void setCommandParams(String command, String params) {
        putParam("command", command);
        putParam("params", params);
    }
}
