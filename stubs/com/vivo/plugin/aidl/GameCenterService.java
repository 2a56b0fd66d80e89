// Stand-in for the game-centre app's bound service (a host that is not rebuilt), as an older app
// serves it: the SDK registers its account and pay callbacks and sends its commands as a name and
// JSON. Asked to open the account page (jump 2), it logs in with an account that it makes on first
// use and keeps in this machine's preferences; asked to pay (jumps 3, 27, 39, 40, 45), it takes
// nothing and answers the order unpaid (-1, the SDK's code for a pay page closed with no result).
// It holds no paid order, so it has no missed order to tell of; other commands are logged.
package com.vivo.plugin.aidl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.unionsdk.utils.LOG;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class GameCenterService extends Binder implements ExecuteServiceAIDL {
    static final String ACCOUNT_PREFS = "vivo_union_local_account";
    private final Context context;
    private IAccountCallBack accountCallBack;
    private IPayAndRechargeCallBack payCallBack;

    public GameCenterService(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void registerCallBack(String packageName, IAccountCallBack account, IPayAndRechargeCallBack pay, int orientation,
                                 ISinglePayCallBack singlePay) {
        accountCallBack = account;
        payCallBack = pay;
    }

    @Override
    public void registerClient(IClient client, String packageName, String appId, int userId, int sdkVersion) {
        LOG.d("GameCenterService", "client of " + packageName + " (sdk " + sdkVersion + ")");
    }

    @Override
    public void registerProcessDeath(IBinder token, String packageName) {
    }

    @Override
    public void doCommand(String command, String jsonArg, String packageName, int flags) throws RemoteException {
        LOG.d("GameCenterService", "command " + command + " " + jsonArg + " from " + packageName);
        if (!"JumpCommand".equals(command)) {
            return;
        }
        JSONObject args;
        try {
            args = new JSONObject(jsonArg);
        } catch (JSONException e) {
            return;
        }
        switch (args.optString("jumpType")) {
            case "2":
                login();
                break;
            case "3":
            case "27":
            case "39":
            case "40":
            case "45":
                if (payCallBack != null) {
                    payCallBack.payResult(args.optString("cpOrderNumber"), false, "-1", null, null);
                }
                break;
            default:
                break;
        }
    }

    /** Logs in with this machine's account, made on first use. */
    private void login() throws RemoteException {
        SharedPreferences prefs = context.getSharedPreferences(ACCOUNT_PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains("openId")) {
            String id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("openId", id)
                    .putString("userName", "local-" + id.substring(0, 8))
                    .putString("authToken", UUID.randomUUID().toString().replace("-", ""))
                    .commit();
        }
        LOG.d("GameCenterService", "login " + prefs.getString("userName", ""));
        if (accountCallBack != null) {
            accountCallBack.loginResult(prefs.getString("openId", ""), prefs.getString("authToken", ""),
                    prefs.getString("userName", ""));
        }
    }

    @Override
    public boolean checkApkAbility(String packageName, String ability, String extra) {
        return false;
    }
}
