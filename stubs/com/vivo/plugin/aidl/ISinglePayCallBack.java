// Stand-in for the game-centre service's single-pay callback.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.RemoteException;

public interface ISinglePayCallBack {
    void payResult(String transNo, boolean succeed, String message, String context, String extra) throws RemoteException;

    abstract class Stub extends Binder implements ISinglePayCallBack {
    }
}
