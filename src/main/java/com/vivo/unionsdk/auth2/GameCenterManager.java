/*
 * Keeps one process-wide instance that sends a game's account, payment, sign-pay, real-name, exit,
 * vibration, secretary and missed-order requests to a remote command server, and hands each reply
 * back to the callback the caller supplied. init stores the application context and builds the
 * handler, session tracker, pay launcher and auth controller. onInitResult runs once the
 * connection reports success: it sends launch and restore commands, then replays the one request
 * saved while the connection was not ready. Most public entry points move to the main thread and
 * gate on checkReady; they either send a command or park their arguments in the pending fields
 * behind a loading dialog. Replies come in through the on* methods, which find the waiting
 * callback by transaction number, order number, agreement number or command name, call it and drop
 * it.
 */
package com.vivo.unionsdk.auth2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.ClientSettings;
import com.vivo.unionsdk.DeviceFlagManager;
import com.vivo.unionsdk.SessionTracker;
import com.vivo.unionsdk.StringLookup;
import com.vivo.unionsdk.account.LoginRecorder;
import com.vivo.unionsdk.auth.AuthController;
import com.vivo.unionsdk.auth.AuthWorker;
import com.vivo.unionsdk.auth.ServiceClient;
import com.vivo.unionsdk.activity.ActivityStateListener;
import com.vivo.unionsdk.activity.ActivityStateManager;
import com.vivo.unionsdk.channel.ChannelInfoLoader;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.ConfigurationChangedCommand;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.cmd.VivoUnionCommand;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.sdkplugin.callback.PayInfoCallback;
import com.vivo.sdkplugin.callback.VerifyCallback;
import com.vivo.sdkplugin.mask.DataMasker;
import com.vivo.sdkplugin.mask.PluginInfo;
import com.vivo.sdkplugin.mask.PluginManager;
import com.vivo.sdkplugin.order.MissOrderHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

/**
 * All shared state lives on the single instance from getInstance. Most entry points post their
 * work through mainHandler, but registerLogin, registerMissOrderHandler and the on* reply handlers
 * run on whatever thread calls them, so those touch the same fields directly.
 */
public class GameCenterManager {
    /**
     * Sequence for recharge transaction numbers, starting at 0: nextTransNo returns the current
     * value and then increments it, so the first recharge is sent as "0" and the next as "1".
     */
    private static int sTransNoSeq;
    /**
     * Created lazily in the synchronized getInstance; no shown code resets it.
     */
    private static GameCenterManager sInstance;
    private SessionTracker sessionTracker;
    private Context context;
    /**
     * Set true here and again in init; updateAssistView consults it only when the process has no
     * plugin record and the client version is at least 1500.
     */
    private boolean initDone = true;
    /**
     * Overwritten from the config in init and read back through isSelfCheck.
     */
    private boolean selfCheck = true;
    /**
     * Own package name, set in init; until then isCurrentPackage sees it empty, which makes
     * checkReady throw.
     */
    private String packageName;
    /**
     * Built once on the first successful onInitResult and reused on later ones.
     */
    private Thread shutdownHook = null;
    /**
     * Created on the first addAccountCallback; being a set, adding the same callback twice keeps
     * one entry, and nothing in this class removes entries.
     */
    private HashSet<VivoAccountCallback> accountCallbacks;
    private PayLauncher payLauncher;
    /**
     * Outstanding pay callbacks keyed by transaction number or the pay info's callback key; an
     * entry leaves when a result, failure or result code arrives for its key, or all at once in
     * checkPendingOrders.
     */
    private HashMap<String, VivoPayCallback> payCallbacks = new HashMap();
    /**
     * Sign-pay callbacks keyed by agreement number; onSignPayResult removes the entry before
     * calling it, so each callback fires at most once through that path.
     */
    private HashMap<String, SignPayResultCallback> signPayCallbacks = new HashMap();
    /**
     * Single slot: each sendVerifyCommand replaces it, notifyVerifyResult does not clear it, and
     * only releaseVerifyCallback sets it back to null.
     */
    private VerifyCallback verifyCallback;
    /**
     * Single slot: each sendPayInfoCommand replaces it, notifyPayInfo leaves it in place, and
     * releasePayInfoCallback clears it.
     */
    private PayInfoCallback payInfoCallback;
    /**
     * Handler handed to the missed-order helper; when ready, registerMissOrderHandler keeps an
     * earlier handler, while the not-ready path overwrites it.
     */
    private MissOrderEventHandler missOrderHandler;
    /**
     * One-shot: onVibrateStatus calls it and then nulls it, so a reply with no preceding query is
     * dropped.
     */
    private VibrateStatusCallback vibrateCallback;
    private AuthController authController;
    /**
     * Copied from the config in init; the code branches on 0, 1 and 2, and pay treats -1 as 1 when
     * registering the client.
     */
    private int appType;
    /**
     * Keyed by command name, so a second call with the same name before the first reply replaces
     * the earlier callback, and only the newer one is answered.
     */
    private Map<String, VivoCallback> callbackMap = new HashMap();
    /**
     * One-shot: onRealNameInfo calls and clears it; queryRealName stores it only when the
     * connection is ready.
     */
    private VivoRealNameInfoCallback realNameInfoCallback;
    /**
     * Consumed by notifyRealNameStatus, which calls it once and then clears it.
     */
    private FillRealNameCallback realNameCallback;
    /**
     * Held between exitGame sending its command and handleExitConfirm or handleExitCancel
     * answering it.
     */
    private VivoExitCallback exitCallback;
    /**
     * One-shot: onCommunityResult calls and clears it.
     */
    private VivoCommunityCallback communityCallback;
    /**
     * Bound to the main looper in init; before that, runOnMainThread drops any work silently.
     */
    private Handler mainHandler;
    /**
     * The one dialog shown while waiting for the connection; a new showLoadingDialog dismisses the
     * previous one first.
     */
    private ProgressDialog loadingDialog;
    // Request to resume once the connection is ready: 0 account center, 1 pay, 2 pay with code,
    // 3 recharge, 4 register login, 5 sign pay, 6 miss order handler; -1 none.
    private int pendingAction = -1;
    /**
     * Activity saved with a pending action, so onInitResult can dismiss the dialog on it and
     * replay the request.
     */
    private Activity pendingActivity;
    private VivoPayInfo pendingPayInfo;
    private VivoPayCallback pendingPayCallback;
    private VivoRechargeInfo pendingRechargeInfo;
    private String pendingUsername;
    private String pendingAccountId;
    private String pendingOpenId;
    private String pendingToken;
    /**
     * Width at index 0 and height at index 1; filled by setScreenSize, or lazily from saved
     * settings in updateAssistView.
     */
    private int[] screenSize;
    /**
     * Read only when replaying pending action 2, the pay variant that carries a fallback code.
     */
    private int pendingFallbackCode;
    /**
     * Becomes true only in registerSecretary; until then onMessageCountChanged logs and ignores
     * counts.
     */
    private boolean secretaryRegistered = false;
    private SecretaryHandler secretaryHandler;
    private MissOrderHelper missOrderHelper;
    /**
     * True only after registerMissOrder has built the helper; registerMissOrderHandler sets it
     * false when the pay launcher lacks support.
     */
    private boolean missOrderEnabled;

    private SignPayResultCallback pendingSignCallback;
    private SignPayInfo pendingSignInfo;
    // Restarts the connection when the watched package is added or replaced.
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            String action = intent.getAction();
            Uri data = intent.getData();
            String changedPackage = null;
            if (data != null) {
                changedPackage = data.getSchemeSpecificPart();
            }

