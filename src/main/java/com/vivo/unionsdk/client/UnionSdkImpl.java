/*
 * Implements the SDK client calls for the main process. initSdk sets up login, plugin and
 * statistics state and records the start time. Other calls either forward to the login and payment
 * managers or answer their callbacks at once with fixed values. mContext, appId, initTime and
 * orderHandler are shared state filled by initSdk and registerOrderResultEventHandler, so those
 * two must run first: queryOrderResult throws without an order handler, and reportOrderComplete
 * does nothing. getRealNameInfo maps a network JSON reply to a callback, and exit shows a confirm
 * dialog and reports play time measured from initTime.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.mask.PluginInfo;
import com.vivo.sdkplugin.mask.PluginManager;
import com.vivo.sdkplugin.order.MissOrderHelper;
import com.vivo.unionsdk.StringLookup;
import com.vivo.unionsdk.auth2.LoginManager;
import com.vivo.unionsdk.cookie.CookieUtils;
import com.vivo.unionsdk.network.DataLoadListener;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResponse;
import com.vivo.unionsdk.network.Downloader;
import com.vivo.unionsdk.network.LoadError;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import org.json.JSONObject;

public class UnionSdkImpl extends BaseSdkClient {
    /**
     * Created only by registerOrderResultEventHandler in the main process and null until then,
     * which makes queryOrderResult throw and reportOrderComplete skip all its work.
     */
    private MissOrderHelper orderHandler;
    private String appId;
    private Context mContext;
    /**
     * Wall-clock milliseconds taken when main-process setup finished; exit subtracts it from the
     * current time to get play time, and it stays 0 when initSdk returns early.
     */
    private long initTime;

    /**
     * Holds the reply to the real-name query: code and status are read from the JSON by the parser
     * built in getRealNameInfo.
     */
    public static class RealNameInfo extends DataResponse {
        public int status;
        public int code;

        private RealNameInfo() { }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Success needs both a code of exactly 200 and a status other than -1; e.g. code 200 with
         * status 0 succeeds, while code 200 with status -1, or code 500 with status 1, fails.
         */
        public boolean isSuccess() {
            return code == 200 && status != -1;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }

    @Override
    public void initSdk(final Context context, String appId, Map<String, String> bizAppendInfo, SdkInitCallback sdkInitCallback, InitCallback callback) {
        // Base initialization runs before the process check, so secondary processes still get it
        // but skip everything after it.
        super.initSdk(context, appId, bizAppendInfo, sdkInitCallback, callback);
        // Outside the main process only a debug log is written, and mContext, appId and initTime
        // stay unset; registerOrderResultEventHandler relies on this flag to return early instead
        // of throwing.
        if (this.isNotMainProcess){
            LOG.d(StringDecryptKt.decode(new byte[]{}, 116), StringDecryptKt.decode(new byte[]{}, 203));
            return;
        }
        LoginManager.getInstance().init(context, configInfo);
        mContext = context;
        this.appId = appId;
        PluginManager.getInstance().init(mContext);
        initTime = System.currentTimeMillis();
        // Start-of-session record: the init timestamp plus two fixed decoded values, sent with
        // type 1 and the host package name.
        HashMap<String, String> map = new HashMap();
        map.put(StringDecoder.decode(new byte[]{}, 126), String.valueOf(initTime));
        map.put(StringDecoder.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 2));
        map.put(StringDecryptKt.decode(new byte[]{}, 254), StringDecoder.decode(new byte[]{}, 73));
        StatReporter.reportData(map, mContext, 1, mContext.getPackageName(), null);
    }

    @Override
    public void getRealNameInfo(final Activity activity, final VivoRealNameInfoCallback callback) {
        final Map<String, String> param = new HashMap();
        // The ad id and click area come from session info parsed from a shared session source; the
        // common account parameters are then appended to the same map.
        PluginInfo sessionInfo = CookieUtils.parseSessionInfo(StringLookup.sessionSource);
        param.put(StringDecryptKt.decode(new byte[]{}, 158), sessionInfo.adId);
        param.put(StringDecoder.decode(new byte[]{}, 95), sessionInfo.clickArea);
        UrlHelpers.appendAccountGeneralParams(activity, param);
        DataLoadListener listener = new DataLoadListener() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                callback.onGetRealNameInfoFailed();
            }

            @Override
            public void onDataLoadSucceeded(DataResponse response) {
                // The cast relies on the parser passed to Downloader alongside this listener,
                // which always builds a RealNameInfo.
                RealNameInfo info = (RealNameInfo) response;
                int status = info.getStatus();
                // Only a success passes the status on, always with true as the first argument; any
                // other code or status ends in the same failure callback as a load error.
                if (info.isSuccess()) {
                    callback.onGetRealNameInfoSucc(true, status);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }
        };

        DataParser parser = new DataParser() {
            @Override
            public DataResponse parseData(JSONObject json) {
                RealNameInfo info = new RealNameInfo();
                info.setCode(JsonParser.getInt(json, StringDecryptKt.decode(new byte[]{}, 201)));
                info.setStatus(JsonParser.getInt(json, StringDecoder.decode(new byte[]{}, 48)));
                return info;
            }

            @Override
            public boolean ignorResultCodeCheck(){
                return true;
            }
        };
        // The callback is reached only through the listener once this request succeeds or fails.
        Downloader.download(StringDecryptKt.decode(new byte[]{}, 52), param, listener, parser);
    }

    @Deprecated
    @Override
    public void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
    }

    @Override
    public PluginInfo getUserInfo(String openId) {
        return LoginManager.getInstance().getLoginInfo();
    }

    @Override
    public void login(final Activity activity) {
        // Login runs off the UI thread; LoginRunnable receives this client and the calling
        // activity.
        ThreadUtils.runOnWorkerThread(new LoginRunnable(UnionSdkImpl.this, activity));
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        // Answers at once with the fixed status 3 and makes no query.
        callback.onReceivedVibrateStatus(3);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType type) {
        // Every jump type gets the same short toast on mContext and no navigation happens.
        Toast.makeText(mContext, StringDecoder.decode(new byte[]{}, 207), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        // Always reports failure with empty strings.
        callback.onCommunityResult(false, "", "");
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        // A null handler throws a RuntimeException; any other handler is told at once that the
        // feature is off, with code 4.
        if (handler == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 78));
        }
        handler.onSecretaryEnable(false, 4);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        LoginManager.getInstance().registerCallback(activity, callback);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        // No recharge is performed: the callback gets result code -11 and null info.
        callback.onVivoPayResult(-11, null);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        PayManager.getInstance().pay(activity, vivoPayInfo, vivoPayCallback);
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int i) {
        // The extra int is passed through unchanged as the pay type.
        PayManager.getInstance().payWithType(activity, vivoPayInfo, vivoPayCallback, i);
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler) {
        // The check order matters: in the main process a null mContext means initSdk has not run,
        // so it throws; secondary processes never set mContext, so they must skip the throw and
        // return without a handler.
        if (mContext == null && !this.isNotMainProcess) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 26));
        }
        if (this.isNotMainProcess){
            return;
        }
        this.orderHandler = new MissOrderHelper(mContext, handler);
        // Registering a handler also turns on the pay manager's sandbox mode.
        PayManager.getInstance().setSandboxMode(true);
    }

    @Override
    public void queryOrderResult(final String transNo) {
        // Throws without a registered handler, which includes every non-main process.
        if (this.orderHandler == null) {
            throw new RuntimeException(StringDecryptKt.decode(new byte[]{}, 253));
        } else {
            // The missed-order request is posted to the UI thread, while the statistics event
            // below is sent right away, not after the posted task finishes.
            ThreadUtils.runOnUiThread(new SafetyTask() {
                @Override
                public void doTask() {
                    UnionSdkImpl.this.orderHandler.requestMissOrders(transNo, UnionSdkImpl.this.appId);
                }
            });
            StatReporter.reportEvent(this.mContext, StringDecoder.decode(new byte[]{}, 222), new String[]{StringDecoder.decode(new byte[]{}, 16)});
        }
    }

    @Override
    public void exit(final Activity activity, final VivoExitCallback callback) {
        // With a null activity or callback, no dialog is shown and no callback fires.
        if (activity != null && callback != null) {
            AlertDialog dialog =
                (new android.app.AlertDialog.Builder(activity)).setTitle(StringDecryptKt.decode(new byte[]{}, 71)).setNegativeButton(StringDecoder.decode(new byte[]{}, 253), new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // Both buttons close the dialog before calling back.
                        dialog.cancel();
                        callback.onExitCancel();
                    }
                }).setPositiveButton(StringDecryptKt.decode(new byte[]{}, 136), new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.cancel();
                        callback.onExitConfirm();
                        // After confirming, the pay manager is released and an exit record is
                        // sent; e.g. initTime 1000 and a current time of 61000 give a play time of
                        // 60000 ms.
                        PayManager.getInstance().release();
                        long playTime = System.currentTimeMillis() - UnionSdkImpl.this.initTime;
                        HashMap<String, String> map = new HashMap();
                        map.put(StringDecryptKt.decode(new byte[]{}, 241), String.valueOf(System.currentTimeMillis()));
                        map.put(StringDecryptKt.decode(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 40));
                        map.put(StringDecoder.decode(new byte[]{}, 121), String.valueOf(playTime));
                        StatReporter.reportData(map, UnionSdkImpl.this.mContext, 1, UnionSdkImpl.this.mContext.getPackageName(), null);
                    }
                }).setCancelable(false).create();
            // Together with setCancelable(false), back presses and outside taps cannot close the
            // dialog, so only the two buttons dismiss it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    public void reportOrderComplete(final List<String> orderNos, boolean isSuccess) {
        // Without a registered handler nothing happens, not even statistics.
        if (this.orderHandler != null) {
            ThreadUtils.runOnUiThread(new SafetyTask() {
                @Override
                public void doTask() {
                    UnionSdkImpl.this.orderHandler.reportOrderInfo(orderNos, UnionSdkImpl.this.appId);
                }
            });
            StringBuilder orderBuilder = new StringBuilder();

            // Joins order numbers with a decoded separator placed only between items; e.g.
            // ["a","b","c"] becomes a, sep, b, sep, c with two separators.
            for(int i = 0; i < orderNos.size(); ++i) {
                String order = (String)orderNos.get(i);
                orderBuilder.append(order);
                if (i < orderNos.size() - 1) {
                    orderBuilder.append(StringDecryptKt.decode(new byte[]{}, 169));
                }
            }

            // contains selects which of two decoded values goes into the event; the event is sent
            // only when the joined text is non-empty, so an empty list reports nothing.
            boolean contains = this.orderHandler.containsAnyTransNo(orderNos);
            if (!TextUtils.isEmpty(orderBuilder.toString())) {
                StatReporter.reportEvent(this.mContext, StringDecoder.decode(new byte[]{}, 142),
                        contains ? StringDecryptKt.decode(new byte[]{}, 199) : StringDecryptKt.decode(new byte[]{}, 169),
                        orderBuilder.toString());
            }
        }

    }
}
