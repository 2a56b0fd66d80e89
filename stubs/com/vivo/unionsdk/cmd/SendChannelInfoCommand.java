// Stand-in for the Union SDK's command that sends the channel the SDK read.
package com.vivo.unionsdk.cmd;

public class SendChannelInfoCommand extends BaseCommand {
    public void setParams(String channelInfo) {
        putParam("channelInfo", channelInfo);
    }
}
