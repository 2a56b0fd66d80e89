// Stand-in for the Union SDK's channel check answer: success, whether the server recognised the
// channel, and the channel it names.
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.network.DataResponse;

public class ChannelResponse extends DataResponse {
    private boolean success;
    private String channel;

    public void setSuccess(Boolean success) {
        this.success = success != null && success;
    }

    public boolean isSuccess() {
        return success;
    }

    /** The server knew the channel: it answered with one. */
    public boolean isRecognized() {
        return channel != null && !channel.isEmpty();
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
