// Stand-in for the channel reader library's v2 reader, which reads the channel from the APK's
// signing block: that reader is not here, so it answers with the reason.
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class V2ChannelReader {
    public static ChannalInfo readChannl(File apk, String packageName) {
        return new ChannalInfo(null, new UnsupportedOperationException("no v2 signing-block reader"));
    }
}
