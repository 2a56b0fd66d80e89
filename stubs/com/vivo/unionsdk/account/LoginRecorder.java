// Stand-in for the Union SDK's login record: it keeps the last account that signed in.
package com.vivo.unionsdk.account;

import com.vivo.sdkplugin.mask.PluginInfo;

public class LoginRecorder {
    private static final LoginRecorder INSTANCE = new LoginRecorder();
    private PluginInfo last;

    public static LoginRecorder getInstance() {
        return INSTANCE;
    }

    public void record(PluginInfo info) {
        last = info;
    }
}
