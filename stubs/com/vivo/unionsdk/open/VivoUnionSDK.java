// Stand-in for the vivo Union SDK's entry point (a sign-in and billing service that is not
// rebuilt): it keeps what the game registers; it has no missed orders to report.
// Sign-in logs in with an account that it makes on first use and keeps on this machine.
// Billing answers unpaid: the SDK's code -1, as when its pay page closes with no result.
// Its real-name query goes to the SDK's own RealNameQuery, whose call finds no client here (the
// game-centre app is not on this machine) and answers failed. It reads no channel from the package.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.vivo.unionsdk.client2.RealNameQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class VivoUnionSDK {
    public static final int PAY_RESULT_CANCEL = -1;
    static final String ACCOUNT_PREFS = "vivo_union_local_account";
    static VivoAccountCallback accountCallback;
    static MissOrderEventHandler missOrderEventHandler;
    static boolean privacyAgreed;

    private static final Handler main = new Handler(Looper.getMainLooper());

    private static void log(String call) {
        System.out.println("VivoUnionSDK " + call);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        missOrderEventHandler = handler;
    }

    public static void reportOrderComplete(List<String> transNos, boolean ok) {
        log("reportOrderComplete " + transNos);
    }

    public static void onPrivacyAgreed(Context context) {
        privacyAgreed = true;
    }

    /** Logs in with this machine's account, made on first use, and tells the account callback. */
    public static void login(Activity activity) {
        SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences(ACCOUNT_PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains("openId")) {
            String id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("openId", id)
                    .putString("userName", "local-" + id.substring(0, 8))
                    .putString("authToken", UUID.randomUUID().toString().replace("-", ""))
                    .commit();
        }
        final String openId = prefs.getString("openId", "");
        final String userName = prefs.getString("userName", "");
        final String authToken = prefs.getString("authToken", "");
        log("login " + userName);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (accountCallback != null) {
                    accountCallback.onVivoAccountLogin(openId, userName, authToken);
                }
            }
        });
    }

    /** Takes nothing: the order comes back unpaid. */
    public static void payV2(Activity activity, VivoPayInfo payInfo, final VivoPayCallback callback) {
        log("payV2 " + payInfo.getCpOrderNo() + " " + payInfo.getOrderAmount());
        final OrderResultInfo result = new OrderResultInfo(payInfo.getCpOrderNo(), "", payInfo.getOrderAmount());
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onVivoPayResult(PAY_RESULT_CANCEL, result);
            }
        });
    }

    /** Asks whether to leave the game. */
    public static void exit(Activity activity, final VivoExitCallback callback) {
        log("exit");
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .show();
    }

    /** No order was missed here: the handler hears an empty list. */
    public static void queryMissOrderResult(String openId) {
        log("queryMissOrderResult " + openId);
        if (missOrderEventHandler != null) {
            missOrderEventHandler.process(new ArrayList<OrderResultInfo>());
        }
    }

    /** Hands on to the SDK's real-name query, which has no client here and answers failed. */
    public static void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        log("getRealNameInfo");
        RealNameQuery.queryRealName(activity, callback);
    }

    public static void getChannelInfo(final ChannelInfoCallback callback) {
        log("getChannelInfo");
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onReadResult("");
            }
        });
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        log("reportRoleInfo " + roleInfo);
    }
}
