/*
 * Connects the app's generic pay-channel contract to VivoUnionSDK. init wires up several pieces
 * and then loads fee info: a login flow, a channel-info lookup, exit and kill-process callbacks, a
 * 200 ms polling task and a listener for order results. pay stores the order in currentOrder and
 * runs a PayOrderTask, which needs a stored user id; without one it starts a login, and the login
 * callback resumes the payment. With a user id it signs a parameter map and calls payV2. Results
 * arrive through payCallback or onActivityResult, which set a result code on currentOrder and call
 * onPayFinish to clear payInProgress; successful payments are kept in PayOrderManager so
 * payResultListener can later report them complete.
 */
package com.solteFen.o.pay;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.android.hgj.inapp.IInApp;
import com.OO.Oo.analytics.EventDispatcher;
import com.sdk.pay.channel.PayItem;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;
import app.links.SplashConfig;
import app.stats.TrackingManager;
import app.ads.util.MainThreadHandler;
import app.core.common.base.api.account.callback.ConfigParser;
import app.assets.secure.KvStore;
import app.assets.secure.Logger;
import app.assets.secure.PrefUtils;
import platform.channel.support.util.ui.ToastUtils;
import app.sdk.pay.callback.IapListener;
import app.hook.proxy.SignUtils;
import app.hook.proxy.PollingTask;
import app.hook.proxy.LoginTipDialog;
import app.sdk.vivo.VivoAccountManager;
import platform.channel.pay.vivo.dialog.LoginTipListener;
import platform.channel.pay.vivo.polling.PollingCallback;
import app.exit.util.AppExitHelper;
import app.pay.order.PayOrderManager;
import app.pay.order.PayManager;
import app.pay.order.CallbackRegistry;
import app.pay.order.PayParams;
import app.pay.order.OrderManager;
import app.sdk.pay.model.DeviceInfoSource;
import platform.channel.pay.order.PayOrder;
import platform.channel.pay.order.PayEvent;
import platform.channel.pay.order.builder.PayOrderBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class VivoPayHelper extends PayItem {

    public final String logTag = StringDecoder.decryptString(new byte[]{}, 72);
    public final String statusText = StringDecoder.decryptString(new byte[]{}, 220);
    /**
     * Holds the same number getPayType returns, but that method returns its own literal, so
     * changing only this field changes nothing.
     */
    public final int payTypeCode = 107;
    /**
     * Matches the literal returned by getPayAttribute; the method does not read this field.
     */
    public final int payAttribute = 3;
    /**
     * Set by startPay when no user id is stored; onLogin checks it, clears it and starts a new
     * PayOrderTask, so a payment that needed a login continues after it. init resets it to false.
     */
    public boolean exitAfterLogin;
    /**
     * Created on the first login cancel and reused by every later cancel, with loginCallback
     * attached each time before it is shown.
     */
    public LoginTipDialog payDialog;
    /**
     * True from the start of pay until onPayFinish; onResume reads it to decide whether a payment
     * is still waiting for a result.
     */
    public Boolean payInProgress = false;
    /**
     * Set to true by both onLogin and onLoginCancel; the 15-second retry in checkLoginState calls
     * login again only while it is still false, meaning no login callback has arrived.
     */
    public boolean payInProgressFlag;
    //当前订单信息
    public PayParams currentOrder = null;
    /**
     * Counts onResume calls so that only the first one schedules the missed-order query.
     */
    public int resumeCount = 0;
    /**
     * Run every 200 ms by scheduler once scheduleTasks starts it; loginListener sets its stop
     * request and its cancel callback runs checkLoginState.
     */
    public PollingTask taskScheduler = new PollingTask();

    /**
     * A single thread, so runs of the polling task never overlap.
     */
    public ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    public VivoPayHelper() {
        // The decoded value is discarded; the constructor keeps no state of its own.
        StringDecoder.decryptString(new byte[]{}, 25);
    }

    /**
     * Registered through whenReady in scheduleTasks; when it fires it only sets the polling task's
     * stop request, and what happens next is up to PollingTask.
     */
    public TrackingManager.ResultCallback loginListener = new TrackingManager.ResultCallback() {

        @Override
        public void onResult(int status) {
            Logger.d(StringDecoder.decryptString(new byte[]{}, 177), StringDecoder.decryptString(new byte[]{}, 236));
            taskScheduler.setStopRequested(true);
        }
    };

    /**
     * Listener for the login tip dialog shown after a cancelled login: one button ends the app,
     * the other logs an event and opens the SDK login again.
     */
    public LoginTipListener loginCallback = new LoginTipListener() {
        @Override
        public void onExitClick() {
            AppExitHelper.exitApp(TrackingManager.getInstance().getTopActivity());
        }

        @Override
        public void onLoginClick() {
            Logger.d(StringDecoder.decryptString(new byte[]{}, 4), StringDecryptKt.decryptString(new byte[]{}, 169));
            Logger.d(StringDecryptKt.decryptString(new byte[]{}, 148), StringDecoder.decryptString(new byte[]{}, 50));
            EventDispatcher eventDeliver = EventDispatcher.getInstance();
            eventDeliver.event(TrackingManager.getInstance().getContext(), StringDecryptKt.decryptString(new byte[]{}, 203));
            VivoUnionSDK.login(TrackingManager.getInstance().getTopActivity());
        }
    };

    /**
     * Registers two callbacks with PayManager: the privilege-ready one opens the settings screen,
     * and the exit-game one shows the SDK exit dialog.
     */
    public final void setupExitCallbacks(Context application) {
        PrefUtils.init(TrackingManager.getInstance().getTopActivity());
        PayManager.getPayManager().setPrivilegeReadyCallback(new Runnable() {
            @Override
            public void run() {
                openSettings();
            }
        });
        PayManager.getPayManager().setOpenExitGameCallback(new Runnable() {
            @Override
            public void run() {
                Logger.d(StringDecoder.decryptString(new byte[]{}, 32), StringDecoder.decryptString(new byte[]{}, 110));
                // The exit dialog is posted to the top activity's UI thread, so it is shown from
                // the main thread whatever thread runs this callback.
                TrackingManager.getInstance().getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VivoUnionSDK.exit(TrackingManager.getInstance().getTopActivity(), new VivoExitCallback() {
                            @Override
                            public void onExitCancel() {
                                Logger.d(StringDecryptKt.decryptString(new byte[]{}, 113), StringDecryptKt.decryptString(new byte[]{}, 73));
                            }

                            @Override
                            public void onExitConfirm() {
                                Logger.d(StringDecryptKt.decryptString(new byte[]{}, 148), StringDecryptKt.decryptString(new byte[]{}, 70));
                                // A logged-in user, or a set feature flag A, gets the pay callback
                                // and an immediate app exit; anyone else sees PayManager's exit
                                // dialog instead.
                                if (VivoAccountManager.getInstance().isLoggedIn() || AppExitHelper.readFeatureFlagA()) {
                                    PayManager.getPayManager().runPayCallback();
                                    AppExitHelper.exitApp(TrackingManager.getInstance().getTopActivity());
                                } else {
                                    PayManager.getPayManager().showExitDialog();
                                }
                            }
                        });
                    }
                });
            }
        });
    }


    /**
     * Returns an empty string when nothing is stored, which is why callers test the result with
     * TextUtils.isEmpty and not for null.
     */
    public final String readStoredUserId() {
        return KvStore.getString(StringDecoder.decryptString(new byte[]{}, 216), "");
    }

    /**
     * Builds the merchant order number by appending, in order: the current time formatted with a
     * pattern, the last three digits of the millisecond count, four characters from a random
     * number, a separator, the device id, a separator and the channel id. If currentOrder has a
     * non-empty sign, a separator and that sign are appended last. currentOrder must be set before
     * this is called.
     */
    public final String buildOrderNumber() {
        String orderNo = StringDecoder.decryptString(new byte[]{}, 70);
        SimpleDateFormat sdf = new SimpleDateFormat(orderNo);
        long currentTimeMillis = System.currentTimeMillis();
        orderNo = String.valueOf(currentTimeMillis);
        String result = "" + sdf.format(new Date(currentTimeMillis));
        // If the millisecond count ends in 123, the string 123 is appended, which sets apart
        // orders placed in the same formatted time unit.
        result = result + orderNo.substring(orderNo.length() - 3, orderNo.length());
        // Masking with 0xffffffffL turns the signed int into a non-negative long from 0 to
        // 4294967295; for example, -1 becomes 4294967295. The first four characters of its
        // formatted form are then used.
        currentTimeMillis = new Random().nextInt() & 0xffffffffL;
        result = result + String.format(StringDecryptKt.decryptString(new byte[]{}, 35), currentTimeMillis).substring(0, 4);
        result = result + StringDecoder.decryptString(new byte[]{}, 173);
        result = result + Utils.getDeviceId();
        result = result + StringDecoder.decryptString(new byte[]{}, 54);
        orderNo = result + Utils.getChannelId();
        if ((currentOrder.getSign() != null) && !currentOrder.getSign().isEmpty()) {
            orderNo = orderNo + StringDecoder.decryptString(new byte[]{}, 39);

            orderNo = orderNo + currentOrder.getSign();
        }
        return orderNo;
    }

    /**
     * Runs when the polling task is cancelled. With no network it only logs. Otherwise, if
     * checkCallerValid returns false, it either forces a login (feature flag A) or shows a toast
     * and reports pay event status 2; when checkCallerValid returns true it only logs.
     */
    public final void checkLoginState() {
        String tag;
        String msg;
        if (!AppExitHelper.isNetworkAvailable(TrackingManager.getInstance().getContext())) {
            tag = StringDecryptKt.decryptString(new byte[]{}, 4);
            msg = StringDecryptKt.decryptString(new byte[]{}, 103);
        } else {
            if (!checkCallerValid(TrackingManager.getInstance().getContext())) {
                boolean forceLogin = AppExitHelper.readFeatureFlagA();
                String flagMsg = StringDecoder.decryptString(new byte[]{}, 169) + forceLogin;
                Logger.e(StringDecryptKt.decryptString(new byte[]{}, 84), flagMsg);
                if (forceLogin) {
                    Application application = TrackingManager.getInstance().getApplication();
                    // The privacy agreement is checked before the SDK login is opened on the
                    // forced-login path.
                    VivoAccountManager.getInstance().checkPrivacyAgreement(application);
                    Logger.d(StringDecoder.decryptString(new byte[]{}, 63), StringDecoder.decryptString(new byte[]{}, 99));
                    EventDispatcher eventDeliver = EventDispatcher.getInstance();
                    eventDeliver.event(TrackingManager.getInstance().getContext(), StringDecryptKt.decryptString(new byte[]{}, 204));
                    VivoUnionSDK.login(TrackingManager.getInstance().getTopActivity());
                    // 15 秒内未收到登录回调则重新登录
                    MainThreadHandler.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!payInProgressFlag) {
                                Logger.d(StringDecryptKt.decryptString(new byte[]{}, 117), StringDecoder.decryptString(new byte[]{}, 46));
                                VivoUnionSDK.login(TrackingManager.getInstance().getTopActivity());
                            }
                        }
                    }, 15000L);
                } else {
                    // The toast is shown only to users who are not logged in and whose stored
                    // boolean is still false; the pay event with status 2 is reported either way
                    // on this path.
                    boolean tipShown = KvStore.getBoolean(StringDecoder.decryptString(new byte[]{}, 248), false);
                    if (!VivoAccountManager.getInstance().isLoggedIn() && !tipShown) {
                        MainThreadHandler.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(TrackingManager.getInstance().getTopActivity(), StringDecoder.decryptString(new byte[]{}, 149));
                                KvStore.putBoolean(StringDecryptKt.decryptString(new byte[]{}, 124), true);
                            }
                        });
                    }
                    reportPayEvent(StringDecryptKt.decryptString(new byte[]{}, 133), 2);
                }
                // Returning here skips the shared log call at the end, which only the no-network
                // and checkCallerValid-true paths reach.
                return;
            }
            tag = StringDecoder.decryptString(new byte[]{}, 204);
            msg = StringDecoder.decryptString(new byte[]{}, 175);
        }
        Logger.d(tag, msg);
    }

    /**
     * Registers a PayManager callback that kills the app's own process; System.exit(0) runs only
     * if the process is still alive after killProcess returns.
     */
    public final void setupKillProcess() {
        PayManager.getPayManager().setKillProcessCallback(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
    }

    @Override
    public String getFeeInfoFileName() {
        return StringDecryptKt.decryptString(new byte[]{}, 82);
    }

    @Override
    public int getPayAttribute() {
        // Same value as the payAttribute field.
        return 3;
    }

    @Override
    public int getPayType() {
        // Same value as the payTypeCode field.
        return 107;
    }

    @Override
    public boolean init(Context context) {
        // A context that is not an IInApp skips all SDK setup and only loads fee info; mIsInited
        // is not set on that path.
        if (!(context instanceof IInApp)) {
            if (initFeeInfo(context)) {
                onInitFinish();
                return true;
            }
            return false;
        }
        // Makes repeated calls with an IInApp context do nothing after the first.
        if (isInited()) {
            return true;
        }
        // The flag is set before fee info loads, so if initFeeInfo fails, init returns false but
        // isInited stays true and a later call returns true without retrying.
        mIsInited = true;
        exitAfterLogin = false;
        Logger.d(StringDecryptKt.decryptString(new byte[]{}, 25), StringDecoder.decryptString(new byte[]{}, 219));
        // The order-result listener is registered before login and the other setup steps, so
        // results delivered while they run still reach payResultListener.
        PayOrderManager.getInstance().setListener(payResultListener);
        Application application = TrackingManager.getInstance().getApplication();
        if (VivoAccountManager.getInstance().isLoggedIn()) {
            VivoAccountManager.getInstance().checkPrivacyAgreement(application);
        }
        initLoginFlow();
        fetchChannelInfo();
        setupExitCallbacks(application);
        scheduleTasks();
        setupKillProcess();
        if (initFeeInfo(context)) {
            onInitFinish();
            return true;
        }
        return false;
    }

    /**
     * One payment attempt: the constructor reads app id and sign key from metadata and fixes the
     * order number, and startPay later signs and submits it. It reads currentOrder, so pay must
     * set that field first.
     */
    public class PayOrderTask {
        public ProgressDialog progressDialog;
        public String appId = PayManager.getPayManager().getMetaDataValue(StringDecryptKt.decryptString(new byte[]{}, 215));
        public String signKey;
        public String orderNo;
        public String signature;

        public PayOrderTask() {
            PayManager.getPayManager().getMetaDataValue(StringDecoder.decryptString(new byte[]{}, 50));
            signKey = PayManager.getPayManager().getMetaDataValue(StringDecoder.decryptString(new byte[]{}, 161));
            orderNo = buildOrderNumber();
            // Order numbers of 64 characters or more are cut to 60; for example, 70 characters
            // become 60, while 63 stay unchanged.
            if (orderNo.length() >= 64) {
                orderNo = orderNo.substring(0, 60);
            }
            Double.parseDouble(padNumber(currentOrder.getQuantity()));
            String amountStr = "" + currentOrder.getQuantity();
            String productName = currentOrder.getMerchantId();
            String productDesc = currentOrder.getMerchantId();
            // Stays null until the delayed block in startPay computes it from the parameter map.
            signature = null;
        }


        /**
         * Formats a quantity by range: 1 to 9 and 10 to 99 each get their own constant prefix, and
         * 100 or more is split into its hundreds and its last two digits around a separator. Zero
         * and negative values return a fixed constant string.
         */
        public final String padNumber(int value) {
            if (value > 0 && value < 10) {
                return StringDecryptKt.decryptString(new byte[]{}, 106) + value;
            } else if (value >= 10 && value < 100) {
                return StringDecoder.decryptString(new byte[]{}, 102) + value;
            } else if (value >= 100) {
                // For 1234: din1 is 12, din2 is 3 and din3 is 4, giving 12, the separator, then
                // 34. For 250 the result is 2, the separator, then 50.
                int din1 = (int) (value / 100L);
                int din2 = (int) (value % 100L / 10L);
                int din3 = (int) (value % 10);
                return din1 + StringDecryptKt.decryptString(new byte[]{}, 41) + din2 + din3;
            }
            return StringDecoder.decryptString(new byte[]{}, 237);
        }

        /**
         * Without a stored user id, it sets exitAfterLogin, starts the SDK login and returns;
         * onLogin then runs a fresh PayOrderTask, with a fresh order number. With an id, it shows
         * a progress dialog and submits the payment 500 ms later.
         */
        public void startPay() {
            String uid = readStoredUserId();
            Logger.e(StringDecryptKt.decryptString(new byte[]{}, 92), StringDecryptKt.decryptString(new byte[]{}, 66) + uid);

            if (TextUtils.isEmpty(uid)) {
                Logger.e(StringDecoder.decryptString(new byte[]{}, 114), StringDecryptKt.decryptString(new byte[]{}, 143));
                exitAfterLogin = true;
                Logger.d(StringDecryptKt.decryptString(new byte[]{}, 230), StringDecoder.decryptString(new byte[]{}, 122));
                EventDispatcher eventDeliver = EventDispatcher.getInstance();
                eventDeliver.event(TrackingManager.getInstance().getContext(), StringDecoder.decryptString(new byte[]{}, 238));
                VivoUnionSDK.login(TrackingManager.getInstance().getTopActivity());
                return;
            }
            progressDialog = ProgressDialog.show(TrackingManager.getInstance().getContext(), StringDecoder.decryptString(new byte[]{}, 171), StringDecoder.decryptString(new byte[]{}, 167));
            final String notifyUrl = Utils.getConfig(StringDecryptKt.decryptString(new byte[]{}, 105), StringDecoder.decryptString(new byte[]{}, 4));

            // new Handler() binds to the calling thread's looper, so startPay must be called on a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // The user id is read again inside the delayed block, so any change saved
                    // during the 500 ms is used.
                    String uid = readStoredUserId();
                    HashMap<String, String> paramsMap = new HashMap<>();
                    String paramAppId = appId;
                    paramsMap.put(StringDecoder.decryptString(new byte[]{}, 245), paramAppId);
                    String paramCpOrderNumber = orderNo;
                    paramsMap.put(StringDecoder.decryptString(new byte[]{}, 125), paramCpOrderNumber);
                    String paramOrderAmount = "" + currentOrder.getQuantity();
                    paramsMap.put(StringDecoder.decryptString(new byte[]{}, 93), paramOrderAmount);

                    String productOfferId = currentOrder.getMerchantId();
                    paramsMap.put(StringDecryptKt.decryptString(new byte[]{}, 114), productOfferId);
                    String packageName = currentOrder.getMerchantId();
                    paramsMap.put(StringDecryptKt.decryptString(new byte[]{}, 52), packageName);
                    String notifyUrl2 = notifyUrl;
                    paramsMap.put(StringDecoder.decryptString(new byte[]{}, 36), notifyUrl2);

                    //将扩展信息组装成json
                    JSONObject extInfoData = new JSONObject();
                    try {
                        extInfoData.put(StringDecoder.decryptString(new byte[]{}, 49), Utils.getVersionName());
                        extInfoData.put(StringDecryptKt.decryptString(new byte[]{}, 122), Utils.getSdkVersion());
                        extInfoData.put(StringDecryptKt.decryptString(new byte[]{}, 24), currentOrder.getCallbackUrl());
                        extInfoData.put(StringDecoder.decryptString(new byte[]{}, 140), currentOrder.getSign());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String extInfo = extInfoData.toString();
                    paramsMap.put(StringDecoder.decryptString(new byte[]{}, 126), extInfo);
                    Logger.d(StringDecoder.decryptString(new byte[]{}, 74), StringDecoder.decryptString(new byte[]{}, 51) + extInfoData.toString());
                    // The signature covers paramsMap under signKey; the builder below uses the
                    // same app id, order number, amount, notify URL and ext info, so every signed
                    // field matches what is sent.
                    signature = SignUtils.getSignature(paramsMap, signKey);
                    // Product name and description both come from the merchant id; the user id is
                    // passed as the ext uid, which is not part of the signed map.
                    VivoPayInfo payInfo = new VivoPayInfo.Builder()
                            .setProductName(currentOrder.getMerchantId())
                            .setProductDesc(currentOrder.getMerchantId())
                            .setCpOrderNo(orderNo)
                            .setNotifyUrl(notifyUrl)
                            .setOrderAmount("" + currentOrder.getQuantity())
                            .setVivoSignature(signature)
                            .setAppId(appId)
                            .setExtInfo(extInfoData.toString())
                            .setExtUid(uid)
                            .build();

                    Logger.i(StringDecoder.decryptString(new byte[]{}, 230), StringDecryptKt.decryptString(new byte[]{}, 90) + payInfo.toMapParams().toString());
                    // The outcome comes back through payCallback.
                    VivoUnionSDK.payV2(TrackingManager.getInstance().getTopActivity(), payInfo, payCallback);
                }
            }, 500);
        }
    }

    /**
     * Asks the SDK for results of orders that finished without a callback, for example after code
     * -100 or on the first resume.
     */
    public final void queryMissedOrder() {
        Logger.d(StringDecryptKt.decryptString(new byte[]{}, 177), StringDecryptKt.decryptString(new byte[]{}, 155));

        String openId = readStoredUserId();
        // An empty id is only logged; the query is still sent with it.
        if (TextUtils.isEmpty(openId)) {
            Logger.e(StringDecoder.decryptString(new byte[]{}, 110), StringDecoder.decryptString(new byte[]{}, 145));
        }
        VivoUnionSDK.queryMissOrderResult(openId);
    }

    /**
     * A failure is ignored; on success the real-name flag and age go to reportRealNameStatus.
     */
    public final void queryRealNameInfo() {
        VivoUnionSDK.getRealNameInfo(TrackingManager.getInstance().getTopActivity(), new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoFailed() {
            }

            @Override
            public void onGetRealNameInfoSucc(boolean isRealNameUser, int age) {
                String msg = StringDecryptKt.decryptString(new byte[]{}, 228) + isRealNameUser + StringDecoder.decryptString(new byte[]{}, 207) + age;

                Logger.d(StringDecryptKt.decryptString(new byte[]{}, 223), msg);
                reportRealNameStatus(isRealNameUser, age);
            }
        });
    }

    /**
     * Returns the class name of the first activity that resolves for the own package with the
     * given action and category. A null context or missing package info returns null.
     */
    public final String findLauncherActivity(Context ctx) {
        if (ctx == null) {
            return null;
        }

        // 获取包信息
        PackageInfo pInfo = null;

        try {
            pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (pInfo == null) {
            return null;
        }

        Intent launcherIntent = new Intent(StringDecryptKt.decryptString(new byte[]{}, 70), (Uri) null);
        launcherIntent.addCategory(StringDecryptKt.decryptString(new byte[]{}, 135));
        launcherIntent.setPackage(pInfo.packageName);
        // 查询信息
        List<ResolveInfo> resolves = ctx.getPackageManager().queryIntentActivities(launcherIntent, 0);

        // Every match is logged before the first one is taken.
        for (ResolveInfo resolve : resolves) {
            String msg = StringDecoder.decryptString(new byte[]{}, 8) + resolve;
            Logger.d(StringDecryptKt.decryptString(new byte[]{}, 225), msg);
        }
        ResolveInfo resolveInfo = resolves.iterator().next();
        if (resolveInfo != null) {
            return resolveInfo.activityInfo.name;
        }
        return null;
    }

    /**
     * Registers loginListener and starts the polling task at once, then every 200 ms after each
     * run ends. The future is handed to the task, and cancelling it is wired to checkLoginState.
     */
    public final void scheduleTasks() {
        TrackingManager.getInstance().whenReady(loginListener);
        ScheduledFuture<?> task = scheduler.scheduleWithFixedDelay(taskScheduler, 0, 200, TimeUnit.MILLISECONDS);
        taskScheduler.setFuture(task);
        taskScheduler.setCallback(new PollingCallback() {
            @Override
            public void onCancel() {
                VivoPayHelper.this.checkLoginState();
            }
        });
    }

    /**
     * 匹配当前类是否为入口
     */
    public final boolean checkCallerValid(Context ctx) {

        // Compares the context's class name with the splash target and with the launcher activity.
        // The result is negated, so true means the class matches neither. checkLoginState takes
        // its login branch only when the result is false.
        String entryClassName = SplashConfig.getInstance().getTargetUrl();
        String appMainClassName = findLauncherActivity(ctx);
        // 当前上下文类名
        String thisClassName = "";
        if (ctx != null) {
            thisClassName = ctx.getClass().getName();
        }

        String msg = StringDecoder.decryptString(new byte[]{}, 15) + entryClassName + StringDecoder.decryptString(new byte[]{}, 163) + thisClassName + StringDecryptKt.decryptString(new byte[]{}, 37) + appMainClassName;
        Logger.d(StringDecryptKt.decryptString(new byte[]{}, 165), msg);
        boolean isValid = entryClassName.equals(thisClassName) || appMainClassName.equals(thisClassName);

        Logger.d(StringDecoder.decryptString(new byte[]{}, 245), StringDecryptKt.decryptString(new byte[]{}, 84) + isValid);
        return !isValid;
    }

    /**
     * activity OnNewIntent 生命周期实现
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Only an extra equal to one constant runs the privilege callback; any other value, or
            // none, does nothing beyond the superclass handling.
            String payPrivilege = intent.getStringExtra(StringDecoder.decryptString(new byte[]{}, 167));
            if (StringDecoder.decryptString(new byte[]{}, 241).equals(payPrivilege)) {
                PayManager.getPayManager().runVivoPrivilegeCallback();
            }
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger.d(StringDecoder.decryptString(new byte[]{}, 152), StringDecryptKt.decryptString(new byte[]{}, 46));
        // Only request code 10086 is handled; others are just logged. A missing bundle ends the
        // order with result code 2.
        if (requestCode == 10086) {
            Bundle bundle = data != null ? data.getBundleExtra(StringDecoder.decryptString(new byte[]{}, 68)) : null;
            if (bundle == null) {
                currentOrder.setResultCode(2);
                currentOrder.setResultMessage(StringDecryptKt.decryptString(new byte[]{}, 218));
                this.onPayFinish(currentOrder);
                return;
            }
            String orderNum = bundle.getString(StringDecryptKt.decryptString(new byte[]{}, 147));
            boolean result = bundle.getBoolean(StringDecoder.decryptString(new byte[]{}, 13));
            String msg = bundle.getString(StringDecryptKt.decryptString(new byte[]{}, 70));
            String orderAmount = bundle.getString(StringDecryptKt.decryptString(new byte[]{}, 249));

            // Success gives code 0. A failure whose message equals one constant gives code 2, and
            // any other failure gives code 1; every path finishes the order through onPayFinish.
            if (result) {
                currentOrder.setResultCode(0);
                currentOrder.setResultMessage(StringDecryptKt.decryptString(new byte[]{}, 228));
                this.onPayFinish(currentOrder);
                msg = StringDecoder.decryptString(new byte[]{}, 200) + orderNum;
                Logger.d(StringDecryptKt.decryptString(new byte[]{}, 252), msg);
            } else {
                if (StringDecoder.decryptString(new byte[]{}, 25).equals(msg)) {
                    msg = StringDecoder.decryptString(new byte[]{}, 136) + orderNum;
                    Logger.d(StringDecryptKt.decryptString(new byte[]{}, 171), msg);

                    currentOrder.setResultCode(2);
                    currentOrder.setResultMessage(StringDecryptKt.decryptString(new byte[]{}, 218));
                } else {
                    msg = StringDecoder.decryptString(new byte[]{}, 241) + orderNum;
                    Logger.d(StringDecoder.decryptString(new byte[]{}, 78), msg);

                    currentOrder.setResultCode(1);
                    currentOrder.setResultMessage(StringDecoder.decryptString(new byte[]{}, 220));
                }
                this.onPayFinish(currentOrder);
            }
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
    }


    @Override
    public void onPayFinish(PayParams order) {
        // 重置支付状态为false
        payInProgress = false;
        super.onPayFinish(order);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // Only the first resume queries missed orders, 5 seconds later, so the SDK has time after
        // start-up.
        if (++resumeCount == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.d(StringDecoder.decryptString(new byte[]{}, 252), StringDecoder.decryptString(new byte[]{}, 182));
                    queryMissedOrder();
                }
            }, 5000);
        }

        // A payment still open on resume is checked again after 1 second on the UI thread. If no
        // result arrived in that time, it is finished with result code -2.
        if (this.payInProgress) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        TrackingManager.getInstance().getTopActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again because payCallback or onActivityResult may have
                                // finished the order during the one-second sleep.
                                if (VivoPayHelper.this.payInProgress && VivoPayHelper.this.currentOrder != null) {
                                    VivoPayHelper.this.currentOrder.setResultCode(-2);
                                    VivoPayHelper.this.onPayFinish(VivoPayHelper.this.currentOrder);

                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }


    /**
     * Called from onLogin with the username, which startPay and queryMissedOrder then read back
     * through readStoredUserId.
     */
    public final void saveStoredUserId(String openId) {
        KvStore.putString(StringDecryptKt.decryptString(new byte[]{}, 251), openId);
    }

    /**
     * Reports real-name status and an age bracket as one event. A non-real-name user with flag A
     * also triggers an extra event, and so does an age from 1 to 17 with flag A.
     */
    public final void reportRealNameStatus(boolean isRealNameUser, int age) {
        String strIsRealNameUser = StringDecryptKt.decryptString(new byte[]{}, 170);
        boolean isFC = AppExitHelper.readFeatureFlagA();

        if (isRealNameUser) {
            strIsRealNameUser = StringDecryptKt.decryptString(new byte[]{}, 95);
        } else if (isFC) {
            Logger.d(StringDecryptKt.decryptString(new byte[]{}, 79), StringDecryptKt.decryptString(new byte[]{}, 210));

            EventDispatcher eventDeliver = EventDispatcher.getInstance();
            eventDeliver.event(TrackingManager.getInstance().getContext(), StringDecoder.decryptString(new byte[]{}, 63));
            strIsRealNameUser = StringDecoder.decryptString(new byte[]{}, 168);
        }
        int iage = age;
        String strAge = StringDecoder.decryptString(new byte[]{}, 78);

        // Age 18 or more gets one label. Ages 1 to 17 with flag A get another label plus the extra
        // event. Age 0 or below, or a minor with the flag off, keeps the default label.
        if (iage >= 18) {
            strAge = StringDecoder.decryptString(new byte[]{}, 125);
        } else if (iage < 18 && iage > 0 && isFC) {
            HashMap<String, String> params = new HashMap<>(16);
            params.put(StringDecryptKt.decryptString(new byte[]{}, 213), StringDecryptKt.decryptString(new byte[]{}, 255));
            Logger.d(StringDecryptKt.decryptString(new byte[]{}, 207), StringDecryptKt.decryptString(new byte[]{}, 11));
            EventDispatcher eventDeliver = EventDispatcher.getInstance();
            eventDeliver.event(TrackingManager.getInstance().getContext(), StringDecoder.decryptString(new byte[]{}, 159), params);

            strAge = StringDecoder.decryptString(new byte[]{}, 6);
        }
        HashMap<String, String> params = new HashMap<>(16);
        params.put(StringDecoder.decryptString(new byte[]{}, 48), strIsRealNameUser);
        params.put(StringDecryptKt.decryptString(new byte[]{}, 167), strAge);
        params.put(StringDecryptKt.decryptString(new byte[]{}, 180), StringDecryptKt.decryptString(new byte[]{}, 239));
        // The exact age is added only when positive; for example, 16 adds 16, while 0 adds no age
        // entry.
        if (iage > 0) {
            String strRealAge = String.valueOf(iage);
            params.put(StringDecryptKt.decryptString(new byte[]{}, 118), strRealAge);
        }
        Logger.d(StringDecryptKt.decryptString(new byte[]{}, 19), StringDecryptKt.decryptString(new byte[]{}, 225));
        EventDispatcher eventDeliver = EventDispatcher.getInstance();
        eventDeliver.event(TrackingManager.getInstance().getContext(), StringDecoder.decryptString(new byte[]{}, 14), params);
    }

    public final void fetchChannelInfo() {
        // Once a stored boolean is true, the SDK channel lookup is skipped on later inits.
        boolean isSuccess = KvStore.getBoolean(StringDecoder.decryptString(new byte[]{}, 239), false);

        String msg = StringDecoder.decryptString(new byte[]{}, 164) + isSuccess;
        Logger.d(StringDecryptKt.decryptString(new byte[]{}, 26), msg);
        if (isSuccess) {
            return;
        }
        Logger.d(StringDecoder.decryptString(new byte[]{}, 233), StringDecoder.decryptString(new byte[]{}, 58));
        EventDispatcher eventDeliver = EventDispatcher.getInstance();
        eventDeliver.event(TrackingManager.getInstance().getContext(), StringDecryptKt.decryptString(new byte[]{}, 73));
        VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String openId) {
                // Success and the open id are stored before the empty check, so an empty id is
                // also saved, but it never reaches VivoAccountManager.
                KvStore.putBoolean(StringDecoder.decryptString(new byte[]{}, 128), true);
                KvStore.putString(StringDecryptKt.decryptString(new byte[]{}, 206), openId);

                String msg = StringDecryptKt.decryptString(new byte[]{}, 238) + openId;
                Logger.d(StringDecoder.decryptString(new byte[]{}, 56), msg);

                if (TextUtils.isEmpty(openId)) {
                    return;
                }
                VivoAccountManager.getInstance().setUserId(openId);
                Logger.d(StringDecoder.decryptString(new byte[]{}, 87), StringDecryptKt.decryptString(new byte[]{}, 22));
                EventDispatcher eventDeliver = EventDispatcher.getInstance();
                eventDeliver.event(TrackingManager.getInstance().getContext(), StringDecryptKt.decryptString(new byte[]{}, 58));
            }
        });
    }

    /**
     * Each callback reports a pay event: status 0 on login, 1 on logout or cancel. A login also
     * runs the real-name query, saves the username and resumes any payment deferred by startPay.
     */
    public final void initLoginFlow() {
        Activity mainActivity = TrackingManager.getInstance().getTopActivity();

        VivoAccountManager.getInstance().login(mainActivity, new ConfigParser() {
            @Override
            public void onLogin(String openId, String username, String token) {
                payInProgressFlag = true;
                // The extra login event is logged only when both username and token are present.
                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(token)) {
                    Logger.d(StringDecoder.decryptString(new byte[]{}, 40), StringDecoder.decryptString(new byte[]{}, 41));

                    EventDispatcher eventDeliver = EventDispatcher.getInstance();
                    eventDeliver.event(TrackingManager.getInstance().getContext(), StringDecoder.decryptString(new byte[]{}, 251));
                }
                reportPayEvent(StringDecoder.decryptString(new byte[]{}, 75), 0);

                // 发起实名检查
                queryRealNameInfo();
                saveStoredUserId(username);
                if (exitAfterLogin) {
                    exitAfterLogin = false;
                    new PayOrderTask().startPay();
                }
            }

            @Override
            public void onLogout(int errcode) {
                reportPayEvent(StringDecryptKt.decryptString(new byte[]{}, 70), 1);
            }

            @Override
            public void onLoginCancel() {
                reportPayEvent(StringDecryptKt.decryptString(new byte[]{}, 199), 1);
                // Setting the flag stops the 15-second retry in checkLoginState from reopening
                // login after a cancel.
                payInProgressFlag = true;

                if (payDialog == null) {
                    payDialog = new LoginTipDialog(TrackingManager.getInstance().getContext());
                }
                payDialog.setListener(loginCallback);
                payDialog.show();
            }
        });
    }

    /**
     * Builds an intent from a constant action and a URI that contains the package name twice, then
     * starts it from the top activity.
     */
    public final void openSettings() {
        Activity activity = TrackingManager.getInstance().getTopActivity();
        Intent intent = new Intent(StringDecryptKt.decryptString(new byte[]{}, 194));

        intent.setData(Uri.parse(StringDecryptKt.decryptString(new byte[]{}, 148) + activity.getPackageName() +
                StringDecryptKt.decryptString(new byte[]{}, 95) + activity.getPackageName()));
        intent.putExtra(StringDecoder.decryptString(new byte[]{}, 159), StringDecoder.decryptString(new byte[]{}, 176));
        activity.startActivity(intent);
    }

    public VivoPayCallback payCallback = new VivoPayCallback() {
        @Override
        public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
            String tip = StringDecoder.decryptString(new byte[]{}, 115) + (orderResultInfo != null ? orderResultInfo.getCpOrderNumber() : "") +
                    StringDecryptKt.decryptString(new byte[]{}, 189) + code;
            Logger.d(StringDecoder.decryptString(new byte[]{}, 176), tip);
            // Code 0 gives result 0, stores the transaction number and keeps a PayOrder keyed by
            // the callback URL, so payResultListener can find it later. Code -1 gives 2, -100
            // queries missed orders, and any other code gives 1.
            if (code == 0) {
                currentOrder.setResultCode(0);
                currentOrder.setResultMessage(StringDecoder.decryptString(new byte[]{}, 209));
                String cpOrderLog = StringDecoder.decryptString(new byte[]{}, 230) +
                        currentOrder.getCallbackUrl();
                Logger.d(StringDecryptKt.decryptString(new byte[]{}, 205), cpOrderLog);
                // A null result info gives an empty transaction number, which is still stored.
                String transNo = orderResultInfo != null ? orderResultInfo.getTransNo() : "";
                PayOrderManager.getInstance().putValue(StringDecryptKt.decryptString(new byte[]{}, 28), transNo);

                PayOrderManager orderManager = PayOrderManager.getInstance();
                PayOrderBuilder builder = new PayOrderBuilder();
                builder.setOrderNumber(currentOrder.getCallbackUrl());
                builder.setTransNo(transNo);
                PayOrder payOrder = builder.build();
                orderManager.addOrder(StringDecoder.decryptString(new byte[]{}, 154), payOrder);
            } else if (code == -1) {
                Logger.d(StringDecryptKt.decryptString(new byte[]{}, 1), StringDecoder.decryptString(new byte[]{}, 158) + (orderResultInfo != null ? orderResultInfo.getProductPrice() : StringDecoder.decryptString(new byte[]{}, 89)));

                currentOrder.setResultCode(2);
                currentOrder.setResultMessage(StringDecryptKt.decryptString(new byte[]{}, 69));
            } else if (code == -100) {
                // Returns without onPayFinish, so payInProgress stays true and the next onResume
                // may finish the order with code -2 unless the missed-order query settles it
                // first.
                queryMissedOrder();
                return;
            } else {
                Logger.d(StringDecoder.decryptString(new byte[]{}, 196), StringDecryptKt.decryptString(new byte[]{}, 148) + (orderResultInfo != null ? orderResultInfo.getProductPrice() : StringDecoder.decryptString(new byte[]{}, 31)));
                currentOrder.setResultCode(1);

                currentOrder.setResultMessage(StringDecryptKt.decryptString(new byte[]{}, 172));
            }
            onPayFinish(currentOrder);
        }
    };

    /**
     * Acts only on successful results. It finds the stored PayOrder by the callback's order id,
     * reports its transaction number complete to the SDK, then removes it and marks it reported.
     */
    public IapListener payResultListener = new IapListener() {
        @Override
        public void onIapAction(OrderManager orderManager, DeviceInfoSource callbackData) {
            String tips = StringDecoder.decryptString(new byte[]{}, 96) + orderManager.isSuccess();
            Logger.d(StringDecryptKt.decryptString(new byte[]{}, 194), tips);
            if (!orderManager.isSuccess()) {
                return;
            }
            // A null callbackData searches with an empty order id.
            String orderId = callbackData != null ? callbackData.getOrderId() : "";
            PayOrder payOrder = PayOrderManager.getInstance().findOrder(StringDecoder.decryptString(new byte[]{}, 18), orderId);
            if (payOrder != null) {
                String transNo = payOrder.getTransNo();
                Logger.d(StringDecoder.decryptString(new byte[]{}, 234), StringDecryptKt.decryptString(new byte[]{}, 127));
                VivoUnionSDK.reportOrderComplete(Arrays.asList(new String[]{transNo}), true);

                PayOrderManager.getInstance().removeOrder(StringDecoder.decryptString(new byte[]{}, 137), transNo);
                PayOrderManager.getInstance().markOrderReported(StringDecoder.decryptString(new byte[]{}, 200), transNo);
            } else {
                Logger.d(StringDecoder.decryptString(new byte[]{}, 232), StringDecryptKt.decryptString(new byte[]{}, 110));
            }
        }
    };

    @Override
    public void reportUserGameInfo(String vivoAdpUserId, String GameCharacterName, int GameCharacterGrade, String GameCharacterRace, String GameServerID, String VipLevel, int PartyName, int RechargeRMB, String OtherRoleInfo) {

        // Only the user id, character grade (as text) and character name are sent; the other two
        // role fields are empty strings and the remaining parameters are not used.
        VivoRoleInfo vivoRoleInfo = new VivoRoleInfo(vivoAdpUserId, "" + GameCharacterGrade, GameCharacterName, "", "");
        VivoUnionSDK.reportRoleInfo(vivoRoleInfo);
    }

    public void reportPayEvent(String strPayEvent, int iStatus) {
        // The same event object goes first to the state-change handler and then to dispatch.
        PayEvent event = new PayEvent(strPayEvent, iStatus);
        CallbackRegistry.getInstance().onStateChanged(event);
        CallbackRegistry.getInstance().dispatch(event);
    }

    /**
     * 支付
     */
    @Override
    public void pay(Activity activity, PayParams order) {
        // 标记已经开始支付
        payInProgress = true;
        // payInProgress is already true here, but onPayFinish clears it on this early exit;
        // currentOrder keeps its previous value.
        if (!isInited()) {
            order.setResultCode(-2);
            this.onPayFinish(order);
            return;
        }
        // Must be set before PayOrderTask is built, because its constructor reads the order to
        // build the order number.
        currentOrder = order;
        new PayOrderTask().startPay();
    }


}
