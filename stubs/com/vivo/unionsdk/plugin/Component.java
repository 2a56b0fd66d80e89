// Stand-in for the vivo Union SDK's plug-in component type: a class named in the settings and
// started with the app's context.
package com.vivo.unionsdk.plugin;

import android.content.Context;

public interface Component {
    void init(Context context);
}
