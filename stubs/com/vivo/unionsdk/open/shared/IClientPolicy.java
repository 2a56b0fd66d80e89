// Stand-in for the Union SDK's client factory: the client that does the SDK's calls, and the
// one it falls back to.
package com.vivo.unionsdk.open.shared;

import android.content.Context;
import android.util.SparseArray;

public interface IClientPolicy {
    ISdkClient createClient(Context context, String name, SparseArray<ActivityInfo> activities, int callerId);

    ISdkClient createDegradeClient(Context context);
}
