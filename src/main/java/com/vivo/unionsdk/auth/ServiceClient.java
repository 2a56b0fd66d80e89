/*
 * Connects the game process to a remote AIDL service and relays its callbacks into
 * GameCenterManager and CommandClient. start() may launch a plugin activity, then binds the
 * service after 100 ms; failed binds go through connectWithRetry(), which reports state 3 after
 * three failed attempts. On connection, services below version 600 get three separate callback
 * stubs, while newer ones get the IClient stub plus a Binder token. The connected flag, set on
 * disconnect, makes the next connection replay login state and any command stored by
 * sendCommand(). Remote callbacks arrive on binder threads and are posted to the main-looper
 * handler before reaching the game center.
 */
package com.vivo.unionsdk.auth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.mask.PluginInfo;
import com.vivo.sdkplugin.mask.PluginManager;
import com.vivo.unionsdk.auth2.GameCenterManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

/**
 * 游戏进程连接SDK Service
 */
public class ServiceClient extends AuthWorker {

    /**
     * Proxy for the bound service. It is null until onServiceConnected and null again after
     * onServiceDisconnected, so registerClient() called in those windows ends in its catch block.
     */
    private ExecuteServiceAIDL aidlService;

    /**
     * True once startPluginActivity() succeeds. connectWithRetry() reads it to avoid relaunching
     * the activity during a retry round, and clears it when the round ends.
     */
    private boolean activityLaunched = false;
    /**
     * Service version passed to the constructor. Values below 600 select the legacy callback
     * registration, and both isVersionBelow checks compare against it.
     */
    private int serviceVersion;
    /**
     * Set true only in onServiceDisconnected, it marks the next onServiceConnected as a
     * reconnection. That callback resets it to false after a successful registration.
     */
    private boolean connected = false;

