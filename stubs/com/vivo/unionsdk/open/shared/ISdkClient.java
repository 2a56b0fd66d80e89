// Stand-in for the vivo Union SDK's client interface (the built-in or downloaded client that
// does the SDK's calls); only the member that the tree's calls use.
package com.vivo.unionsdk.open.shared;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;

public interface ISdkClient {
    void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);
}
