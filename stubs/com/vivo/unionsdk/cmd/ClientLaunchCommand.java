// Stand-in for the Union SDK's command that tells the game-centre app the game started, with its channel and version.
package com.vivo.unionsdk.cmd;

public class ClientLaunchCommand extends BaseCommand {
    public void setParams(String channelInfo, String version) {
        putParam("channelInfo", channelInfo);
        putParam("version", version);
    }
}
