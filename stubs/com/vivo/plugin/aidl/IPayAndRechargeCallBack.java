// Stand-in for the game-centre service's pay and recharge callback.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.RemoteException;

public interface IPayAndRechargeCallBack {
    void payResult(String transNo, boolean succeed, String message, String context, String extra) throws RemoteException;

    void rechargeResult(String orderId, boolean succeed, String message, String context, String extra) throws RemoteException;

    abstract class Stub extends Binder implements IPayAndRechargeCallBack {
    }
}
