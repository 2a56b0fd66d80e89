// Stand-in for the Union SDK's host hooks: no plug-in client needs hooks here, so it records the
// host and runs the task that follows at once.
package com.vivo.unionsdk.dynamic.client.hook;

import android.content.Context;

import com.vivo.unionsdk.dynamic.client.internal.HostClientProvider;

public class HookInstaller {
    public static void install(Context context, String components, Runnable then) {
        HostClientProvider.setHostClient(context);
        then.run();
    }
}
