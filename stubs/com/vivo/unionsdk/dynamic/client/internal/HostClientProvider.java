// Stand-in for the Union SDK's record of the host app (the game) that its client runs in.
package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;

public class HostClientProvider {
    private static Context hostClient;

    public static void setHostClient(Context context) {
        hostClient = context;
    }

    public static Context getHostClient() {
        return hostClient;
    }
}
