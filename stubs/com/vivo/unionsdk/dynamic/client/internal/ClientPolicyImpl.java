// Stand-in for the Union SDK's built-in client policy: the client is the game-centre client
// (GameCenterSdkClient); the one to fall back to is the web client (UnionSdkImpl).
package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.client.GameCenterSdkClient;
import com.vivo.unionsdk.client.UnionSdkImpl;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;

public class ClientPolicyImpl implements IClientPolicy {
    @Override
    public ISdkClient createClient(Context context, String name, SparseArray<ActivityInfo> activities, int callerId) {
        return new GameCenterSdkClient();
    }

    @Override
    public ISdkClient createDegradeClient(Context context) {
        return new UnionSdkImpl();
    }
}
