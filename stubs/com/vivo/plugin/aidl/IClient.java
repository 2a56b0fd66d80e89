// Stand-in for the game-centre service's client callback: the commands it sends to the SDK.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.RemoteException;

public interface IClient {
    void doCommandCallback(int cmd, String data) throws RemoteException;

    abstract class Stub extends Binder implements IClient {
    }
}