    /**
     * Last command given to sendCommand(). It is not cleared after sending, so every later
     * reconnection resends it.
     */
    private BaseCommand pendingCommand = null;
    private Handler handler;
    /**
     * Bind attempts in the current retry round. start() skips retrying when it is already 3 or
     * more, and connectWithRetry() resets it to 0 on success or when it gives up.
     */
    private int retryCount;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Wraps the raw binder first, because both registration branches below call through
            // this proxy.
            aidlService = ExecuteServiceAIDL.Stub.asInterface(service);
            try {
                // Legacy services (below 600) receive separate account, pay and single-pay stubs
                // plus the current screen orientation. Newer ones receive the generic IClient
                // stub, whose results flow through CommandClient.
                if (serviceVersion < 600) {
                    aidlService.registerCallBack(context.getPackageName(), accountCallBack, payCallBack,
                            context.getResources().getConfiguration().orientation, singlePayCallBack);
                } else {
                    aidlService.registerClient(clientStub, context.getPackageName(), appId, currentUserId, 4771);
                    aidlService.registerProcessDeath(new Binder(), context.getPackageName());
                }
            } catch (RemoteException e) {
                // A failed registration logs the launch flag and retry count, then starts another
                // retry round. Returning early leaves connected unchanged, so a pending
                // reconnection is still handled on the next connection.
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.decode(new byte[]{}, 31));
                sb.append(activityLaunched);
                sb.append(StringDecryptKt.decryptString(new byte[]{}, 92));
                sb.append(retryCount);
                LOG.e(StringDecoder.decode(new byte[]{}, 122), sb.toString());
                connectWithRetry();
                e.printStackTrace();
                return;
            }
            StringBuilder sb2 = new StringBuilder();
            sb2.append(StringDecryptKt.decryptString(new byte[]{}, 153));
            sb2.append(connected);
            LOG.i(StringDecryptKt.decryptString(new byte[]{}, 12), sb2.toString());
            // On a first connection, state 0 is reported to the listener. After a drop, the server
            // is told the client reconnected and login state is restored instead.
            if (!connected) {
                commandListener.onStateChanged(0);
            } else {
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), new ClientReconnectRemoteCommand());
                // Login data is looked up by package name; when present, it is wrapped in a
                // RestoreLoginStateCommand and sent to the server.
                PluginInfo findByPackage = PluginManager.getInstance().findByPackage(context.getPackageName());
                if (findByPackage != null) {
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append(StringDecoder.decode(new byte[]{}, 223));
                    sb3.append(findByPackage);
                    LOG.d(StringDecoder.decode(new byte[]{}, 167), sb3.toString());
                    RestoreLoginStateCommand restoreLoginStateCommand = new RestoreLoginStateCommand();
                    restoreLoginStateCommand.setCommandPrams(findByPackage);
                    // When the cached info has a cacheKey, the PluginInfo stored under that key is
                    // attached as the parent parameter. If no such entry exists, the parameter is
                    // simply omitted.
                    if (!TextUtils.isEmpty(findByPackage.cacheKey)) {
                        PluginInfo info = PluginManager.getInstance().getInfo(findByPackage.cacheKey);
                        if (info != null) {
                            StringBuilder sb4 = new StringBuilder();
                            sb4.append(StringDecoder.decode(new byte[]{}, 9));
                            sb4.append(info);
                            LOG.d(StringDecoder.decode(new byte[]{}, 60), sb4.toString());
                            restoreLoginStateCommand.addParentParam(info);
                        }
                    }
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), restoreLoginStateCommand);
                }
                // Replays the command saved by sendCommand(), after the reconnect and restore
                // commands have been sent.
                if (pendingCommand != null) {
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), pendingCommand);
                }
            }
            // Cleared so that only a connection following a disconnect counts as a reconnection.
            connected = false;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[]{}, 57));
            sb.append(name);
            LOG.i(StringDecryptKt.decryptString(new byte[]{}, 19), sb.toString());
            // Dropping the proxy makes getAidlService() return null until the next connection.
            aidlService = null;
            connected = true;
            // Rebinding is left to GameCenterManager's reconnect; this method itself does not
            // bind.
            GameCenterManager.getInstance().reconnect();
        }

    };

    /**
     * str and i are passed to AuthWorker unchanged along with the listener; i2 becomes
     * serviceVersion.
     */
    public ServiceClient(Context context, String str, int i, int i2, CommandListener commandListener) {
        super(context, str, i, commandListener);
        serviceVersion = i2;
        // A main-looper handler, so the delayed bind and every remote callback run on the UI
        // thread whichever binder thread delivered them.
        handler = new Handler(context.getMainLooper());
    }

    /**
     * True for any version under 620; for example, 610 gives true and 620 gives false.
     */
    public boolean isVersionBelow620() {
        return serviceVersion < 620;
    }

    @Override
    public void start() {
        LOG.init(LOG.LopPrefix.SDKTOAPK);
        // When the Helpers device check returns false, the plugin activity is launched up front,
        // and connectWithRetry() will not launch it again while activityLaunched stays true.
        if (!Helpers.isVivoMobile()) {
            startPluginActivity();
        }

        // Binding is deferred 100 ms on the main looper. A failed bind starts a retry round only
        // if fewer than three attempts have been counted.
        handler.postDelayed(new Runnable() {
            public void run() {
                boolean bindRemoteService = bindRemoteService();
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecryptKt.decryptString(new byte[]{}, 241));
                sb.append(serviceVersion);
                sb.append(StringDecoder.decode(new byte[]{}, 42));
                sb.append(bindRemoteService);
                LOG.i(StringDecryptKt.decryptString(new byte[]{}, 85), sb.toString());
                if (!bindRemoteService && retryCount < 3) {
                    connectWithRetry();
                }
            }
        }, 100L);
    }

    public int getServiceVersion() {
        return serviceVersion;
    }

    public ExecuteServiceAIDL getAidlService() {
        return aidlService;
    }

    public boolean isVersionBelow600() {
        return serviceVersion < 600;
    }

    /**
     * Legacy single-pay callback. On the main thread, success maps to onPayResult, one specific
     * message maps to onPayFailed, and any other message goes to onPayResultCode unchanged.
     */
    private ISinglePayCallBack singlePayCallBack = new ISinglePayCallBack.Stub() {
        public void payResult(String transNo, boolean succeed, String message, String context, String extra) throws RemoteException {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[]{}, 225));
            sb.append(transNo);
            sb.append(StringDecryptKt.decryptString(new byte[]{}, 221));
            sb.append(message);
            LOG.i(StringDecoder.decode(new byte[]{}, 54), sb.toString());

            handler.post(new Runnable() {
                public void run() {
                    // Only the transaction number is carried into OrderResultInfo; the context and
                    // extra arguments are not used.
                    OrderResultInfo orderResultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                    if (succeed) {
                        GameCenterManager.getInstance().onPayResult(orderResultInfo, false);
                    } else if (StringDecoder.decode(new byte[]{}, 249).equals(message)) {
                        GameCenterManager.getInstance().onPayFailed(orderResultInfo, false, false);
                    } else {
                        GameCenterManager.getInstance().onPayResultCode(orderResultInfo, message, false);
                    }
                }
            });
        }
    };

    /**
     * Legacy pay and recharge callback. It uses the same three-way mapping as singlePayCallBack,
     * but compares against its own failure message.
     */
    private IPayAndRechargeCallBack payCallBack = new IPayAndRechargeCallBack.Stub() {
        public void payResult(String transNo, boolean succeed, String message, String context, String extra) throws RemoteException {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[]{}, 212));
            sb.append(transNo);
            sb.append(StringDecoder.decode(new byte[]{}, 126));
            sb.append(message);
            LOG.i(StringDecryptKt.decryptString(new byte[]{}, 230), sb.toString());

            handler.post(new Runnable() {
                public void run() {
                    OrderResultInfo orderResultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                    if (succeed) {
                        GameCenterManager.getInstance().onPayResult(orderResultInfo, false);
                    } else if (StringDecoder.decode(new byte[]{}, 153).equals(message)) {
                        GameCenterManager.getInstance().onPayFailed(orderResultInfo, false, false);
                    } else {
                        GameCenterManager.getInstance().onPayResultCode(orderResultInfo, message, false);
                    }
                }
            });
        }

        // Recharge results carry no order info. Null is passed to GameCenterManager, and orderId
        // is not used.
        public void rechargeResult(String orderId, boolean succeed, String message, String context, String extra) throws RemoteException {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[]{}, 129));
            sb.append(message);
            LOG.i(StringDecryptKt.decryptString(new byte[]{}, 89), sb.toString());

            handler.post(new Runnable() {
                public void run() {
                    if (succeed) {
                        GameCenterManager.getInstance().onPayResult((OrderResultInfo) null, false);
                    } else if (StringDecoder.decode(new byte[]{}, 204).equals(message)) {
                        GameCenterManager.getInstance().onPayFailed((OrderResultInfo) null, false, false);
                    } else {
                        GameCenterManager.getInstance().onPayResultCode((OrderResultInfo) null, message, false);
                    }
                }
            });
        }
    };

    private IAccountCallBack accountCallBack = new IAccountCallBack.Stub() {
        // A login cancellation becomes onLoginFailed with a fixed message, posted to the main
        // thread.
        public void loginCancel() throws RemoteException {
            LOG.i(StringDecoder.decode(new byte[]{}, 155), StringDecryptKt.decryptString(new byte[]{}, 191));

            handler.post(new Runnable() {
                public void run() {
                    GameCenterManager.getInstance().onLoginFailed(StringDecoder.decode(new byte[]{}, 152));
                }
            });
        }

        public void loginResult(final String uid, final String token, final String userName) throws RemoteException {
            LOG.i(StringDecryptKt.decryptString(new byte[]{}, 65), StringDecryptKt.decryptString(new byte[]{}, 225));

            // uid, token and userName are stored in the PluginInfo's ad id, click area and title
            // fields. The object is then registered under the package name, the same key
            // onServiceConnected passes to findByPackage.
            final PluginInfo pluginInfo = new PluginInfo();
            pluginInfo.setAdId(uid);
            pluginInfo.setClickArea(token);
            pluginInfo.setTitle(userName);

            handler.post(new Runnable() {
                public void run() {
                    PluginManager.getInstance().register(context.getPackageName(), pluginInfo, null);

                    GameCenterManager.getInstance().onAccountLogin(pluginInfo);
                }
            });
        }

        // An update cancellation is also reported as a login failure, with its own message.
        public void updateCancel() throws RemoteException {
            LOG.i(StringDecoder.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 61));

            handler.post(new Runnable() {
                public void run() {
                    GameCenterManager.getInstance().onLoginFailed(StringDecoder.decode(new byte[]{}, 104));
                }
            });
        }
    };

    /**
     * Stores the command and rebinds rather than calling the service directly. The command reaches
     * the server only when onServiceConnected sees a reconnection.
     */
    public void sendCommand(BaseCommand baseCommand) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, 157));
        sb.append(baseCommand);
        LOG.i(StringDecryptKt.decryptString(new byte[]{}, 250), sb.toString());

        pendingCommand = baseCommand;
        connectWithRetry();
    }

    /**
     * Newer-protocol callback: each server command code and its data are forwarded to
     * CommandClient with the flag set to true.
     */
    private IClient clientStub = new IClient.Stub() {

        @Override
        public void doCommandCallback(int cmd, String data) throws RemoteException {
            CommandClient.getInstance().onReceiveServerCommand(cmd, data, true);
        }
    };

    /**
     * Builds an explicit intent from a fixed action, package and component, and returns
     * bindService's result. True only means the bind request was accepted; the proxy arrives later
     * in onServiceConnected. BIND_AUTO_CREATE starts the service if it is not running.
     */
    private boolean bindRemoteService() {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 107));

        intent.setPackage(StringDecoder.decode(new byte[]{}, 172));
        intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, 176),
                StringDecryptKt.decryptString(new byte[]{}, 85)));

        return context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Launches a fixed component in a new task so the launch works from a non-Activity context.
     * Any failure is only logged and leaves activityLaunched false.
     */
    private void startPluginActivity() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, 253),
                    StringDecryptKt.decryptString(new byte[]{}, 203)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            activityLaunched = true;
        } catch (Exception e) {
            LOG.e(StringDecryptKt.decryptString(new byte[]{}, 79),
                    StringDecryptKt.decryptString(new byte[]{}, 248));
        }
    }

    // Binds the service, retrying up to three times before reporting failure
    private void connectWithRetry() {
        if (!activityLaunched) {
            startPluginActivity();
        }

        // The counter is incremented before each bind, and retries recurse immediately with no
        // delay. For example, starting from 0, three failed binds give counts 1, 2 and 3; at 3,
        // state 3 is reported and both fields reset.
        retryCount++;
        if (bindRemoteService()) {
            // A success resets the round, so a later failure gets three fresh attempts.
            activityLaunched = false;
            retryCount = 0;
        } else if (retryCount < 3) {
            connectWithRetry();
        } else {
            activityLaunched = false;
            retryCount = 0;
            // Copied to a local and null-checked before state 3 is reported.
            CommandListener listener = commandListener;
            if (listener != null) {
                listener.onStateChanged(3);
            }
        }
    }

    public void registerClient(int currentUserId) {
        try {
            // The id is stored before the remote call, so onServiceConnected registers with it
            // later even if this call fails, for example while aidlService is still null.
            this.currentUserId = currentUserId;
            aidlService.registerClient(clientStub, context.getPackageName(), appId, this.currentUserId, 4771);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecryptKt.decryptString(new byte[]{}, 4));
            sb.append(e);
            LOG.e(StringDecryptKt.decryptString(new byte[]{}, 93), sb.toString());
        }
    }
}
