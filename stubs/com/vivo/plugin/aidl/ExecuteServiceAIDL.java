// Stand-in for the game-centre app's bound service (a host that is not rebuilt): the calls that
// the SDK makes on it. Nothing on this machine serves it: no game-centre app is installed.
package com.vivo.plugin.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ExecuteServiceAIDL extends IInterface {
    void registerCallBack(String packageName, IAccountCallBack account, IPayAndRechargeCallBack pay, int orientation,
                          ISinglePayCallBack singlePay) throws RemoteException;

    void registerClient(IClient client, String packageName, String appId, int userId, int sdkVersion) throws RemoteException;

    void registerProcessDeath(IBinder token, String packageName) throws RemoteException;

    void doCommand(String command, String jsonArg, String packageName, int flags) throws RemoteException;

    boolean checkApkAbility(String packageName, String ability, String extra) throws RemoteException;

    abstract class Stub {
        public static ExecuteServiceAIDL asInterface(IBinder binder) {
            return binder instanceof ExecuteServiceAIDL ? (ExecuteServiceAIDL) binder : null;
        }
    }
}
