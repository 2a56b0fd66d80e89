// Stand-in for the Union SDK's command sender: it hands each command to the game-centre app's
// bound service through the current connection (a ServiceClient), which reconnects when it is not
// bound; with no connection the command is dropped. Commands coming back are logged.
package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.unionsdk.auth.AuthWorker;
import com.vivo.unionsdk.auth.ServiceClient;
import com.vivo.unionsdk.utils.LOG;

public class CommandClient {
    private static final CommandClient INSTANCE = new CommandClient();
    private Context context;
    private AuthWorker invoker;

    public static CommandClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void onInvokerChanged(AuthWorker worker) {
        invoker = worker;
    }

    private ExecuteServiceAIDL service() {
        return invoker instanceof ServiceClient ? ((ServiceClient) invoker).getAidlService() : null;
    }

    public void sendCommandToServer(String packageName, BaseCommand command) {
        if (command == null) {
            return;
        }
        ExecuteServiceAIDL service = service();
        if (service != null) {
            try {
                service.doCommand(command.getCommandKey(), command.getJsonArg(), packageName, 0);
                return;
            } catch (RemoteException e) {
                LOG.e("CommandClient", "send " + command, e);
            }
        }
        if (invoker instanceof ServiceClient) {
            ((ServiceClient) invoker).sendCommand(command);
        } else {
            LOG.w("CommandClient", "no game-centre connection, dropped " + command);
        }
    }

    public void onReceiveServerCommand(int cmd, String data, boolean fromService) {
        LOG.d("CommandClient", "command " + cmd + " " + data);
    }

    public boolean checkApkAbility(String ability) {
        ExecuteServiceAIDL service = service();
        if (service == null || context == null) {
            return false;
        }
        try {
            return service.checkApkAbility(context.getPackageName(), ability, null);
        } catch (RemoteException e) {
            return false;
        }
    }
}
