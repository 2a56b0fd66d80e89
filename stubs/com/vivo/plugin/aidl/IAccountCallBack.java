// Stand-in for the game-centre service's account callback.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.RemoteException;

public interface IAccountCallBack {
    void loginCancel() throws RemoteException;

    void loginResult(String uid, String token, String userName) throws RemoteException;

    void updateCancel() throws RemoteException;

    abstract class Stub extends Binder implements IAccountCallBack {
    }
}