            StringBuilder message = new StringBuilder();
            message.append(StringDecoder.decode(new byte[]{}, 142));
            message.append(action);
            message.append(StringDecryptKt.decode(new byte[]{}, 214));
            message.append(changedPackage);
            LOG.i(StringDecryptKt.decode(new byte[]{}, 249), message.toString());
            // Only one package matters here; a null changedPackage fails this equality, so
            // broadcasts without data are ignored.
            if (StringDecoder.decode(new byte[]{}, 69).equals(changedPackage)) {
                // Both recognised actions schedule the same restart.
                if (StringDecryptKt.decode(new byte[]{}, 226).equals(action)) {
                    // Removing before posting debounces the restart: an add followed by a replace
                    // 100 ms later yields one restart, 500 ms after the second broadcast.
                    GameCenterManager.this.mainHandler.removeCallbacks(GameCenterManager.this.retryRunnable);
                    GameCenterManager.this.mainHandler.postDelayed(GameCenterManager.this.retryRunnable, 500L);
                } else if (StringDecoder.decode(new byte[]{}, 8).equals(action)) {
                    GameCenterManager.this.mainHandler.removeCallbacks(GameCenterManager.this.retryRunnable);
                    GameCenterManager.this.mainHandler.postDelayed(GameCenterManager.this.retryRunnable, 500L);
                }
            }

        }
    };
    /**
     * Restarts the auth connection and clears the pay launcher's in-progress marker; it is posted
     * only by the package receiver.
     */
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            // authController exists once init has finished.
            GameCenterManager.this.authController.start();
            if (GameCenterManager.this.payLauncher != null) {
                GameCenterManager.this.payLauncher.clearInProgress();
            }

        }
    };
    /**
     * Counts the assist-view refreshes triggered from checkPendingOrders and caps them at five; no
     * shown code resets it.
     */
    private int retryCount;

    private GameCenterManager() {
    }

    /**
     * Readiness check that also shows a toast when the connection is not usable.
     */
    private boolean isReady() {
        return checkReady(true);
    }

    /**
     * Tells the server to register the handler, then builds the helper around the current handler;
     * only this method turns missOrderEnabled on, and reportMissOrders and queryMissOrders both
     * require it.
     */
    private void registerMissOrder() {
        MissOrderHandlerCommand command = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
        this.missOrderHelper = new MissOrderHelper(this.context, this.missOrderHandler);
        this.missOrderEnabled = true;
    }

    /**
     * Sends the registration command and sets the flag that lets onMessageCountChanged forward
     * counts.
     */
    private void registerSecretary() {
        RegisterSecretaryCommand command = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
        this.secretaryRegistered = true;
    }

    /**
     * Installs a listener for activity state changes and a configuration listener on the
     * application context; called once from init.
     */
    private void registerActivityListeners() {
        ActivityStateManager.getInstance().addListener(new ActivityStateListener() {
            @Override
            public void onStateChanged(int state) {
                // Only states 4 through 7 do anything; every other state falls through this chain
                // untouched.
                if (state != 4) {
                    if (state != 5) {
                        if (state != 6) {
                            // State 7 asks to hide the assist view at once (delay 0) and pauses
                            // the game session for app type 0.
                            if (state == 7) {
                                GameCenterManager.this.hideAssistViewIfNeeded(0L, StringDecoder.decode(new byte[]{}, 134));
                                if (GameCenterManager.this.appType == 0) {
                                    GameCenterManager.this.sessionTracker.onGamePause();
                                }
                            }
                        } else {
                            // State 6 waits 200 ms and checks again, so a brief pass through 6
                            // into another state triggers nothing; only a state still at 6
                            // requests logout 20001 and moves the session tracker to the
                            // background.
                            GameCenterManager.this.mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (ActivityStateManager.getInstance().getState() == 6) {
                                        GameCenterManager.this.requestLogout(20001);
                                        // Entering the background is skipped when the tracker
                                        // already reports it, so one state-6 period produces one
                                        // transition.
                                        if ((GameCenterManager.this.appType == 0 || GameCenterManager.this.appType == 1) && !GameCenterManager.this.sessionTracker.isInBackground()) {
                                            GameCenterManager.this.sessionTracker.onEnterBackground();
                                        }
                                    }

                                }
                            }, 200L);
                        }
                    } else {
                        // State 5 passes a 200 ms delay into the hide command instead of waiting
                        // locally, and pauses the session for app type 0.
                        GameCenterManager.this.hideAssistViewIfNeeded(200L, StringDecoder.decode(new byte[]{}, 188));
                        if (GameCenterManager.this.appType == 0) {
                            GameCenterManager.this.sessionTracker.onGamePause();
                        }
                    }
                } else {
                    // State 4 returns the session to the foreground only if it was in the
                    // background, refreshes the assist view, and resumes the game session for app
                    // type 0.
                    if ((GameCenterManager.this.appType == 0 || GameCenterManager.this.appType == 1) && GameCenterManager.this.sessionTracker.isInBackground()) {
                        GameCenterManager.this.sessionTracker.onEnterForeground();
                    }

                    GameCenterManager.this.updateAssistView(StringDecoder.decode(new byte[]{}, 61));
                    if (GameCenterManager.this.appType == 0) {
                        GameCenterManager.this.sessionTracker.onGameResume();
                    }
                }

            }
        });
        // Configuration changes go to the server only when checkReady(false) returns true; that
        // call throws if the context was released.
        this.context.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration configuration) {
                if (GameCenterManager.this.checkReady(false)) {
                    CommandClient.getInstance().sendCommandToServer(GameCenterManager.this.context.getPackageName(), new ConfigurationChangedCommand());
                }

            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    /**
     * Fails every outstanding pay with -100 and empties the map. Then, if the worker is a
     * ServiceClient not below version 620 and an activity is current, it refreshes the assist
     * view, at most five times over the instance's life.
     */
    public void checkPendingOrders() {
        boolean activityResumed = ActivityStateManager.getInstance().getCurrentActivity() != null;
        StringBuilder message = new StringBuilder();
        message.append(StringDecryptKt.decode(new byte[]{}, 131));
        message.append(activityResumed);
        LOG.i(StringDecryptKt.decode(new byte[]{}, 224), message.toString());

        try {
            // Each callback gets a result that carries only its transaction number key, so callers
            // keyed by cp order number still receive that key as the transNo.
            for (Map.Entry<String, VivoPayCallback> entry : this.payCallbacks.entrySet()) {
                String transNo = entry.getKey();
                VivoPayCallback callback = entry.getValue();
                this.deliverPayResult(-100, (new OrderResultInfo.Builder()).transNo(transNo).build(), callback);
            }

            // Cleared after the loop rather than during it, which avoids modifying the map while
            // it is iterated.
            this.payCallbacks.clear();
            AuthWorker worker = this.authController.getWorker();
            if (worker instanceof ServiceClient && activityResumed && !((ServiceClient) worker).isVersionBelow620()) {
                int count = this.retryCount;
                if (count < 5) {
                    this.retryCount = count + 1;
                    LOG.d(StringDecryptKt.decode(new byte[]{}, 120), StringDecryptKt.decode(new byte[]{}, 205));
                    this.updateAssistView(StringDecoder.decode(new byte[]{}, 125));
                }
            }
        } catch (Exception e) {
            StringBuilder error = new StringBuilder();
            error.append(StringDecoder.decode(new byte[]{}, 2));
            error.append(e);
            LOG.e(StringDecryptKt.decode(new byte[]{}, 141), error.toString());
        }

    }

    /**
     * Afterwards checkReady, and everything that calls it, throws IllegalArgumentException, while
     * methods that test context first return quietly.
     */
    public void releaseContext() {
        this.context = null;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized GameCenterManager getInstance() {
        if (sInstance == null) {
            sInstance = new GameCenterManager();
        }

        return sInstance;
    }

    private int getAppType() {
        return this.appType;
    }

    /**
     * True only when init has stored a package name and it equals the given context's package;
     * before init it is false.
     */
    private static boolean isCurrentPackage(Context context) {
        String packageName = getInstance().getPackageName();
        return !TextUtils.isEmpty(packageName) && packageName.equals(context.getPackageName());
    }

    /**
     * Answers from this instance when the context belongs to the initialized package; otherwise
     * asks the command server for the named package's type.
     */
    public static int getAppType(Context context, String packageName) {
        return isCurrentPackage(context) ? getInstance().getAppType() : CommandServer.getInstance(context).getAppType(packageName);
    }

    private String getPackageName() {
        return this.packageName;
    }

    /**
     * Post-increment: returns the current value and then bumps it, e.g. 0 the first time, with the
     * counter left at 1.
     */
    public static int nextTransNo() {
        return sTransNoSeq++;
    }

    /**
     * Always posts, even on the main thread, so the work runs after the current message; with no
     * handler, before init, the work is lost.
     */
    private void runOnMainThread(Runnable runnable) {
        Handler handler = this.mainHandler;
        if (handler != null) {
            handler.post(runnable);
        }
    }

    /**
     * Returns true only for state 0. States 0 and 2 produce no toast or warning. State 1 produces
     * the toast and warning but no restart. Any other state gets both and also posts
     * authController.start. Example: state 3 with showToast false logs the warning, queues a
     * restart and returns false.
     */
    private boolean checkReady(boolean showToast) {
        // Fails fast after releaseContext or before init, before authController is touched.
        if (this.context == null) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 85));
        }
        final int state = this.authController.getState();
        if (state != 2 && state != 0) {
            if (showToast) {
                Toast.makeText(this.context, StringLookup.getString(StringDecoder.decode(new byte[]{}, 139)), 0).show();
            }
            String message = StringDecoder.decode(new byte[]{}, 81) + state;
            LOG.w(StringDecryptKt.decode(new byte[]{}, 84), message, new Throwable());
        }
        // Runs after the toast and warning, so a caller with a mismatched package still sees them
        // before the exception.
        if (!isCurrentPackage(this.context)) {
            throw new IllegalArgumentException(StringDecryptKt.decode(new byte[]{}, 29));
        }
        if (state != 0 && state != 2 && state != 1) {
            // The restart is posted rather than run inline, so callers on other threads never
            // start the controller themselves.
            this.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    String message = StringDecryptKt.decode(new byte[]{}, 62) + state;
                    LOG.i(StringDecoder.decode(new byte[]{}, 128), message);
                    GameCenterManager.this.authController.start();
                }
            });
        }
        return state == 0;
    }

    /**
     * Mutates the set only on the main thread; a null callback is ignored.
     */
    public void addAccountCallback(Activity activity, final VivoAccountCallback callback) {
        if (callback != null) {
            this.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (GameCenterManager.this.accountCallbacks == null) {
                        GameCenterManager.this.accountCallbacks = new HashSet();
                    }

                    GameCenterManager.this.accountCallbacks.add(callback);
                }
            });
        }
    }

    /**
     * When ready, opens the account center through a jump command of type 2. When not ready, it
     * saves the activity as pending action 0 and shows the loading dialog, and onInitResult later
     * calls this method again.
     */
    public void openAccountCenter(final Activity activity) {
        if (activity != null) {
            this.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (GameCenterManager.this.isReady()) {
                        ChannelInfoLoader.getInstance().loadChannelInfo();
                        GameCenterManager.this.pendingAction = -1;
                        // The command goes out only if the pay launcher accepts; otherwise nothing
                        // is sent and pendingAction is already cleared, so nothing is replayed.
                        if (GameCenterManager.this.payLauncher.startCommandPay(activity, GameCenterManager.this.appType)) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put(StringDecoder.decode(new byte[]{}, 163), String.valueOf(false));
                            String accountCenterParam = ClientSettings.getInstance(GameCenterManager.this.context).getAccountCenterParam();
                            params.put(StringDecoder.decode(new byte[]{}, 2), accountCenterParam);
                            // The device flag for this package adds one extra true parameter to
                            // the jump.
                            if (DeviceFlagManager.getInstance(activity).checkFlag(activity.getPackageName(), false)) {
                                LOG.i(StringDecryptKt.decode(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 62));
                                params.put(StringDecryptKt.decode(new byte[]{}, 9), String.valueOf(true));
                            }

                            StatReporter.reportEvent(GameCenterManager.this.context, StringDecryptKt.decode(new byte[]{}, 87), new String[0]);
                            JumpCommand command = new JumpCommand(activity, 2, params);
                            CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                        }
                    } else {
                        GameCenterManager.this.pendingAction = 0;
                        GameCenterManager.this.pendingActivity = activity;
                        GameCenterManager.this.showLoadingDialog(activity);
                        LOG.i(StringDecryptKt.decode(new byte[]{}, 91), StringDecoder.decode(new byte[]{}, 20));
                    }

                }
            });
        }
    }

    /**
     * Without a ServiceClient worker, or with one below version 600, the exit is confirmed at
     * once. Otherwise jump type 31 is sent, and the stored callback waits for handleExitConfirm or
     * handleExitCancel.
     */
    public void exitGame(final Activity activity, final VivoExitCallback callback) {
        if (activity != null) {
            this.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    GameCenterManager.this.exitCallback = callback;
                    AuthWorker worker = GameCenterManager.this.authController.getWorker();
                    if (worker instanceof ServiceClient) {
                        if (((ServiceClient) worker).isVersionBelow600()) {
                            GameCenterManager.this.exitCallback.onExitConfirm();
                            GameCenterManager.this.exitCallback = null;
                        } else {
                            JumpCommand command = new JumpCommand(activity, 31, (Map) null);
                            CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                        }

                    } else {
                        GameCenterManager.this.exitCallback.onExitConfirm();
                        GameCenterManager.this.exitCallback = null;
                    }
                }
            });
        }
    }

    /**
     * When ready, gives the recharge a fresh transaction number, stores the callback under it and
     * sends jump type 13. When not ready, saves everything as pending action 3.
     */
    public void startRecharge(final Activity activity, final VivoRechargeInfo rechargeInfo, final VivoPayCallback callback) {
        if (activity != null) {
            this.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (GameCenterManager.this.isReady()) {
                        GameCenterManager.this.pendingAction = -1;
                        // The number is set before toMapParams, so the sent params and the map key
                        // carry the same value, e.g. "0" for the first recharge.
                        rechargeInfo.setTransNo(String.valueOf(GameCenterManager.nextTransNo()));
                        Map<String, String> params = rechargeInfo.toMapParams();
                        GameCenterManager.this.payCallbacks.put(rechargeInfo.getTransNo(), callback);
                        params.put(StringDecoder.decode(new byte[]{}, 123), String.valueOf(true));
                        int versionCode = Helpers.getAppVersionCode(activity, StringDecoder.decode(new byte[]{}, 177));
                        // Clients below version 622 cannot take this jump: the callback gets -1
                        // straight away and its entry is removed, so no reply is awaited.
                        if (versionCode < 622) {
                            String transNo = rechargeInfo.getTransNo();
                            OrderResultInfo resultInfo = (new OrderResultInfo.Builder()).transNo(transNo).build();
                            GameCenterManager.this.deliverPayResult(-1, resultInfo, (VivoPayCallback) GameCenterManager.this.payCallbacks.get(transNo));
                            GameCenterManager.this.payCallbacks.remove(transNo);
                            return;
                        }

                        JumpCommand command = new JumpCommand(activity, 13, params);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    } else {
                        GameCenterManager.this.pendingAction = 3;
                        GameCenterManager.this.pendingActivity = activity;
                        GameCenterManager.this.pendingRechargeInfo = rechargeInfo;
                        GameCenterManager.this.pendingPayCallback = callback;
                        GameCenterManager.this.showLoadingDialog(activity);
                    }

                }
            });
        }
    }

    /**
     * Unlike most entry points, the readiness check runs on the caller's thread; only the plugin
     * registration and the command are posted to the main thread. Without a context the call does
     * nothing.
     */
    public void registerLogin(final Activity activity, final String username, final String accountId, final String openId, final String token) {
        if (this.context != null) {
            if (this.isReady()) {
                this.pendingAction = -1;
                // The login fields are stored as a plugin record for this package before the
                // command is sent, so later lookups such as buildPayParams and updateAssistView
                // can find it.
                final PluginInfo pluginInfo = new PluginInfo();
                pluginInfo.setTitle(username);
                pluginInfo.setDeviceId(accountId);
                pluginInfo.setAdId(openId);
                pluginInfo.setClickArea(token);
                this.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        PluginManager.getInstance().register(GameCenterManager.this.context.getPackageName(), pluginInfo, null);
                        RegisterLoginCommand command = new RegisterLoginCommand();
                        command.setCommandParams(username, accountId, openId, token);
                        CommandClient.getInstance().sendCommandToServer(GameCenterManager.this.context.getPackageName(), command);
                    }
                });
            } else {
                // Pending action 4 is replayed only if the username is non-null.
                this.pendingAction = 4;
                this.showLoadingDialog(activity);
                this.pendingUsername = username;
                this.pendingActivity = activity;
                this.pendingAccountId = accountId;
                this.pendingOpenId = openId;
                this.pendingToken = token;
            }

        }
    }

    /**
     * Requires a non-empty cp agreement number. Without one, -1 is delivered synchronously, and
     * deliverPayResult does nothing if either the built result or the callback is null.
     */
    public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpAgreementNo())) {
            payInfo.setWithHoldPay(true);
            this.payBySdk(activity, payInfo, callback);
        } else {
            this.deliverPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
        }
    }

    /**
     * Requires a non-empty cp order number and marks the pay as pushed by the SDK before entering
     * pay; otherwise -1 is delivered synchronously.
     */
    public void payBySdk(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            payInfo.setPushBySdk(true);
            this.pay(activity, payInfo, callback);
        } else {
            this.deliverPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
        }
    }

    /**
     * Same path as the three-argument payBySdk.
     */
    public void payOrder(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        this.payBySdk(activity, payInfo, callback);
    }

    /**
     * Same check as the three-argument payBySdk, but continues into the pay overload that carries
     * a fallback code.
     */
    public void payBySdk(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int fallbackCode) {
        if (payInfo != null && !TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            payInfo.setPushBySdk(true);
            this.pay(activity, payInfo, callback, fallbackCode);
        } else {
            this.deliverPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
        }
    }

    /**
     * Null pay info or a null activity returns silently without calling the callback. Otherwise
     * the work moves to the main thread, where it is either sent or saved as pending action 1.
     */
    public void pay(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback) {
        if (payInfo != null) {
            if (activity != null) {
                // For app type 2 the default package is set synchronously, before the main-thread
                // hop.
                if (this.appType == 2) {
                    PluginManager.getInstance().setDefaultPackage(payInfo.getExtUid());
                }

                this.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (GameCenterManager.this.isReady()) {
                            JumpCommand command = null;
                            GameCenterManager.this.pendingAction = -1;
                            // If the pay has a second number and the cashier version check fails,
                            // nothing is sent and the callback is not called here.
                            if (payInfo.hasSecondNum() && !GameCenterManager.this.payLauncher.checkCashierVersion(activity)) {
                                return;
                            }

                            // The launcher decides whether a pay may start; when it declines,
                            // nothing is registered or sent.
                            if (GameCenterManager.this.payLauncher.startPay(activity, payInfo, callback, GameCenterManager.this.appType)) {
                                GameCenterManager.this.reportHostEvent();
                                // Registered before sending, so a fast reply from the server finds
                                // its callback.
                                GameCenterManager.this.payCallbacks.put(payInfo.getCallbackKey(), callback);
                                int versionCode = Helpers.getAppVersionCode(GameCenterManager.this.context, StringDecoder.decode(new byte[]{}, 93));
                                // Command choice: withhold pays use type 45. Pays with no ext uid
                                // or access openid use 27 on clients below 1500 and 39 on newer
                                // ones. All others use type 3.
                                if (payInfo.isWithHoldPay()) {
                                    command = new JumpCommand(activity, 45, GameCenterManager.this.buildPayParams(payInfo));
                                } else if (TextUtils.isEmpty(payInfo.getExtUid()) && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                                    // For clients below 1500, amounts go through unitConvert and
                                    // the client registers as type 0; the command exists only when
                                    // the worker is a ServiceClient.
                                    if (versionCode < 1500) {
                                        payInfo.unitConvert();
                                        AuthWorker worker = GameCenterManager.this.authController.getWorker();
                                        if (worker instanceof ServiceClient) {
                                            ((ServiceClient) worker).registerClient(0);
                                            command = new JumpCommand(activity, 27, payInfo.toMapParams());
                                        }
                                    } else {
                                        command = new JumpCommand(activity, 39, payInfo.toMapParams());
                                    }
                                } else {
                                    int clientType;
                                    // For clients below 1500 the worker is registered with the app
                                    // type, with -1 mapped to 1; e.g. appType -1 on version 1200
                                    // registers type 1. Newer clients skip registration.
                                    if (versionCode < 1500) {
                                        if (GameCenterManager.this.appType == -1) {
                                            clientType = 1;
                                        } else {
                                            clientType = GameCenterManager.this.appType;
                                        }

                                        AuthWorker worker = GameCenterManager.this.authController.getWorker();
                                        if (worker instanceof ServiceClient) {
                                            ((ServiceClient) worker).registerClient(clientType);
                                        }
                                    }

                                    command = new JumpCommand(activity, 3, GameCenterManager.this.buildPayParams(payInfo));
                                }

                                // Only the old-client branch with a non-ServiceClient worker
                                // leaves the command null; the caller then gets -1 and the stored
                                // callback is removed.
                                if (command == null) {
                                    GameCenterManager.this.deliverPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
                                    GameCenterManager.this.removePayCallback(payInfo.getCallbackKey());
                                    return;
                                }

                                GameCenterManager.this.logPayInfo(payInfo);
                                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                                StatReporter.reportPayInfo(activity, payInfo);
                            }
                        } else {
                            // The callback is kept with the pay info, so the replay in
                            // onInitResult uses the same callback object.
                            GameCenterManager.this.pendingAction = 1;
                            GameCenterManager.this.pendingActivity = activity;
                            GameCenterManager.this.pendingPayInfo = payInfo;
                            GameCenterManager.this.pendingPayCallback = callback;
                            GameCenterManager.this.showLoadingDialog(activity);
                        }

                    }
                });
            }
        }
    }

    /**
     * Records the host pay event; it is called once per pay the launcher accepts.
     */
    private void reportHostEvent() {
        StatReporter.reportEvent(this.context, StringDecryptKt.decode(new byte[]{}, 175), new String[0]);
    }

    /**
     * A null callback makes the call do nothing. A null sign info answers -3 synchronously.
     * Otherwise the work moves to the main thread and either sends jump type 49 or saves pending
     * action 5.
     */
    public void startSignPay(final Activity activity, final SignPayInfo signInfo, final SignPayResultCallback callback) {
        if (callback != null) {
            if (signInfo == null) {
                callback.onSignPayResult(-3, null);
            } else {
                if (activity != null) {
                    this.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (GameCenterManager.this.isReady()) {
                                GameCenterManager.this.pendingAction = -1;
                                // Invalid sign info answers -3 immediately, and nothing is stored.
                                if (!signInfo.check()) {
                                    LOG.d(StringDecryptKt.decode(new byte[]{}, 23), signInfo.toString());
                                    callback.onSignPayResult(-3, null);
                                } else if (GameCenterManager.this.payLauncher.checkPayCapability(activity)) {
                                    GameCenterManager.this.signPayCallbacks.put(signInfo.getCpAgreementNo(), callback);
                                    // A missing uid is filled from this package's plugin record,
                                    // if one exists.
                                    if (TextUtils.isEmpty(signInfo.getUid())) {
                                        PluginInfo pluginInfo = PluginManager.getInstance().findByPackage(GameCenterManager.this.packageName);
                                        if (pluginInfo != null) {
                                            signInfo.setUid(pluginInfo.getDisplayName());
                                        }
                                    }

                                    JumpCommand command = new JumpCommand(activity, 49, signInfo.toMapParams());
                                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                                } else {
                                    callback.onSignPayResult(-1, null);
                                }
                            } else {
                                GameCenterManager.this.pendingAction = 5;
                                GameCenterManager.this.pendingActivity = activity;
                                GameCenterManager.this.pendingSignInfo = signInfo;
                                GameCenterManager.this.pendingSignCallback = callback;
                                GameCenterManager.this.showLoadingDialog(activity);
                            }

                        }
                    });
                }
            }
        }
    }

    /**
     * Logs the whole pay info through its toString.
     */
    private void logPayInfo(VivoPayInfo payInfo) {
        StringBuilder message = new StringBuilder();
        message.append(StringDecryptKt.decode(new byte[]{}, 93));
        message.append(payInfo);
        LOG.d(StringDecoder.decode(new byte[]{}, 18), message.toString());
    }

    /**
     * Same gating as the three-argument pay, but every command carries the fallback code. The
     * codes are 27 (old client) or 39 (new client) without ext uid or openid, and 40 otherwise.
     */
    public void pay(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback, final int fallbackCode) {
        if (payInfo != null) {
            if (activity != null) {
                this.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (GameCenterManager.this.isReady()) {
                            GameCenterManager.this.pendingAction = -1;
                            // Whether an ext uid is present is passed to the launcher, which uses
                            // it in deciding whether to start.
                            boolean hasExtUid = !TextUtils.isEmpty(payInfo.getExtUid());
                            if (payInfo.hasSecondNum() && !GameCenterManager.this.payLauncher.checkCashierVersion(activity)) {
                                return;
                            }

                            if (GameCenterManager.this.payLauncher.startPayWithFallback(activity, payInfo, callback, fallbackCode, GameCenterManager.this.appType, hasExtUid)) {
                                GameCenterManager.this.reportHostEvent();
                                GameCenterManager.this.payCallbacks.put(payInfo.getCallbackKey(), callback);
                                JumpCommand command = null;
                                if (TextUtils.isEmpty(payInfo.getExtUid()) && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                                    int versionCode = Helpers.getAppVersionCode(GameCenterManager.this.context, StringDecoder.decode(new byte[]{}, 220));
                                    // Below version 1500 the amounts are converted and the client
                                    // registers as type 0; the command exists only for a
                                    // ServiceClient worker.
                                    if (versionCode < 1500) {
                                        payInfo.unitConvert();
                                        Map<String, String> params = payInfo.toMapParams();
                                        params.put(StringDecryptKt.decode(new byte[]{}, 109), String.valueOf(fallbackCode));
                                        AuthWorker worker = GameCenterManager.this.authController.getWorker();
                                        if (worker instanceof ServiceClient) {
                                            ((ServiceClient) worker).registerClient(0);
                                            command = new JumpCommand(activity, 27, params);
                                        }
                                    } else {
                                        Map<String, String> params = payInfo.toMapParams();
                                        params.put(StringDecryptKt.decode(new byte[]{}, 62), String.valueOf(fallbackCode));
                                        command = new JumpCommand(activity, 39, params);
                                    }
                                } else {
                                    AuthWorker worker = GameCenterManager.this.authController.getWorker();
                                    Map<String, String> params = GameCenterManager.this.buildPayParams(payInfo);
                                    params.put(StringDecryptKt.decode(new byte[]{}, 7), String.valueOf(fallbackCode));
                                    // The ext-uid path also requires a ServiceClient worker;
                                    // otherwise the command stays null and the pay fails with -1
                                    // below.
                                    if (worker instanceof ServiceClient) {
                                        command = new JumpCommand(activity, 40, params);
                                    }
                                }

                                // A null command means no command was built: -1 goes to the
                                // callback, and the entry just stored is removed.
                                if (command == null) {
                                    GameCenterManager.this.deliverPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
                                    GameCenterManager.this.removePayCallback(payInfo.getCallbackKey());
                                    return;
                                }

                                GameCenterManager.this.logPayInfo(payInfo);
                                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                                StatReporter.reportPayInfo(activity, payInfo);
                            }
                        } else {
                            // The fallback code is saved with the other fields, so the replay
                            // reproduces the same call.
                            GameCenterManager.this.pendingAction = 2;
                            GameCenterManager.this.pendingActivity = activity;
                            GameCenterManager.this.pendingPayInfo = payInfo;
                            GameCenterManager.this.pendingPayCallback = callback;
                            GameCenterManager.this.pendingFallbackCode = fallbackCode;
                            GameCenterManager.this.showLoadingDialog(activity);
                        }

                    }
                });
            }
        }
    }

    /**
     * Fills identity fields in the pay info from the app type before converting it to params. Type
     * 1 copies uid, ext uid and token from this package's plugin record. Type 2 copies the ext uid
     * into uid. Any other type only logs an error. The extra parameter is non-null only for type 1
     * with a plugin record.
     */
    private Map<String, String> buildPayParams(VivoPayInfo payInfo) {
        String accountId;
        if (this.appType == 1) {
            PluginInfo pluginInfo = PluginManager.getInstance().findByPackage(this.packageName);
            accountId = null;
            if (pluginInfo != null) {
                accountId = pluginInfo.deviceId;
                payInfo.setUid(pluginInfo.getDisplayName());
                payInfo.setExtUid(pluginInfo.deviceId);
                payInfo.setToken(pluginInfo.clickArea);
            }
        } else if (this.appType == 2) {
            payInfo.setUid(payInfo.getExtUid());
            accountId = null;
        } else {
            LOG.e(StringDecryptKt.decode(new byte[]{}, 72), StringDecryptKt.decode(new byte[]{}, 82));
            accountId = null;
        }

        Map<String, String> params = payInfo.toMapParams();
        params.put(StringDecryptKt.decode(new byte[]{}, 31), accountId);
        return params;
    }

    /**
     * Callback for the connection result. In the order below, it initialises the command plumbing,
     * sends launch, reconnect and restore commands, resumes the pay launcher, starts session
     * tracking, installs the shutdown hook, refreshes the assist view and replays the pending
     * request.
     */
    public void onInitResult(int resultCode) {
        String message = StringDecryptKt.decode(new byte[]{}, 149) + resultCode
                + StringDecryptKt.decode(new byte[]{}, 232) + String.valueOf(this.authController.getWorker())
                + StringDecryptKt.decode(new byte[]{}, 135) + (this.context == null ? -1 : getAppType(this.context, this.context.getPackageName()))
                + StringDecoder.decode(new byte[]{}, 205) + "4771" + StringDecryptKt.decode(new byte[]{}, 221)
                + StringDecryptKt.decode(new byte[]{}, 168)
                + StringDecryptKt.decode(new byte[]{}, 55) + (this.context == null ? null : this.context.getPackageName());
        LOG.i(StringDecoder.decode(new byte[]{}, 84), message);
        // When initialization is disabled, the result code is only recorded as the mode, and
        // nothing else happens.
        if (!InitManager.getInstance().isEnabled()) {
            LOG.i(StringDecryptKt.decode(new byte[]{}, 163), StringDecryptKt.decode(new byte[]{}, 12));
            InitManager.getInstance().setMode(resultCode);
            return;
        }
        // Only result 0 proceeds; a failed connection leaves any pending action and its dialog to
        // the dialog's 3-second timeout.
        if (resultCode != 0) {
            return;
        }
        if (this.context == null) {
            return;
        }
        // The plugin manager and command client must be initialised and given the current worker
        // before the first sendCommandToServer below.
        PluginManager.getInstance().init(this.context);
        CommandClient.getInstance().init(this.context);
        CommandClient.getInstance().onInvokerChanged(this.authController.getWorker());
        ClientLaunchCommand launchCommand = new ClientLaunchCommand();
        launchCommand.setParams(ChannelInfoLoader.getInstance().getChannelInfo(), Helpers.formatPackageVersion(this.context));
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), launchCommand);
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), new ClientReconnectRemoteCommand());
        // A saved plugin record for this package restores the login state; if the record names a
        // parent through cacheKey and that record exists, it is attached too.
        PluginInfo pluginInfo = PluginManager.getInstance().findByPackage(this.context.getPackageName());
        if (pluginInfo != null) {
            LOG.d(StringDecryptKt.decode(new byte[]{}, 160), StringDecryptKt.decode(new byte[]{}, 64) + pluginInfo.deviceId);
            RestoreLoginStateCommand restoreCommand = new RestoreLoginStateCommand();
            restoreCommand.setCommandPrams(pluginInfo);
            if (!TextUtils.isEmpty(pluginInfo.cacheKey)) {
                PluginInfo parentInfo = PluginManager.getInstance().getInfo(pluginInfo.cacheKey);
                if (parentInfo != null) {
                    LOG.d(StringDecoder.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 154) + parentInfo.deviceId);
                    restoreCommand.addParentParam(parentInfo);
                }
            }
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), restoreCommand);
        }
        this.payLauncher.onResume();
        StatReporter.clearCookies(this.context);
        // Session tracking runs only for app types 0 and 1.
        if (this.appType == 0 || this.appType == 1) {
            this.sessionTracker.start();
        }
        // The hook thread is created only once, so later successful results reuse it.
        if (this.shutdownHook == null) {
            this.shutdownHook = ThreadUtils.sThreadFactory.newThread(new Runnable() {
                @Override
                public void run() {
                    LOG.i(StringDecoder.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 31));
                    GameCenterManager.this.hideAssistView(GameCenterManager.this.packageName, 0L, StringDecoder.decode(new byte[]{}, 72));
                }
            });
        }
        // Runtime rejects registering the same hook thread twice with IllegalArgumentException,
        // which the catch logs on repeated successful results.
        try {
            Runtime.getRuntime().addShutdownHook(this.shutdownHook);
        } catch (Exception e) {
            LOG.e(StringDecryptKt.decode(new byte[]{}, 0), StringDecryptKt.decode(new byte[]{}, 9), e);
        }
        this.updateAssistView(StringDecoder.decode(new byte[]{}, 159));
        // Each replay branch dismisses the dialog and calls the original entry point, which checks
        // readiness again and either sends the request, resetting pendingAction to -1, or queues
        // it again.
        int action = this.pendingAction;
        if (action == 0) {
            this.dismissLoadingDialog(this.pendingActivity);
            Activity activity = this.pendingActivity;
            if (activity != null) {
                this.openAccountCenter(activity);
            }
        } else if (action == 1) {
            this.dismissLoadingDialog(this.pendingActivity);
            Activity activity = this.pendingActivity;
            if (activity != null) {
                VivoPayInfo payInfo = this.pendingPayInfo;
                if (payInfo != null) {
                    VivoPayCallback callback = this.pendingPayCallback;
                    if (callback != null) {
                        this.pay(activity, payInfo, callback);
                        // Pending pay fields are cleared only after the replay call has been made,
                        // and only on this fully populated path.
                        this.pendingActivity = null;
                        this.pendingPayInfo = null;
                        this.pendingPayCallback = null;
                    }
                }
            }
        } else if (action == 2) {
            this.dismissLoadingDialog(this.pendingActivity);
            Activity activity = this.pendingActivity;
            if (activity != null) {
                VivoPayInfo payInfo = this.pendingPayInfo;
                if (payInfo != null) {
                    VivoPayCallback callback = this.pendingPayCallback;
                    if (callback != null) {
                        this.pay(activity, payInfo, callback, this.pendingFallbackCode);
                    }
                }
            }
        } else if (action == 3) {
            this.dismissLoadingDialog(this.pendingActivity);
            Activity activity = this.pendingActivity;
            if (activity != null) {
                VivoRechargeInfo rechargeInfo = this.pendingRechargeInfo;
                if (rechargeInfo != null) {
                    VivoPayCallback callback = this.pendingPayCallback;
                    if (callback != null) {
                        this.startRecharge(activity, rechargeInfo, callback);
                    }
                }
            }
        } else if (action == 4) {
            this.dismissLoadingDialog(this.pendingActivity);
            Activity activity = this.pendingActivity;
            if (activity != null) {
                String username = this.pendingUsername;
                if (username != null) {
                    this.registerLogin(activity, username, this.pendingAccountId, this.pendingOpenId, this.pendingToken);
                }
            }
        } else if (action == 5) {
            this.dismissLoadingDialog(this.pendingActivity);
            Activity activity = this.pendingActivity;
            if (activity != null) {
                SignPayInfo signInfo = this.pendingSignInfo;
                if (signInfo != null) {
                    SignPayResultCallback callback = this.pendingSignCallback;
                    if (callback != null) {
                        this.startSignPay(activity, signInfo, callback);
                        this.pendingActivity = null;
                        this.pendingSignInfo = null;
                        this.pendingSignCallback = null;
                    }
                }
            }
        } else if (action == 6) {
            // Action 6 registers directly with the handler saved by registerMissOrderHandler,
            // without another readiness check.
            this.registerMissOrder();
        }
    }

    /**
     * Picks one of three routes. With a plugin record on version 1540 or later it sends an
     * indirect forum command. With a plugin record on versions 600 to 1539 it jumps to a target
     * whose marker substring is replaced with this package name. Without a record on 1500 or later
     * it jumps with type 2. Everything else, including a record on a version below 600, opens the
     * client activity with type 26.
     */
    private void jumpToForum() {
        int versionCode = Helpers.getAppVersionCode(this.context, StringDecryptKt.decode(new byte[]{}, 7));
        boolean hasPlugin = PluginManager.getInstance().findByPackage(this.packageName) != null;
        if (hasPlugin && versionCode >= 600) {
            if (versionCode >= 1540) {
                JumpIndirectCommand command = new JumpIndirectCommand();
                command.setParams(VivoConstants.JumpType.FORUM);
                CommandClient.getInstance().sendCommandToServer(this.packageName, command);
            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put(StringDecoder.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 143));
                params.put(StringDecoder.decode(new byte[]{}, 56), StringDecoder.decode(new byte[]{}, 201));
                String target = StringDecryptKt.decode(new byte[]{}, 18)
                        .replace(StringDecoder.decode(new byte[]{}, 184), this.packageName);
                JumpUtils.jumpTo(this.getCurrentActivity(), target, this.packageName, params);
            }
        } else if (!hasPlugin && versionCode >= 1500) {
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(new byte[]{}, 146), String.valueOf(true));
            JumpUtils.jumpTo(this.getCurrentActivity(), 2, this.packageName, params);
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecryptKt.decode(new byte[]{}, 248), String.valueOf(26));
            params.put(StringDecoder.decode(new byte[]{}, 73), String.valueOf(true));
            Activity activity = this.getCurrentActivity();
            String currentPackage = this.context.getPackageName();
            JumpUtils.jumpToClientActivity(activity, StringDecoder.decode(new byte[]{}, 234), currentPackage, params);
        }
    }

    /**
     * Plain account login, never the cookie variant, so account callbacks are notified.
     */
    public void onAccountLogin(PluginInfo pluginInfo) {
        this.sendLoginCommand(pluginInfo, false, StringDecoder.decode(new byte[]{}, 145));
    }

    /**
     * Requires a context. It refreshes the assist view and sends the login command; only a
     * non-cookie login also notifies account callbacks of a login and reports an event.
     */
    public void sendLoginCommand(PluginInfo pluginInfo, boolean cookieLogin, String reason) {
        StringBuilder message = new StringBuilder();
        message.append(StringDecoder.decode(new byte[]{}, 173));
        message.append(cookieLogin);
        LOG.i(StringDecryptKt.decode(new byte[]{}, 182), message.toString());
        if (this.context != null) {
            this.updateAssistView(StringDecryptKt.decode(new byte[]{}, 176));
            ClientLoginCommand command = new ClientLoginCommand();
            command.setCommandParams(ClientSettings.getInstance(this.context).getLoginParam(), cookieLogin);
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
            if (!cookieLogin) {
                this.notifyAccountCallbacks(0, pluginInfo, -1);
                StatReporter.reportEvent(this.context, StringDecryptKt.decode(new byte[]{}, 85), new String[0]);
            }

        }
    }

    /**
     * Result code 0 goes to the callback found under the cp order number or the transaction
     * number, as byCpOrder selects. The key is removed whether or not a callback was found.
     */
    public void onPayResult(OrderResultInfo resultInfo, boolean byCpOrder) {
        StringBuilder message = new StringBuilder();
        message.append(StringDecryptKt.decode(new byte[]{}, 117));
        message.append(resultInfo.toString());
        LOG.d(StringDecryptKt.decode(new byte[]{}, 116), message.toString());
        String orderKey;
        if (byCpOrder) {
            orderKey = resultInfo.getCpOrderNumber();
        } else {
            orderKey = resultInfo.getTransNo();
        }

        this.deliverPayResult(0, resultInfo, (VivoPayCallback) this.payCallbacks.get(orderKey));
        this.removePayCallback(orderKey);
    }

    /**
     * The string code is parsed into the delivered code: "3" gives 3, while empty, null or "abc"
     * gives -100, the last after logging the parse error. The key is removed even when no callback
     * is waiting.
     */
    public void onPayResultCode(OrderResultInfo resultInfo, String resultCode, boolean byCpOrder) {
        StringBuilder message = new StringBuilder();
        message.append(StringDecoder.decode(new byte[]{}, 27));
        message.append(resultInfo.toString());
        message.append(StringDecoder.decode(new byte[]{}, 152));
        message.append(resultCode);
        LOG.d(StringDecoder.decode(new byte[]{}, 167), message.toString());
        String orderKey;
        if (byCpOrder) {
            orderKey = resultInfo.getCpOrderNumber();
        } else {
            orderKey = resultInfo.getTransNo();
        }

        VivoPayCallback callback = (VivoPayCallback) this.payCallbacks.get(orderKey);
        if (callback != null) {
            int code = -100;

            try {
                if (!TextUtils.isEmpty(resultCode)) {
                    code = Integer.valueOf(resultCode);
                }
            } catch (NumberFormatException e) {
                LOG.i(StringDecryptKt.decode(new byte[]{}, 197), e.toString());
            }

            this.deliverPayResult(code, resultInfo, callback);
        }

        this.removePayCallback(orderKey);
    }

    /**
     * Always delivers -1; userCanceled is only logged and does not change the code.
     */
    public void onPayFailed(OrderResultInfo resultInfo, boolean userCanceled, boolean byCpOrder) {
        StringBuilder message = new StringBuilder();
        message.append(StringDecryptKt.decode(new byte[]{}, 60));
        message.append(resultInfo.toString());
        message.append(StringDecryptKt.decode(new byte[]{}, 18));
        message.append(userCanceled);
        LOG.d(StringDecryptKt.decode(new byte[]{}, 108), message.toString());
        String orderKey;
        if (byCpOrder) {
            orderKey = resultInfo.getCpOrderNumber();
        } else {
            orderKey = resultInfo.getTransNo();
        }

        this.deliverPayResult(-1, resultInfo, (VivoPayCallback) this.payCallbacks.get(orderKey));
        this.removePayCallback(orderKey);
    }

    /**
     * Type 1 makes every account callback receive onVivoAccountLoginCancel, and the reason goes
     * into the reported event.
     */
    public void onLoginFailed(String reason) {
        LOG.i(StringDecryptKt.decode(new byte[]{}, 244), StringDecryptKt.decode(new byte[]{}, 160));
        this.notifyAccountCallbacks(1, (PluginInfo) null, -1);
        StatReporter.reportEvent(this.context, StringDecoder.decode(new byte[]{}, 74), new String[]{StringDecoder.decode(new byte[]{}, 21), reason});
    }

    /**
     * Reasons 0 and 1 notify account callbacks of a logout; any other reason only clears the pay
     * in progress. Either way the assist view is hidden, which needs a non-null context.
     */
    public void onAccountLogout(int reason) {
        LOG.i(StringDecoder.decode(new byte[]{}, 244), StringDecryptKt.decode(new byte[]{}, 222) + reason);
        if (reason != 0 && reason != 1) {
            if (this.payLauncher != null) {
                this.payLauncher.clearInProgress();
            }
        } else {
            this.notifyAccountCallbacks(2, null, reason);
        }
        this.hideAssistView(this.context.getPackageName(), 0L, StringDecryptKt.decode(new byte[]{}, 131));
    }

    /**
     * Keeps the size in memory for updateAssistView and saves it, so a later process can load it
     * lazily.
     */
    public void setScreenSize(int width, int height) {
        if (this.screenSize == null) {
            this.screenSize = new int[2];
        }

        this.screenSize[0] = width;
        this.screenSize[1] = height;
        ClientSettings.getInstance(this.context).saveScreenSize(width, height);
    }

    /**
     * Passes the status and flag straight to the pay launcher's failure handling.
     */
    public void updatePayStatus(int status, boolean flag) {
        this.payLauncher.handleFailure(status, flag);
    }

    /**
     * Passes the pay state change straight to the pay launcher.
     */
    public void updatePayStatus(boolean first, boolean second, int status) {
        this.payLauncher.onPayStateChanged(first, second, status);
    }

    /**
     * Logout 20000 and confirmation happen only while an exit callback is waiting; the pay in
     * progress is cleared in every case.
     */
    public void handleExitConfirm(String reason) {
        StringBuilder message = new StringBuilder();
        message.append(StringDecryptKt.decode(new byte[]{}, 115));
        message.append(reason);
        LOG.d(StringDecryptKt.decode(new byte[]{}, 147), message.toString());
        if (this.exitCallback != null) {
            this.requestLogout(20000);
            this.exitCallback.onExitConfirm();
            this.exitCallback = null;
        }

        if (this.payLauncher != null) {
            this.payLauncher.clearInProgress();
        }

    }

    /**
     * Cancels the waiting exit, if any, and clears the callback so a late confirm finds nothing.
     */
    public void handleExitCancel(String reason) {
        StringBuilder message = new StringBuilder();
        message.append(StringDecoder.decode(new byte[]{}, 101));
        message.append(reason);
        LOG.d(StringDecoder.decode(new byte[]{}, 148), message.toString());
        if (this.exitCallback != null) {
            this.exitCallback.onExitCancel();
            this.exitCallback = null;
        }

    }

    /**
     * Logs the key and removes it; removing an absent or null key changes nothing.
     */
    private void removePayCallback(String orderKey) {
        StringBuilder message = new StringBuilder();
        message.append(StringDecoder.decode(new byte[]{}, 213));
        message.append(orderKey);
        LOG.d(StringDecryptKt.decode(new byte[]{}, 91), message.toString());
        this.payCallbacks.remove(orderKey);
    }

    /**
     * An empty agreement number drops the reply, and any stored callback stays in place. Otherwise
     * the code is parsed as in onPayResultCode (empty or non-numeric gives -100), and the callback
     * is removed and called once.
     */
    public void onSignPayResult(String resultCode, String resultMessage, String agreementNo) {
        String message = StringDecryptKt.decode(new byte[]{}, 208) + resultCode
                + StringDecoder.decode(new byte[]{}, 71) + resultMessage
                + StringDecryptKt.decode(new byte[]{}, 45) + agreementNo;
        LOG.d(StringDecoder.decode(new byte[]{}, 238), message);
        if (!TextUtils.isEmpty(agreementNo)) {
            int code = -100;
            try {
                if (!TextUtils.isEmpty(resultCode)) {
                    code = Integer.valueOf(resultCode);
                }
            } catch (NumberFormatException e) {
                LOG.i(StringDecoder.decode(new byte[]{}, 242), e.toString());
            }
            SignPayResultCallback callback = this.signPayCallbacks.remove(agreementNo);
            if (callback != null) {
                callback.onSignPayResult(code, resultMessage);
            }
        }
    }

    /**
     * Returns the device flag information kept for the current context.
     */
    public String getFlagInfo() {
        return DeviceFlagManager.getInstance(this.context).getFlagInfo();
    }

    /**
     * Does nothing unless both the result and the callback are present; after calling back, it
     * reports the code and transaction number as an event.
     */
    public void deliverPayResult(int code, OrderResultInfo resultInfo, VivoPayCallback callback) {
        if (resultInfo != null && callback != null) {
            callback.onVivoPayResult(code, resultInfo);
            String[] values = new String[]{null, String.valueOf(code), resultInfo.getTransNo()};
            StatReporter.reportEvent(this.context, StringDecryptKt.decode(new byte[]{}, 167), values);
        }
    }

    /**
     * type 0 is login, type 2 is logout, and any other type is a login cancel. The saved
     * preference is true only for a login with plugin info, and the uid is saved whenever info is
     * present. Preferences are touched only when a context exists, but callbacks are notified
     * either way.
     */
    private void notifyAccountCallbacks(int type, PluginInfo pluginInfo, int reason) {
        Context currentContext = this.context;
        if (currentContext != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(currentContext);
            boolean loggedIn = type == 0 && pluginInfo != null;
            preferences.edit().putBoolean(StringDecoder.decode(new byte[]{}, 68), loggedIn).commit();
            if (pluginInfo != null) {
                ClientSettings.getInstance(this.context).saveUid(pluginInfo.getDisplayName());
            }
        }
        HashSet<VivoAccountCallback> callbacks = this.accountCallbacks;
        if (callbacks != null) {
            for (VivoAccountCallback callback : callbacks) {
                if (callback == null) {
                    continue;
                }
                LOG.d(StringDecoder.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 97) + callback.toString());
                if (type == 0) {
                    // The token comes from clickArea, falling back to sourceUrl when clickArea is
                    // empty.
                    String authToken = pluginInfo.clickArea;
                    if (TextUtils.isEmpty(authToken)) {
                        LOG.i(StringDecoder.decode(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 175));
                        authToken = pluginInfo.sourceUrl;
                    }
                    // The title is masked before it reaches the callback, and each notified
                    // callback also records the login.
                    callback.onVivoAccountLogin(DataMasker.mask(pluginInfo.title), pluginInfo.deviceId, authToken);
                    LoginRecorder.getInstance().record(pluginInfo);
                    continue;
                }
                if (type == 2) {
                    callback.onVivoAccountLogout(reason);
                    continue;
                }
                callback.onVivoAccountLoginCancel();
            }
        }
    }

    /**
     * When not ready, the callback is not stored and is never called.
     */
    public void queryRealName(final Activity activity, final VivoRealNameInfoCallback callback) {
        if (activity != null) {
            this.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (GameCenterManager.this.isReady()) {
                        GameCenterManager.this.realNameInfoCallback = callback;
                        int versionCode = Helpers.getAppVersionCode(activity, StringDecoder.decode(new byte[]{}, 42));
                        // Only known versions from 1 to 639 fail at once; a version of 0 or below
                        // is not treated as too old, and the query is sent.
                        if (versionCode > 0 && versionCode < 640) {
                            if (GameCenterManager.this.realNameInfoCallback != null) {
                                GameCenterManager.this.realNameInfoCallback.onGetRealNameInfoFailed();
                                GameCenterManager.this.realNameInfoCallback = null;
                            }
                        } else {
                            GetRealNameInfoCommand command = new GetRealNameInfoCommand();
                            CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                        }
                    }

                }
            });
        }
    }

    /**
     * An age of -1 means failure; any other age counts as success with the real-name flag. The
     * callback is cleared after either outcome.
     */
    public void onRealNameInfo(boolean isRealName, int age) {
        if (this.realNameInfoCallback != null) {
            if (age == -1) {
                this.realNameInfoCallback.onGetRealNameInfoFailed();
            } else {
                this.realNameInfoCallback.onGetRealNameInfoSucc(isRealName, age);
            }

            this.realNameInfoCallback = null;
        }
    }

    /**
     * Logs the command name on the caller's thread, then sends it on the main thread when ready. A
     * null context, or a connection that is not ready, drops the call without a callback.
     */
    public void callVivoCommand(final Context context, final String command, final String params, final VivoCallback callback) {
        StringBuilder message = new StringBuilder();
        message.append(StringDecoder.decode(new byte[]{}, 148));
        message.append(command);
        LOG.d(StringDecoder.decode(new byte[]{}, 250), message.toString());
        if (context != null) {
            this.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (GameCenterManager.this.isReady()) {
                        // Versions up to and including 640 are answered at once with a fixed code
                        // and an empty result; the callback is never stored for them.
                        if (Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 252)) <= 640) {
                            callback.onCallbackResult(command, StringDecryptKt.decode(new byte[]{}, 59), "");
                            return;
                        }

                        GameCenterManager.this.callbackMap.put(command, callback);
                        VivoUnionCommand unionCommand = new VivoUnionCommand();
                        unionCommand.setCommandParams(command, params);
                        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), unionCommand);
                    }

                }
            });
        }
    }

    /**
     * The entry is removed after the call, and also when no callback was found.
     */
    public void onCallbackResult(String command, String code, String result) {
        VivoCallback callback = (VivoCallback) this.callbackMap.get(command);
        if (callback != null) {
            callback.onCallbackResult(command, code, result);
        }

        this.callbackMap.remove(command);
    }

    /**
     * Acts only when a real-name callback is waiting. Boolean.parseBoolean ignores case, so "TRUE"
     * gives status 1, while "yes", "false" or null give 2; isAdult is only logged.
     */
    public void onRealNameCheck(String isAdult, String isRealName) {
        StringBuilder message = new StringBuilder();
        message.append(StringDecoder.decode(new byte[]{}, 98));
        message.append(isAdult);
        message.append(StringDecryptKt.decode(new byte[]{}, 230));
        message.append(isRealName);
        LOG.d(StringDecryptKt.decode(new byte[]{}, 116), message.toString());
        if (this.realNameCallback != null) {
            if (isRealName != null) {
                if (Boolean.parseBoolean(isRealName)) {
                    this.notifyRealNameStatus(1);
                } else {
                    this.notifyRealNameStatus(2);
                }
            } else {
                this.notifyRealNameStatus(2);
            }
        }

    }

    /**
     * Reports the status as an event, then calls the callback once and clears it; callers must
     * make sure the callback is set.
     */
    private void notifyRealNameStatus(int status) {
        String[] values = new String[]{String.valueOf(status)};
        StatReporter.reportEvent(this.context, StringDecryptKt.decode(new byte[]{}, 242), values);
        this.realNameCallback.onRealNameStatus(status);
        this.realNameCallback = null;
    }

    /**
     * Skips the hide while the activity state is 4, so a state change that arrives after a resume
     * does not hide a view that is showing.
     */
    private void hideAssistViewIfNeeded(long delay, String reason) {
        StringBuilder message = new StringBuilder();
        message.append(StringDecryptKt.decode(new byte[]{}, 216));
        message.append(reason);
        LOG.d(StringDecryptKt.decode(new byte[]{}, 164), message.toString());
        if (ActivityStateManager.getInstance().getState() != 4) {
            this.hideAssistView(this.context.getPackageName(), delay, reason);
        }

    }

    /**
     * Uses checkReady(false), so no toast appears, though a restart may still be queued and a
     * released context still throws.
     */
    private void showAssistView(String targetPackage, int x, int y, boolean fullScreen, String reason) {
        if (this.checkReady(false)) {
            ShowAssitViewCommand command = new ShowAssitViewCommand();
            command.setCommandParams(x, y, fullScreen, reason);
            CommandClient.getInstance().sendCommandToServer(targetPackage, command);
        }

    }

    /**
     * Same quiet readiness gate as showAssistView; the delay is passed to the server inside the
     * command.
     */
    private void hideAssistView(String targetPackage, long delay, String reason) {
        if (this.checkReady(false)) {
            HideAssitViewCommand command = new HideAssitViewCommand();
            command.setCommandParams(delay, reason);
            CommandClient.getInstance().sendCommandToServer(targetPackage, command);
        }

    }

    /**
     * Shows the assist view only in activity state 4, and only if this package has a plugin record
     * or the client is 1500 or newer with initDone set. Since && binds tighter than ||, version
     * 1600 without a record still shows it, while version 1200 without a record only logs.
     */
    private void updateAssistView(String reason) {
        LOG.d(StringDecryptKt.decode(new byte[]{}, 208), StringDecryptKt.decode(new byte[]{}, 153));
        boolean hasPlugin = PluginManager.getInstance().findByPackage(this.context.getPackageName()) != null;
        boolean oldClient = Helpers.getAppVersionCode(this.context, StringDecryptKt.decode(new byte[]{}, 18)) < 1500;

        if (hasPlugin || !oldClient && this.initDone) {
            if (ActivityStateManager.getInstance().getState() == 4) {
                // The size is loaded from saved settings once and then kept in memory.
                if (this.screenSize == null) {
                    this.screenSize = ClientSettings.getInstance(this.context).getScreenSize();
                }

                Activity activity = this.getCurrentActivity();
                // With no current activity the view is treated as full screen.
                boolean fullScreen = true;
                if (activity != null) {
                    fullScreen = Helpers.isFullScreen(activity);
                }

                String currentPackage = this.context.getPackageName();
                int[] size = this.screenSize;
                this.showAssistView(currentPackage, size[0], size[1], fullScreen, reason);
            }

        } else {
            StringBuilder message = new StringBuilder();
            message.append(StringDecoder.decode(new byte[]{}, 238));
            message.append(hasPlugin);
            message.append(StringDecryptKt.decode(new byte[]{}, 1));
            message.append(oldClient);
            message.append(StringDecoder.decode(new byte[]{}, 160));
            message.append(this.initDone);
            LOG.i(StringDecoder.decode(new byte[]{}, 34), message.toString());
        }
    }

    public void onEvent(String event) {
    }

    /**
     * Keeps only the latest verify callback and sends the command under the given key.
     */
    public void sendVerifyCommand(BaseCommand command, VerifyCallback callback, String key) {
        this.verifyCallback = callback;
        AuthManager.getInstance().sendCommand(key, command);
    }

    /**
     * Keeps only the latest pay-info callback and sends the command under the given key.
     */
    public void sendPayInfoCommand(BaseCommand command, PayInfoCallback callback, String key) {
        this.payInfoCallback = callback;
        AuthManager.getInstance().sendCommand(key, command);
    }

    public void notifyPayInfo(VivoPayInfo payInfo) {
        if (this.payInfoCallback != null) {
            this.payInfoCallback.onPayInfo(payInfo);
        }

    }

    public void notifyVerifyResult(int result) {
        if (this.verifyCallback != null) {
            this.verifyCallback.onResult(result);
        }

    }

    /**
     * The checks run in order: pay launcher support (if missing, an event is reported, the feature
     * is disabled and the call returns), then a non-null context, then a non-null handler, then
     * readiness. When ready, an existing handler is kept and registration happens now; otherwise
     * the new handler replaces the old one and waits as pending action 6, with no loading dialog.
     */
    public void registerMissOrderHandler(Context context, MissOrderEventHandler handler) {
        if (!this.payLauncher.isSdk5320Supported(context)) {
            StatReporter.reportEvent(this.context, StringDecryptKt.decode(new byte[]{}, 170), new String[0]);
            this.missOrderEnabled = false;
            LOG.e(StringDecoder.decode(new byte[]{}, 253), StringDecoder.decode(new byte[]{}, 82));
            return;
        }
        if (this.context == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 106));
        }
        if (handler == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 74));
        }
        if (this.isReady()) {
            this.pendingAction = -1;
            if (this.missOrderHandler == null) {
                this.missOrderHandler = handler;
            }
            this.registerMissOrder();
        } else {
            this.pendingAction = 6;
            this.missOrderHandler = handler;
            LOG.i(StringDecoder.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 44));
        }
    }

    /**
     * Null or empty lists and a disabled feature are only logged. Otherwise the completions are
     * posted to the helper, and an event is reported with the numbers joined by a separator that
     * appears only between items, e.g. three numbers give two separators.
     */
    public void reportMissOrders(final List<String> transNos) {
        if (transNos == null || transNos.isEmpty()) {
            LOG.e(StringDecryptKt.decode(new byte[]{}, 100), StringDecryptKt.decode(new byte[]{}, 123));
        } else if (!this.missOrderEnabled) {
            LOG.e(StringDecryptKt.decode(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 198));
        } else if (this.missOrderHelper == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 35));
        } else {
            this.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    GameCenterManager.this.missOrderHelper.sendCompleteOrders(transNos);
                }
            });
            StringBuilder joined = new StringBuilder();

            for (int i = 0; i < transNos.size(); ++i) {
                joined.append(transNos.get(i));
                if (i < transNos.size() - 1) {
                    joined.append(StringDecoder.decode(new byte[]{}, 31));
                }
            }

            // The lookup runs right away on the calling thread, so a call from the main thread
            // checks the helper before the posted completion is handled.
            boolean found = this.missOrderHelper.containsAnyTransNo(transNos);

            // Only a list whose entries are all empty strings makes the joined text empty and
            // skips the report.
            if (!TextUtils.isEmpty(joined.toString())) {
                StatReporter.reportEvent(this.context, StringDecryptKt.decode(new byte[]{}, 2),
                        found ? StringDecoder.decode(new byte[]{}, 3) : StringDecoder.decode(new byte[]{}, 196), joined.toString());
            }
        }

    }

    /**
     * Asks the helper to query orders on the main thread and reports an event; the reason is not
     * used in the shown code.
     */
    public void queryMissOrders(String reason) {
        if (!this.missOrderEnabled) {
            LOG.e(StringDecoder.decode(new byte[]{}, 190), StringDecoder.decode(new byte[]{}, 147));
        } else if (this.missOrderHelper == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 163));
        } else {
            this.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    GameCenterManager.this.missOrderHelper.queryOrders();
                }
            });
            StatReporter.reportEvent(this.context, StringDecoder.decode(new byte[]{}, 19), new String[0]);
        }

    }

    /**
     * Forwards the order text to the helper once it exists; before registration the text is
     * dropped.
     */
    public void processMissOrders(String orders) {
        if (this.missOrderHelper != null) {
            this.missOrderHelper.processOrders(orders);
        }

    }

    /**
     * Requires readiness and the launcher's jump ability; otherwise it only warns.
     */
    public void showCoolLight(final int level) {
        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (GameCenterManager.this.isReady()) {
                    if (GameCenterManager.this.payLauncher.hasJumpAbility()) {
                        ShowCoolLightCommand command = new ShowCoolLightCommand();
                        command.setLevel(level);
                        CommandClient.getInstance().sendCommandToServer(GameCenterManager.this.context.getPackageName(), command);
                    } else {
                        LOG.w(StringDecryptKt.decode(new byte[]{}, 222), StringDecoder.decode(new byte[]{}, 175));
                    }
                }

            }
        });
    }

    /**
     * Requires readiness and pay ability before sending the effect id; otherwise it only warns.
     */
    public void gameVibrate(final int effectId) {
        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (GameCenterManager.this.isReady()) {
                    if (GameCenterManager.this.payLauncher.hasPayAbility()) {
                        GameVibrateCommand command = new GameVibrateCommand();
                        command.setEffectID(effectId);
                        CommandClient.getInstance().sendCommandToServer(GameCenterManager.this.context.getPackageName(), command);
                    } else {
                        LOG.w(StringDecryptKt.decode(new byte[]{}, 226), StringDecoder.decode(new byte[]{}, 225));
                    }
                }

            }
        });
    }

    /**
     * Same gate as gameVibrate: readiness plus pay ability.
     */
    public void cancelVibrate() {
        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (GameCenterManager.this.isReady()) {
                    if (GameCenterManager.this.payLauncher.hasPayAbility()) {
                        CancelVibrateCommand command = new CancelVibrateCommand();
                        CommandClient.getInstance().sendCommandToServer(GameCenterManager.this.context.getPackageName(), command);
                    } else {
                        LOG.w(StringDecoder.decode(new byte[]{}, 203), StringDecoder.decode(new byte[]{}, 87));
                    }
                }

            }
        });
    }

    /**
     * The callback is stored first, so the synchronous answers reach it: 1 when not ready and 2
     * without pay ability; otherwise the server's reply arrives through onVibrateStatus.
     */
    public void queryVibrateStatus(final VibrateStatusCallback callback) {
        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GameCenterManager.this.vibrateCallback = callback;
                if (!GameCenterManager.this.isReady()) {
                    GameCenterManager.this.onVibrateStatus(1);
                } else if (!GameCenterManager.this.payLauncher.hasPayAbility()) {
                    GameCenterManager.this.onVibrateStatus(2);
                } else {
                    QueryVibrateEnableStatusCommand command = new QueryVibrateEnableStatusCommand();
                    CommandClient.getInstance().sendCommandToServer(GameCenterManager.this.context.getPackageName(), command);
                }

            }
        });
    }

    /**
     * One-shot delivery: the callback is cleared after one status.
     */
    public void onVibrateStatus(int status) {
        if (this.vibrateCallback != null) {
            this.vibrateCallback.onReceivedVibrateStatus(status);
            this.vibrateCallback = null;
        }

    }

    /**
     * Uses the quiet readiness check; without cashier ability the request is dropped without any
     * message.
     */
    public void showSecretary() {
        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (GameCenterManager.this.checkReady(false)) {
                    if (!GameCenterManager.this.payLauncher.hasCashierAbility()) {
                        return;
                    }

                    ShowSecretaryCommand command = new ShowSecretaryCommand();
                    CommandClient.getInstance().sendCommandToServer(GameCenterManager.this.packageName, command);
                }

            }
        });
    }

    /**
     * A null handler throws. Otherwise it answers at once with disabled reason 1 when not ready,
     * or reason 2 without cashier ability, and registers only when both hold. It is never queued
     * for replay.
     */
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        if (handler == null) {
            throw new RuntimeException(StringDecryptKt.decode(new byte[]{}, 242));
        }
        this.secretaryHandler = handler;
        if (this.checkReady(false)) {
            if (!this.payLauncher.hasCashierAbility()) {
                this.secretaryHandler.onSecretaryEnable(false, 2);
                return;
            }
            this.registerSecretary();
        } else {
            this.secretaryHandler.onSecretaryEnable(false, 1);
        }
    }

    /**
     * Counts are forwarded only after registerSecretary has run, which also guarantees a handler
     * is set.
     */
    public void onMessageCountChanged(int count) {
        if (!this.secretaryRegistered) {
            LOG.e(StringDecryptKt.decode(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 158));
            return;
        }
        this.secretaryHandler.onMessageCountChanged(count);
    }

    /**
     * Passes the enable state and reason to the secretary handler, if one is set.
     */
    public void onSecretaryEnable(boolean enable, int reason) {
        SecretaryHandler handler = this.secretaryHandler;
        if (handler != null) {
            handler.onSecretaryEnable(enable, reason);
        }
    }

    /**
     * Uses logout reason 20002; the others in this class are 20000 on exit confirm and 20001 on a
     * lasting state 6.
     */
    public void requestSecretaryLogout() {
        this.requestLogout(20002);
    }

    /**
     * App types 0 and 2 only clear the pay in progress. Other types send the logout command when a
     * context exists and either the client is 1500 or newer or this package has a plugin record.
     */
    public void requestLogout(final int reason) {
        if (this.appType != 0 && this.appType != 2) {
            if (this.context != null) {
                boolean hasPlugin;
                if (PluginManager.getInstance().findByPackage(this.context.getPackageName()) != null) {
                    hasPlugin = true;
                } else {
                    hasPlugin = false;
                }

                StringBuilder message = new StringBuilder();
                message.append(StringDecryptKt.decode(new byte[]{}, 221));
                message.append(reason);
                message.append(StringDecryptKt.decode(new byte[]{}, 170));
                message.append(hasPlugin);
                LOG.i(StringDecryptKt.decode(new byte[]{}, 64), message.toString());
                if (1500 <= Helpers.getAppVersionCode(this.context, StringDecoder.decode(new byte[]{}, 243)) || hasPlugin) {
                    ClientRequestLogoutCommand command = new ClientRequestLogoutCommand();
                    command.setCommandParams(reason);
                    CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
                }
            }
        } else if (this.payLauncher != null) {
            this.payLauncher.clearInProgress();
        }

    }

    /**
     * A ServiceClient below version 620 answers false with null values at once; otherwise the
     * callback waits for onCommunityResult. When not ready, the callback is not stored.
     */
    public void requestCommunity(final VivoCommunityCallback callback) {
        if (this.context == null) {
            return;
        }
        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (GameCenterManager.this.isReady()) {
                    GameCenterManager.this.communityCallback = callback;
                    AuthWorker worker = GameCenterManager.this.authController.getWorker();
                    if (worker instanceof ServiceClient && ((ServiceClient) worker).isVersionBelow620()) {
                        GameCenterManager.this.communityCallback.onCommunityResult(false, null, null);
                        GameCenterManager.this.communityCallback = null;
                        return;
                    }
                    RequestCommunityCommand command = new RequestCommunityCommand();
                    CommandClient.getInstance().sendCommandToServer(GameCenterManager.this.context.getPackageName(), command);
                }
            }
        });
    }

    /**
     * One-shot: the callback is cleared after delivery.
     */
    public void onCommunityResult(boolean success, String first, String second) {
        VivoCommunityCallback callback = this.communityCallback;
        if (callback != null) {
            callback.onCommunityResult(success, first, second);
            this.communityCallback = null;
        }
    }

    /**
     * Sends the role info only when a context exists and the connection is ready; otherwise it is
     * dropped.
     */
    public void reportRoleInfo(final VivoRoleInfo roleInfo) {
        if (this.context == null) {
            return;
        }
        this.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (GameCenterManager.this.isReady()) {
                    RoleInfoReportCommand command = new RoleInfoReportCommand();
                    command.setCommandParams(roleInfo);
                    CommandClient.getInstance().sendCommandToServer(GameCenterManager.this.context.getPackageName(), command);
                }
            }
        });
    }

    /**
     * Only FORUM and SECRETARY do anything; other jump types are ignored, and a null type or
     * missing context is logged.
     */
    public void jumpTo(VivoConstants.JumpType type) {
        if (type == null) {
            LOG.e(StringDecryptKt.decode(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 220));
            return;
        }
        if (this.context == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 107), StringDecryptKt.decode(new byte[]{}, 80));
            return;
        }
        switch (type) {
            case FORUM:
                this.jumpToForum();
                break;
            case SECRETARY:
                this.showSecretary();
                break;
            default:
                break;
        }
    }

    /**
     * Returns null before init, when no controller exists.
     */
    public AuthWorker getAuthWorker() {
        AuthController controller = this.authController;
        return controller == null ? null : controller.getWorker();
    }

    public Activity getCurrentActivity() {
        return ActivityStateManager.getInstance().getCurrentActivity();
    }

    /**
     * Skips the restart when already in state 0; any other state restarts the controller directly,
     * without checkReady.
     */
    public void reconnect() {
        AuthController controller = this.authController;
        if (controller != null) {
            if (controller.getState() == 0) {
                LOG.d(StringDecryptKt.decode(new byte[]{}, 26), StringDecoder.decode(new byte[]{}, 13));
                return;
            }
            this.authController.start();
        }
    }

    public void showAssistPanel() {
        this.updateAssistView(StringDecoder.decode(new byte[]{}, 129));
    }

    public void updateAssistPanel() {
        this.updateAssistView(StringDecryptKt.decode(new byte[]{}, 165));
    }

    public boolean isSelfCheck() {
        return this.selfCheck;
    }

    public void releasePayInfoCallback() {
        this.payInfoCallback = null;
    }

    public void releaseVerifyCallback() {
        this.verifyCallback = null;
    }

    /**
     * Ignored for a missing or finishing activity. The dialog cannot be cancelled by the user.
     * After 3000 ms it is dismissed, and a toast appears if the state is still not 0. The timer
     * dismisses whatever dialog the field holds at that moment.
     */
    private void showLoadingDialog(final Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            this.dismissLoadingDialog(activity);
            this.loadingDialog = new ProgressDialog(activity);
            this.loadingDialog.setCanceledOnTouchOutside(false);
            this.loadingDialog.setCancelable(false);
            this.loadingDialog.setMessage(StringLookup.getString(StringDecryptKt.decode(new byte[]{}, 27)));
            if (!this.loadingDialog.isShowing()) {
                this.loadingDialog.show();
            }
            this.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    GameCenterManager.this.dismissLoadingDialog(activity);
                    if (GameCenterManager.this.authController != null && GameCenterManager.this.authController.getState() != 0) {
                        Toast.makeText(GameCenterManager.this.context,
                                StringLookup.getString(StringDecoder.decode(new byte[]{}, 122)), 0).show();
                    }
                }
            }, 3000L);
        }
    }

    /**
     * Leaves the field set after dismissing, and does nothing for a missing or finishing activity.
     */
    private void dismissLoadingDialog(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            ProgressDialog dialog = this.loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Only the first call takes effect; later calls just log. The application context is stored so
     * no activity is retained. The handler, tracker, launcher and controller must exist before
     * registerActivityListeners and before any entry point posts work. The controller starts here
     * only when initialization is enabled; otherwise onInitResult records the mode.
     */
    public void init(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        if (this.context != null) {
            LOG.w(StringDecoder.decode(new byte[]{}, 74), StringDecryptKt.decode(new byte[]{}, 241));
        } else {
            this.context = context.getApplicationContext();
            this.initDone = true;
            ConfigManager.getInstance().init(context, appId, configInfo);
            this.selfCheck = configInfo.isSelfCheck();
            this.appType = configInfo.getAppType();
            this.packageName = this.context.getPackageName();
            StringBuilder message = new StringBuilder();
            message.append(StringDecryptKt.decode(new byte[]{}, 114));
            message.append(this.packageName);
            LOG.i(StringDecryptKt.decode(new byte[]{}, 81), message.toString());
            this.mainHandler = new Handler(this.context.getMainLooper());
            this.sessionTracker = new SessionTracker(this.context, this.appType);
            this.registerPackageReceiver();
            this.payLauncher = new PayLauncher(this.context);
            this.authController = new AuthController(this.context, appId, this.appType);
            if (InitManager.getInstance().isEnabled()) {
                this.authController.start();
            }

            this.registerActivityListeners();
        }
    }

    /**
     * Listens for two package actions; the data scheme must be declared because an IntentFilter
     * without schemes does not match intents that carry a data URI.
     */
    private void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecryptKt.decode(new byte[]{}, 73));
        filter.addAction(StringDecoder.decode(new byte[]{}, 255));
        filter.addDataScheme(StringDecoder.decode(new byte[]{}, 175));
        this.context.registerReceiver(this.packageReceiver, filter);
    }
}
