package app.cdkey;

import ad.manager.layout.NativeAdManager;
import app.launcher.BannerAdHelper;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleObserver;

import com.OO.Oo.analytics.EventDispatcher;
import com.app.survey.SurveyActivity;
import com.sdk.pay.channel.PayItem;
import com.socialagent.api.base.SocialAgent;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.torletor.manager.SocialManager;
import com.valvatec.ProtocolDialogActivity;
import com.xd.mjycmj.vivo.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import app.ads.util.MainThreadHandler;
import app.assets.secure.AssetReader;
import app.assets.secure.DeviceIdProvider;
import app.assets.secure.Logger;
import app.core.common.base.api.account.callback.OrderManager;
import app.cutout.impl.CutoutUtils;
import app.data.loader.DeviceIdManager;
import app.download.worker.TaskScheduler;
import app.exit.util.AppExitHelper;
import app.dialog.DialogUtils;
import app.launcher.data.LaunchParams;
import app.launcher.data.LoginNoticeDialog;
import app.links.ConfigStore;
import app.links.RemoteConfig;
import app.links.SplashConfig;
import app.assets.secure.DeviceUtils;
import app.http.client.HttpClient;
import app.http.client.HttpClientManager;
import app.http.client.HttpResponse;
import app.http.registry.AnalyticsService.OrderCallbackHolder;
import app.http.registry.ServiceLocator;
import app.lifecycle.ResultInfo;
import app.lifecycle.ResultInfoCallback;
import app.logging.LogManager;
import app.pay.order.OrderPayHelper;
import app.pay.order.PayManager;
import app.pay.order.PayParams;
import app.pay.order.XmlConfig;
import app.stats.ConfigReader;
import app.stats.TrackingManager;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;
import device.brand.strategy.DeviceStrategy;
import sdk.core.base.service.agreement.AgreementManager;

public class AdManager2 implements LifecycleObserver {
    public interface LoginCallback {
        void onResult(boolean success, String userInfo);
    }

    public interface ExitCallback {
        void onExit();
    }

    private static final String TAG = "AdManager2";
    private static final String SUB_CHANNEL_KEY = "sub_channel";
    private static final int PERMISSIONS_REQUEST = 1;
    private static final long SHOCK_TIME = 500;
    private static final String NOTIFICATION_CHANNEL = "game";

    private static AdManager2 instance;

    private Activity activity;
    private int hideAdFlag;
    private HashMap<String, String> deeplinkParams;
    private ExitCallback exitCallback;
    // keys work until the game says otherwise; gameKeyEnable is what the game last asked for
    private boolean keyEnable = true;
    private boolean gameKeyEnable = true;
    private Runnable pendingKeyEnable;
    private String gameName;
    private boolean forceUpdate;
    private boolean debug;
    private int domainType;
    private int gameConfigApp;
    // the last survey's and question page's result: 1 finished, 0 not (yet)
    private int surveyResState;
    private int questionResState;
    private final String launchSerial = UUID.randomUUID().toString();
    private String accountId;

    private AdManager2() {
    }

    public static synchronized AdManager2 getInstance() {
        if (instance == null) {
            instance = new AdManager2();
        }
        return instance;
    }

    public void initContext(Activity activity) {
        this.activity = activity;
    }

    public void setHideAdFlag(int flag) {
        hideAdFlag = flag;
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public void setDeeplinkParams(HashMap<String, String> deeplinkParams) {
        this.deeplinkParams = deeplinkParams;
    }

    public void setExitCallBack(ExitCallback callback) {
        exitCallback = callback;
    }

    /** Keys turn on or off now, or after delay ms; a later call cancels a pending one. */
    public void setKeyEnable(final boolean keyEnable, int delay) {
        // the activity's own onPause call comes after it stops being the resumed activity,
        // so a call while an activity is resumed is the game's
        if (TrackingManager.getInstance().getResumedActivity() != null) {
            gameKeyEnable = keyEnable;
        }
        MainThreadHandler.getHandler().removeCallbacks(pendingKeyEnable);
        pendingKeyEnable = null;
        if (delay <= 0) {
            this.keyEnable = keyEnable;
            return;
        }
        pendingKeyEnable = new Runnable() {
            @Override
            public void run() {
                AdManager2.this.keyEnable = keyEnable;
            }
        };
        MainThreadHandler.postDelayed(pendingKeyEnable, delay);
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    /** What the game last asked for, which the activity gives back on resume. */
    public boolean isKey() {
        return gameKeyEnable;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
        Logger.info(TAG, "game name " + gameName);
    }

    /** A forced update's dialog can't be put off: hideUpdateWin and the back key leave it. */
    public void setForceUpdate(boolean enable) {
        forceUpdate = enable;
        if (updateDialog != null) {
            updateDialog.setCancelable(!enable);
        }
    }

    public void contentLayoutMoveUp() { // screen cutout part
    }

    /** Keeps which of the game's configs the game runs with, for the parts that read it. */
    public void initGameConfig(int app) {
        gameConfigApp = app;
        Logger.info(TAG, "game config " + app);
    }

    public boolean CDKeyIsSupport() {
        return false; // CDKey part
    }

    /** Lets the game's own log lines (d) through, or holds them back. */
    public void setDebug(boolean debug) {
        this.debug = debug;
        Logger.info(TAG, "debug " + debug);
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
        EventDispatcher.getInstance().setAccountId(accountId);
    }

    public void showTipDialog(String title, String msg) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void loginAndGetUserInfo(final int type, final LoginCallback callback) {
        login(type, new LoginCallback() {
            @Override
            public void onResult(boolean success, String userInfo) {
                if (success) {
                    getUserInfo(type, callback);
                } else {
                    callback.onResult(false, userInfo);
                }
            }
        });
    }

    public void login(int type, LoginCallback callback) {
        SocialManager.getInstance().login(type, socialResult(callback));
    }

    // A social plug-in's result; none (no plug-in of that type) is a failure.
    private static ResultInfoCallback socialResult(final LoginCallback callback) {
        return new ResultInfoCallback() {
            @Override
            public void onResult(ResultInfo info) {
                callback.onResult(info != null && info.getCode() == 0, info == null ? "" : info.getMsg());
            }
        };
    }

    /** Closes the update dialog, unless the update is forced. */
    public void hideUpdateWin() {
        if (updateDialog != null && !forceUpdate) {
            updateDialog.dismiss();
        }
    }

    public void getUserInfo(int type, LoginCallback callback) {
        SocialManager.getInstance().updateUserInfo(type, socialResult(callback));
    }

    public void getWeChatInfo(int order_id) { // account and social part
    }

    public void downloadApp(String url) {
        TaskScheduler.getInstance(TrackingManager.getInstance().getContext()).schedule(new TaskScheduler.TaskParams(url));
    }

    public void closeMSGAD(String appCode) { // ad shell part
    }

    public void showMsgAD(String appCode, String placeCode) { // ad shell part
    }

    public boolean grantedPermission(String permission) {
        if (TextUtils.isEmpty(permission)) {
            return false;
        }
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void openWxCustomer(String corpId, String url, LoginCallback callback) {
        SocialManager.getInstance().openWxCustomer(corpId, url, socialResult(callback));
    }

    public void openUrl(String url) {
        NavigationHelper.getInstance().open(activity, url);
    }

    public void getInviteInfo() { // invite, pvp and net-cash part
    }

    public void inviteVisit() { // invite, pvp and net-cash part
    }

    public void inviteShare() { // invite, pvp and net-cash part
    }

    public void inviteBindWX(String userName, String userAva, String code, String inviteCode) { // invite, pvp and net-cash part
    }

    public void inviteWithDraw(int balance, float withdrawCash) { // invite, pvp and net-cash part
    }

    public void onPageStart(String pageName) {
        EventDispatcher.getInstance().onPageStart(pageName);
    }

    public void onPageEnd(String pageName) {
        EventDispatcher.getInstance().onPageEnd(pageName);
    }

    public void setNodeInfo(String info) { // analytics part
    }

    public String getAutoNodeInfo() {
        return ""; // analytics part
    }

    public void getInviteDrawList(int pageIndex, int pageSize) { // invite, pvp and net-cash part
    }

    public void getInviteDevoteList(int pageIndex, int pageSize) { // invite, pvp and net-cash part
    }

    public void openClientCenter(String corpId, String kfUrl, boolean showWxCustomer) { // H5 and web screens part
    }

    public void openPrivacyPolicy() {
        AgreementManager.getInstance().showPrivacyPolicy(activity, 0);
    }

    /** Answers the game's switch (code 4): the user settings' number under gameParameter, -1 when there is none. */
    public void setCommonParameter(String gameParameter) {
        EventBus.getDefault().post(new TemplatedMessage(4, gameParameter, AppExitHelper.getConfigInt(gameParameter)));
    }

    public String getChannel() {
        return Utils.getChannel();
    }

    public String getAppid() {
        return DeviceIdProvider.getSecondaryIdWithFallback(TrackingManager.getInstance().getContext());
    }

    public String getPrjid() {
        return DeviceIdProvider.getDeviceIdWithFallback(TrackingManager.getInstance().getContext());
    }

    public String getSignature() {
        return Utils.getSignature();
    }

    public boolean getAuditSwitch() {
        return AppExitHelper.getConfigInt("audit_switch") == 1;
    }

    /** text with each word that the policy config's keys list covered by as many '*'. */
    public String wordFilter(String text) {
        for (String word : app.policy.service.RemoteConfig.loadedKeys.keySet()) {
            if (!word.isEmpty()) {
                text = text.replace(word, new String(new char[word.length()]).replace('\0', '*'));
            }
        }
        return text;
    }

    /** Reads the kept keys list again and asks the keys' server for the app's list. */
    public void wordFilterUpdate() {
        new app.policy.service.RemoteConfig().restore();
    }

    public boolean identityCardVerification(String IdCrd) {
        return false; // account and social part
    }

    public void openExitGame() {
        OrderPayHelper.getInstance().openExitGame();
    }

    public boolean isSupportExit() {
        return OrderPayHelper.getInstance().isExitGame();
    }

    /** The game's exit callback hears it, then the app's tasks and process end. */
    public void applicationExit() {
        if (exitCallback != null) {
            exitCallback.onExit();
        }
        AppExitHelper.exitApp(activity);
    }

    public boolean redeemEnable() {
        return false; // CDKey part
    }

    public boolean isExistModule(String className) {
        return BannerAdHelper.isClassPresent(className);
    }

    public boolean isMoreGameBtn() {
        return AppExitHelper.getConfigInt("more_game_btn") == 1;
    }

    /** url on the host that the remote config's group appKey gives (its rule "host"); "" when it gives none. */
    public String getHostUrl(String url, String appKey) {
        return configUrl(appKey, "host", url);
    }

    /** url on the remote address that the remote config's group appKey gives (its rule "remote"); "" when none. */
    public String getRemoteUrl(String url, String appKey) {
        return configUrl(appKey, "remote", url);
    }

    public void openAuth() { // account and social part
    }

    public int authState() {
        return 0; // account and social part
    }

    public void setTrackArtifact(String type) { // analytics part
    }

    public void setTjParameter(String appkey) { // analytics part
    }

    public void TJEventValue(String appId, HashMap<String, String> value, int counter) {
        EventDispatcher.getInstance().eventValue(TrackingManager.getInstance().getContext(), appId, value, counter);
    }

    public void TJCustomEvent(String eventId) {
        EventDispatcher.getInstance().event(TrackingManager.getInstance().getContext(), eventId);
    }

    public void TJCustomEvent(String arg0, String label) {
        EventDispatcher.getInstance().event(TrackingManager.getInstance().getContext(), arg0, label);
    }

    public void TJCustomEvent(String arg0, HashMap<String, String> value) {
        EventDispatcher.getInstance().event(TrackingManager.getInstance().getContext(), arg0, value);
    }

    public void profileSignIn(String accountId, String acctype) {
        EventDispatcher.getInstance().profileSignIn(acctype, accountId);
    }

    public void profileSignOff() {
        EventDispatcher.getInstance().profileSignOff();
    }

    public void TJPay(double cash, double coin, int source) {
        EventDispatcher.getInstance().pay(cash, coin, source);
    }

    public void TJPayAndBuy(double pay, String extra, int is_type, double coin, int source) {
        EventDispatcher.getInstance().pay(pay, extra, is_type, coin, source);
    }

    public void buy(String item, int var1, double var2) {
        EventDispatcher.getInstance().buy(item, var1, var2);
    }

    public void bonus(String str1, int var1, double var2, int s) {
        EventDispatcher.getInstance().bonus(str1, var1, var2, s);
    }

    public void bonus(double bonus, int source) {
        EventDispatcher.getInstance().bonus(bonus, source);
    }

    public void use(String item, int var1, double var2) {
        EventDispatcher.getInstance().use(item, var1, var2);
    }

    public void TJChargeResult(String result) {
        OrderPayHelper.getInstance().TJChargeResult(result);
    }

    public void reportPayResult(String tran_id, int payType, int pay_source, int way) {
        OrderPayHelper.getInstance().reportPayResult(tran_id, payType, pay_source, way);
    }

    public void reportBalance(int money, int gold) { // analytics part
    }

    public void cashMoney(int way, String tran_id, String item_info, float money, int item_count) { // pay part
    }

    public void orderPay(int price) {
        OrderPayHelper.getInstance().orderPay("", price);
    }

    public void orderPay(String billingIndex) {
        OrderPayHelper.getInstance().orderPay(billingIndex);
    }

    public void orderPay(HashMap<String, String> payInfo) {
        OrderPayHelper.getInstance().orderPay(new HashMap<String, Object>(payInfo));
    }

    public void orderPay(int price, int pay_type) {
        OrderPayHelper.getInstance().orderPay("", price, pay_type, "");
    }

    public void orderPay(int price, String orderId) {
        OrderPayHelper.getInstance().orderPay("", price, getDefaultPayType(), "", orderId);
    }

    public void orderPay(int price, HashMap<String, String> payInfo) {
        OrderPayHelper.getInstance().orderPay(price, payInfo);
    }

    public void orderPay(String billingIndex, int price) {
        OrderPayHelper.getInstance().orderPay(billingIndex, price);
    }

    public void orderPay(String billingIndex, String orderId) {
        OrderPayHelper.getInstance().orderPay(billingIndex, orderId);
    }

    public void orderPay(int price, int pay_type, String orderId) {
        OrderPayHelper.getInstance().orderPay("", price, pay_type, "", orderId);
    }

    public void orderPay(String billingIndex, int price, String orderId) {
        OrderPayHelper.getInstance().orderPay(billingIndex, price, getDefaultPayType(), "", orderId);
    }

    public void orderPay(int product_id, int pay_type, int price, String orderId) {
        OrderPayHelper.getInstance().orderPay(String.valueOf(product_id), price, pay_type, "", orderId);
    }

    public void orderPay(String product_id, int pay_type, int price, String orderId) {
        OrderPayHelper.getInstance().orderPay(product_id, price, pay_type, "", orderId);
    }

    public void orderPay(int product_id, int pay_type, String product_name, String product_desc, int price,
            String orderId, String userData, String extra) {
        orderPay(product_id, pay_type, product_name, product_desc, price, orderId, userData, extra, "");
    }

    public void orderPay(String product_id, int pay_type, String product_name, String product_desc, int price,
            String orderId, String userData, String extra) {
        orderPay(product_id, pay_type, product_name, product_desc, price, orderId, userData, extra, "");
    }

    public void orderPay(int product_id, int pay_type, String product_name, String product_desc, int price,
            String orderId, String userData, String extra, String custom) {
        OrderPayHelper.getInstance().orderPay(String.valueOf(product_id), price, pay_type, product_name, orderId, 0, userData, extra,
                custom, product_desc);
    }

    public void orderPay(String product_id, int pay_type, String product_name, String product_desc, int price,
            String orderId, String userData, String extra, String custom) {
        OrderPayHelper.getInstance().orderPay(product_id, price, pay_type, product_name, orderId, 0, userData, extra,
                custom, product_desc);
    }

    public void orderPayWithType(int product_id, int pay_type, int price, String orderId) {
        OrderPayHelper.getInstance().orderPay(String.valueOf(product_id), price, pay_type, "", orderId);
    }

    public void orderPayWithType(String product_id, int pay_type, int price, String orderId) {
        OrderPayHelper.getInstance().orderPay(product_id, price, pay_type, "", orderId);
    }

    public void openAd(String adCode) {
        NativeAdManager.getInstance().requestAdByKey(adCode);
    }

    public void openAd(String Appcode, int aw, int ah, int xDis, int yDis) {
        NativeAdManager.getInstance().requestAdWithType(Appcode, 0, aw, ah);
    }

    public void closeAd(String adCode) {
        ad.manager.layout.AdManager2.getManager().dismissAd(adCode);
    }

    public void openYsAd(String appcode, int aw, int xDis, int format) { // ad shell part
    }

    public void openYsAdLimitSize(String appcode, int aw, int ah, int xDis, int yDis, int format) { // ad shell part
    }

    public void pullLaunchAppList(String url) { // links (facade)
    }

    public void share(HashMap<String, String> map) {
        SocialManager.getInstance().share(map);
    }

    /** Offers the other pay channels for the last order; nothing before an order. */
    public void showPayFailDialog() {
        PayParams last = OrderPayHelper.getInstance().getPayParams();
        if (last == null) {
            Logger.warn(TAG, "no order to pay again");
            return;
        }
        OrderPayHelper.getInstance().showPayFailDialog(activity, last);
    }

    @SuppressWarnings("deprecation")
    public void shockPhoneTime(long time) {
        if (time <= 0) {
            Logger.warn(TAG, "no vibration of " + time + " ms");
            return;
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(time, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(time);
        }
        Logger.info(TAG, "vibrate " + time + " ms");
    }

    public void shockPhone() {
        shockPhoneTime(SHOCK_TIME);
    }

    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    public boolean isAdBeOpenInLevel(String Appcode, int level) {
        return false; // ad shell part
    }

    public boolean isAdTypeExist(String Type) {
        return false; // ad shell part
    }

    public boolean isBillingPointExist(String billingPoint) {
        XmlConfig feeInfo = OrderPayHelper.getInstance().getDefaultFeeInfo();
        return feeInfo != null && feeInfo.findFirstEntry(billingPoint) != null;
    }

    /** 1 when an app took the link, 0 when none could. */
    public int openDeepLink(String deepLink) {
        if (TextUtils.isEmpty(deepLink)) {
            Logger.error(TAG, "no deep link to open");
            return 0;
        }
        return startView(Uri.parse(deepLink), null) ? 1 : 0;
    }

    private boolean startView(Uri uri, String pkgName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!TextUtils.isEmpty(pkgName)) {
            intent.setPackage(pkgName);
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "nothing opens " + uri + (pkgName == null ? "" : " in " + pkgName));
            return false;
        }
    }

    public void upLoadFile(String type, String path) { // download part
    }

    public void checkOrderId(String orderId) {
        OrderPayHelper.getInstance().checkOrderId(orderId);
    }

    public void updateOrderState(String csOrderId) { // pay part
    }

    public void updateOrderStateV3(String csOrderId) { // pay part
    }

    public void getOrderData(String orderId) { // pay part
    }

    public void getOrderDataV3(String orderId) { // pay part
    }

    public void getProdouctDataV3() { // pay part
    }

    public void getProdouctData() { // pay part
    }

    public void getLostOrderDataV3() { // pay part
    }

    public void getLostOrderData() { // pay part
    }

    /** The battery's charge, in percent. */
    public int getCurBatteryLev() {
        BatteryManager battery = (BatteryManager) TrackingManager.getInstance().getContext()
                .getSystemService(Context.BATTERY_SERVICE);
        return battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public int getSurveyResState() {
        return surveyResState; // H5 and web screens part
    }

    public int getQuestionResState() {
        return questionResState; // H5 and web screens part
    }

    public void openSurveyH5(String url) {
        openSurvey(url, new ResultDispatcher.ResultListener() {
            @Override
            public void onResponse(boolean isApproved) {
                surveyResState = isApproved ? 1 : 0;
            }
        });
    }

    public void openQuestionH5(String url) {
        openSurvey(url, new ResultDispatcher.ResultListener() {
            @Override
            public void onResponse(boolean isApproved) {
                questionResState = isApproved ? 1 : 0;
            }
        });
    }

    /** SurveyActivity shows the page and hands whether it was finished to the listener. */
    private void openSurvey(String url, ResultDispatcher.ResultListener listener) {
        ResultDispatcher.getInstance().setListener(listener);
        Intent intent = new Intent(activity, SurveyActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, 210), url); // the key SurveyActivity reads
        activity.startActivity(intent);
    }

    public void setSceneName(String sceneName) { // analytics part
    }

    public void startLevel(String sceneName) {
        EventDispatcher.getInstance().startLevel(sceneName);
    }

    public void finishLevel(String sceneName, String result) {
        EventDispatcher.getInstance().finishLevel(sceneName, result);
    }

    public void failLevel(String sceneName, String reason) {
        EventDispatcher.getInstance().failLevel(sceneName, reason);
    }

    public int getVideoLimitOpenNum() {
        return 0; // ad shell part
    }

    public void exposure(String adType, String subChannelId) { // analytics part
    }

    public void sumbitRankData(String type, int score, int rank_id, int openid, int subchannelId) { // account and social part
    }

    public void closeAutoPos(String appcode) { // ad shell part
    }

    public void openAutoPos(String appcode) { // ad shell part
    }

    /** Answers the game (the activity's first string event) with the user settings' holidays. */
    public void gameHolidays() {
        answerEvent(StringDecoder.decryptString(new byte[]{}, 172), StringDecoder.decryptString(new byte[]{}, 241), userConfig("holidays"));
    }

    /** Whether the default pay channel has started. */
    public boolean isPayReady() {
        PayItem item = PayManager.getPayManager().findPayItem(getDefaultPayType());
        return item != null && item.isInited();
    }

    public String getAppKey() {
        return DeviceIdProvider.getFallbackId(TrackingManager.getInstance().getContext());
    }

    public String getSubChannel() {
        return ConfigReader.getInstance().getValue(SUB_CHANNEL_KEY);
    }

    public void inviteGetRankInfo() { // invite, pvp and net-cash part
    }

    public void pvpGameStart(String matchId) { // invite, pvp and net-cash part
    }

    public void inviteADReport(int status) { // invite, pvp and net-cash part
    }

    public void invitePassReport(int status) { // invite, pvp and net-cash part
    }

    public void pvpAdReport(int status) { // invite, pvp and net-cash part
    }

    public void pvpTicketReport(int cutoffNum, int stageNum) { // invite, pvp and net-cash part
    }

    public void pvpLogin(String openId, String phoneNumber, String code) { // invite, pvp and net-cash part
    }

    public void pvpReceiveAward(String awardName) { // invite, pvp and net-cash part
    }

    public void pvpWithDraw(String matchId) { // invite, pvp and net-cash part
    }

    public void pvpWithDrawList(int opening, int overOnly) { // invite, pvp and net-cash part
    }

    public void pvpBindWX(String userName, String userAva, String code) { // invite, pvp and net-cash part
    }

    public void ohayooSetInitCallback(String ret_code, String ret_msg, String server_id, String tfc_confg,
            String to_style) { // account and social part
    }

    /** Answers the game (code 30) with the user settings' value under id, "" when there is none. */
    public void ohayooGetAbConfig(String id) {
        EventBus.getDefault().post(new TemplatedMessage(30, userConfig(id)));
    }

    /** The code entered in the dialog goes to useCDKey. */
    public void showCdKeyDialog(String cdkCode) {
        CDKeyDialog dialog = new CDKeyDialog(activity, R.style.CDKeyDialog);
        dialog.setListener(new CDKeyDialog.CDKeyListener() {
            @Override
            public void startUseCDKey(String str) {
                useCDKey(str);
            }
        });
        dialog.show();
    }

    public void useCDKey(String cdkey) {
        // no redeem service is in this build (CDKeyIsSupport is false)
        Logger.warn(TAG, "no redeem service for code " + cdkey);
    }

    public void setPayZfbFirst() {
        PayManager.getPayManager().updatePayType(11);
    }

    public void setPayWxFirst() {
        PayManager.getPayManager().updatePayType(10);
    }

    public void openNewIntegralActivity(String type) { // H5 and web screens part
    }

    public void openIntegralActivity() { // H5 and web screens part
    }

    public void getChatList() { // account and social part
    }

    /** Keeps which of the servers' domains the game asks for, for the parts that build urls. */
    public void setDomainType(int type) {
        domainType = type;
        Logger.info(TAG, "domain type " + type);
    }

    public void getIntegralData() { // invite, pvp and net-cash part
    }

    public void reportIntegral(String num) { // invite, pvp and net-cash part
    }

    public void getReportUserData() { // account and social part
    }

    public void getAccountLevel() { // account and social part
    }

    public void getSurveyWinConfig() { // H5 and web screens part
    }

    public void getQuestionWinConfig() { // H5 and web screens part
    }

    public void getSurveyVerForNet() { // H5 and web screens part
    }

    /** Answers the game (code 17) with the version that this install carries. */
    public void getVerForNet() {
        EventBus.getDefault().post(new TemplatedMessage(17, Utils.getVersionName()));
    }

    public void updateADCfg() { // ad shell part
    }

    public boolean getConsumeOrderSwitch() {
        return false; // pay part
    }

    public void setConsumeOrderSwitch(boolean isOpen) { // pay part
    }

    public String consumePayOrder(String productId) {
        return OrderPayHelper.getInstance().consumeOrderLocked(productId);
    }

    public void replenishmentPayOrder() { // pay part
    }

    public void setALiYunUpData(String ossEndPoint) { // download part
    }

    public void netCashGetPigglyInfo() { // invite, pvp and net-cash part
    }

    public void netCashGetPiggly() { // invite, pvp and net-cash part
    }

    public void netCashGetCoins() { // invite, pvp and net-cash part
    }

    public void netCashGetWithDrawConfig() { // invite, pvp and net-cash part
    }

    public void netCashEnterWallet() { // invite, pvp and net-cash part
    }

    public void netCashGetUserInfo(String openid, String extra) { // invite, pvp and net-cash part
    }

    public void netCashGetRecordRequire(String requireId) { // invite, pvp and net-cash part
    }

    public void netCashWXLogin(String username, String logUrl, String nickName, String opneId) { // invite, pvp and net-cash part
    }

    public void netCashBindWX(String username, String logUrl, String nickName, String opneId) { // invite, pvp and net-cash part
    }

    public void netCashBindAL(String aliLogin) { // invite, pvp and net-cash part
    }

    public void netCashLogin() { // invite, pvp and net-cash part
    }

    public void netCashAliWithDraw(String userName, String localCoins, String aliAccount, float cash, String smsCode,
            String requireId, String format) { // invite, pvp and net-cash part
    }

    public void netCashAwardCoins(int coins) { // invite, pvp and net-cash part
    }

    public void netCashWithdraw(String requireId, int coins, float cash) { // invite, pvp and net-cash part
    }

    public void netCashQuickAward(int coins, String requireId, int wxStatus) { // invite, pvp and net-cash part
    }

    public void netCashGetNewWithDraw(String wxOpenId, String accOpenId, float cash) { // invite, pvp and net-cash part
    }

    public void netCashGetRequireWithDraw(String reqOpenId, String reqUnionId, float cash) { // invite, pvp and net-cash part
    }

    public void netCashGetRequireWithDraw(String reqOpenId, String reqUnionId, int cash) { // invite, pvp and net-cash part
    }

    public void netCashCustomWithDraw(String openId, float cash) { // invite, pvp and net-cash part
    }

    public void netCashLimitWithdraw(String requireId, int coins, float cash) { // invite, pvp and net-cash part
    }

    public void netCashWithDrawCoins(String userName, int coins, float cash) { // invite, pvp and net-cash part
    }

    public void setAuthForceClose(boolean isClose) { // account and social part
    }

    /** The user settings' number under button_type_<type>, -1 when there is none. */
    public int getButtonType(int type) {
        return AppExitHelper.getConfigInt("button_type_" + type);
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public String getDefaultFeeInfo() {
        return getFeeInfoByType(getDefaultPayType());
    }

    /** The fee table of a pay channel as its file gives it, "" for none. */
    public String getFeeInfoByType(int payType) {
        PayItem item = PayManager.getPayManager().findPayItem(payType);
        return item == null ? "" : item.getFeeInfoString();
    }

    public String getFeeItemByTypeAndId(int payType, String charegeId) {
        return ""; // pay part
    }

    public String getFeeItemByTypeAndId(int payType, int charegeId) {
        return ""; // pay part
    }

    public String getDefaultFeeItem(String feeName) {
        return ""; // pay part
    }

    public String getDefaultFeeItem(int type) {
        return ""; // pay part
    }

    public int getDefaultPayType() {
        return OrderPayHelper.getInstance().getDefaultPayType();
    }

    public int getMarketType() {
        return OrderPayHelper.getInstance().getMarketType();
    }

    public void closeAccount() { // account and social part
    }

    public void getGameNoticeConfig() {
        showNotice("game_notice.json");
    }

    public void getLoginNoticeConfig() {
        showNotice("login_notice.json");
    }

    /**
     * Keeps the user settings' blacklist under module ({"ids": [player ids], "tip": text}) for
     * checkAndShowDialogIfBlacklist, and answers the game with it (the activity's third string event).
     */
    public void getBlackConfig(String module) {
        blackModule = module;
        blackConfig = userConfig(module);
        answerEvent(StringDecoder.decryptString(new byte[]{}, 244), StringDecryptKt.decryptString(new byte[]{}, 54), blackConfig);
    }

    public void getHbGroupMsg(int status, String cardId) { // invite, pvp and net-cash part
    }

    public void gameSystemLogin(int type, String gameSysId, String accountName, String password, String mobile,
            int cameraFlag, int albumFlag, int pushFlag, int sysImgFlag, HashMap<String, String> device,
            String province, String city, String umeng) { // account and social part
    }

    public void gameSystemLogin(int type, String gameSysId, String accountName, String password, String mobile,
            int cameraFlag, int albumFlag, int pushFlag, int sysImgFlag, String device,
            String province, String city, String umeng) { // account and social part
    }

    public void gameSystemReport(int type, String gameSysId, int toolId, int toolType, int toolLevel,
            HashMap<String, String> extra, String account, String remarkInfo) { // account and social part
    }

    public void gameSystemReport(int type, String gameSysId, int toolId, int toolType, int toolLevel,
            String extra, String account, String remarkInfo) { // account and social part
    }

    public void gameSystemBind(String gameSysId, String accountName, String password, String mobile, String openId,
            int bindType) { // account and social part
    }

    public void setGameSystemUrl(String url, String appId) { // account and social part
    }

    /** The questionnaire's result goes back to the game (code 27). */
    public void openQuestionnaire(String url) {
        openSurvey(url, new ResultDispatcher.ResultListener() {
            @Override
            public void onResponse(boolean isApproved) {
                EventBus.getDefault().post(new TemplatedMessage(27, isApproved));
            }
        });
    }

    // the identifiers are those that DeviceIdManager makes the device's id from
    public String getImei() {
        return Utils.frAmRHdg();
    }

    public String getOaid() {
        return Utils.fvsZgKVMWHocnJnreXfj();
    }

    public String getUuid() {
        return DeviceIdManager.getInstance().getDeviceId();
    }

    public String getImsi() {
        return Utils.KJUjXDzqFOQ();
    }

    public String getAndroidId() {
        return Utils.RsWMtmsTHfxYtbLOY();
    }

    public void getUnshippedOrderListInThread() {
        OrderPayHelper.getInstance().getUnshippedOrderListInThread();
    }

    public String getUnshippedOrderList() {
        return OrderPayHelper.getInstance().getUnshippedOrderList();
    }

    public void certification(String userName, String idCard) { // account and social part
    }

    public String getAppName() {
        return Utils.getAppLabel();
    }

    public String getPkgName() {
        return Utils.getPackageName();
    }

    public String getVerName() {
        return Utils.getVersionName();
    }

    public String getOpenGLVersion() {
        ActivityManager manager = (ActivityManager) TrackingManager.getInstance().getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        return manager.getDeviceConfigurationInfo().getGlEsVersion();
    }

    /** 1 when the ROM that the brand's strategy names is HarmonyOS. */
    public int getIsHarmonyOs() {
        String rom = DeviceStrategy.create().getName();
        return rom != null && rom.toLowerCase(Locale.ROOT).contains("harmony") ? 1 : 0;
    }

    /** The user settings' value under module, "" when there is none. */
    public String getCustomSwitch(String module) {
        return userConfig(module);
    }

    /** This build's setting (the manifest's meta-data) under key, "" when there is none. */
    public String getConfigValue(String key) {
        return SplashConfig.getInstance().getConfigValue(key);
    }

    /** The value of the remote config's rule key, in the first group that has one; "" when none has. */
    public String getConfigVigameValue(String key) {
        return configRule(null, key);
    }

    // what the config, notice and update members keep, and the configs they read
    private String xyxConfig = "";
    private String updateInfo = "";
    private AlertDialog updateDialog;
    private String blackModule = "";
    private String blackConfig = "";

    /** A config server's file: its text, or null when there is none. */
    interface ConfigAnswer {
        void onAnswer(String text);
    }

    /** Gets the config server's file name (the game_server setting's files); answer gets it on the main thread. */
    private void requestConfigFile(String name, final ConfigAnswer answer) {
        String server = DeviceUtils.getMetaDataValue(activity, "game_server");
        HttpClientManager.getInstance().getAsync(server + "files/" + name, null, new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(final HttpResponse response) {
                MainThreadHandler.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        answer.onAnswer(response.getCode() == 200 ? response.getBody() : null);
                    }
                });
            }
        }, name);
    }

    /** The user settings' (TrackingManager's user config) value under key, "" when there is none. */
    private static String userConfig(String key) {
        ConfigStore settings = TrackingManager.getInstance().getUserInfo();
        return settings == null ? "" : settings.getString(key, "");
    }

    /** The value of the remote config's rule key in group (any group when null), "" when there is none. */
    private static String configRule(String group, String key) {
        RemoteConfig config = TrackingManager.getInstance().getConfig();
        RemoteConfig.Rule rule = null;
        for (int i = 0; config != null && rule == null && i < config.getGroups().size(); i++) {
            RemoteConfig.Group each = config.getGroups().get(i);
            rule = group == null || group.equalsIgnoreCase(RemoteConfig.Group.getName(each)) ? each.findRule(key) : null;
        }
        return rule == null ? "" : rule.getValue();
    }

    private static String configUrl(String group, String key, String url) {
        String host = configRule(group, key);
        return host.isEmpty() ? "" : Utils.buildUrl(host, url);
    }

    /** Answers the game through the activity's string event marked marker; no answer for no value. */
    private static void answerEvent(String marker, String separator, String value) {
        if (TextUtils.isEmpty(value)) {
            Logger.info(TAG, "no value to answer " + marker);
            return;
        }
        EventBus.getDefault().post(marker + separator + value);
    }

    /** Shows the config server's notice file name in the notice dialog. */
    private void showNotice(String name) {
        requestConfigFile(name, new ConfigAnswer() {
            @Override
            public void onAnswer(String text) {
                if (text == null) {
                    Logger.info(TAG, "no notice " + name);
                } else {
                    LoginNoticeDialog.getInstance().handleResponse(text);
                }
            }
        });
    }

    /** This install's serial: an id made at its first use and kept. */
    public String getLsn() {
        return Utils.wERzwCDheUEbJsMX();
    }

    /** Which identifier the device's id was made from, encoded. */
    public String getDnid() {
        return DeviceIdManager.getInstance().getSourceHash();
    }

    /** This launch's serial: an id made when the process starts. */
    public String getCLsn() {
        return launchSerial;
    }

    /** A value that the deep link or notification that started the game carried, or "". */
    public String getNativeData(String key) {
        if (deeplinkParams == null || !deeplinkParams.containsKey(key)) {
            return "";
        }
        return deeplinkParams.get(key);
    }

    /** The values that the deep link or notification that started the game carried, as JSON. */
    public String getLaunchOption() {
        if (deeplinkParams == null) {
            return new JSONObject().toString();
        }
        return new JSONObject(deeplinkParams).toString();
    }

    public String getBuyUserId() {
        return TrackingManager.getInstance().getBuyUserId();
    }

    public String getBuyChannel() {
        return TrackingManager.getInstance().getBuyChannel();
    }

    /** The city that names the device's time zone (Shanghai for Asia/Shanghai), or "" for a zone with none (UTC). */
    public String getCity() {
        String zone = TimeZone.getDefault().getID();
        int slash = zone.lastIndexOf('/');
        if (slash < 0 || zone.startsWith("Etc/")) {
            return "";
        }
        return zone.substring(slash + 1).replace('_', ' ');
    }

    public String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public String getAssetsFileData(String name) {
        return AssetReader.readAsset(name, TrackingManager.getInstance().getContext());
    }

    public void openActivityPage() { // H5 and web screens part
    }

    public void openActivityWeb(String arg0, String arg1) { // H5 and web screens part
    }

    public void openDialogWeb(String title, String url) { // H5 and web screens part
    }

    /** 0 with no network, 1 on Wi-Fi, 2 on a mobile or any other network. */
    @SuppressWarnings("deprecation")
    public int getNetState() {
        ConnectivityManager manager = (ConnectivityManager) TrackingManager.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /** The remote config's text, "" when none was read. */
    public String nativeGetConfigString() {
        RemoteConfig config = TrackingManager.getInstance().getConfig();
        return config == null ? "" : config.getSource();
    }

    /** What the last requestXyxConfig got. */
    public String getXyxConfigString() {
        return xyxConfig;
    }

    /** Gets the config server's file url and keeps it for getXyxConfigString. */
    public void requestXyxConfig(String url) {
        requestConfigFile(url, new ConfigAnswer() {
            @Override
            public void onAnswer(String text) {
                if (text != null) {
                    xyxConfig = text;
                }
            }
        });
    }

    public void xyxAdClickExposure(boolean adClick, String appcode) { // ad shell part
    }

    public int getBannerHeight(String Appcode) {
        return 0; // ad shell part
    }

    public void openNewIntegralActivityV3(String path) { // H5 and web screens part
    }

    public void getDhmInfo(String path) { // CDKey part
    }

    public void registerBoxCallback(OrderManager orderManage) {
        OrderCallbackHolder holder = ServiceLocator.orderCallbackHolder;
        if (holder != null) {
            holder.dispatchResult(orderManage);
        }
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getTasksActvitys() {
        return ""; // device facts (facade)
    }

    /** Answers the game (the activity's second string event) with the config server's file path. */
    public void getMailConfig(String path) {
        requestConfigFile(path, new ConfigAnswer() {
            @Override
            public void onAnswer(String text) {
                answerEvent(StringDecryptKt.decryptString(new byte[]{}, 138), StringDecryptKt.decryptString(new byte[]{}, 63), text);
            }
        });
    }

    public void getCashConfig() { // invite, pvp and net-cash part
    }

    /**
     * Asks the config server for the update settings (update.json: version_code, type, message): the
     * game hears them (code 17, "" when there are none) and, for a newer version than this install,
     * the update dialog shows. Answers what the last request got.
     */
    public String getUpdateInfo() {
        requestConfigFile("update.json", new ConfigAnswer() {
            @Override
            public void onAnswer(String text) {
                updateInfo = text == null ? "" : text;
                try {
                    JSONObject update = new JSONObject(updateInfo);
                    app.dialog.RemoteConfig.getDefault().update(update);
                    boolean shown = updateDialog != null && updateDialog.isShowing();
                    if (!shown && update.optInt("version_code") > Integer.parseInt(Utils.getVersionCode())) {
                        updateDialog = DialogUtils.showUpdateDialog(activity);
                        updateDialog.setCancelable(!forceUpdate);
                    }
                } catch (JSONException e) {
                    Logger.info(TAG, "no update settings: " + e);
                }
                EventBus.getDefault().post(new TemplatedMessage(17, updateInfo));
            }
        });
        return updateInfo;
    }

    public void getUserSysInfo(String path) { // account and social part
    }

    /** The part of the window clear of the cutout, as JSON: left, top, right, bottom in pixels. */
    public String getScreenSafeRect() {
        Rect rect = CutoutUtils.getSafeAreaInsets(activity);
        JSONObject json = new JSONObject();
        try {
            json.put("left", rect.left);
            json.put("top", rect.top);
            json.put("right", rect.right);
            json.put("bottom", rect.bottom);
        } catch (JSONException e) {
            Logger.error(TAG, "safe rect: " + e);
        }
        return json.toString();
    }

    public boolean checkHasCutout() {
        return CutoutUtils.hasDisplayCutout(activity);
    }

    public int getChargeStatus() {
        return 0; // device facts (facade)
    }

    public void reportUserData(String data) { // account and social part
    }

    public void reportUserGameInfo(String reportStyle, String serverName, int roleLevel, String roleName,
            String roleType, String roleId, int battleScore, int vipLevel, String partyName) {
        PayManager.getPayManager().reportUserGameInfo(reportStyle, serverName, roleLevel, roleName, roleType, roleId,
                battleScore, vipLevel, partyName);
    }

    /** Turns the program's log to logcat on or off. */
    public void setLogFlag(boolean isOpen) {
        LogManager.getInstance().setLogcatEnabled(isOpen);
    }

    /**
     * Asks the user for the permissions named in type, separated by commas; the activity's
     * onRequestPermissionsResult answers the game.
     */
    public void requestPermissions(String type) {
        List<String> permissions = new ArrayList<>();
        if (type != null) {
            for (String permission : type.split(",")) {
                if (!permission.trim().isEmpty()) {
                    permissions.add(permission.trim());
                }
            }
        }
        if (permissions.isEmpty()) {
            Logger.warn(TAG, "no permission to request in " + type);
            return;
        }
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), PERMISSIONS_REQUEST);
    }

    /** Opens the system's notification settings of this app; true when they opened. */
    public boolean openNotificationSettings() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= 26) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "no notification settings: " + e);
            return false;
        }
    }

    public void reportAbTestAction(String actionType) { // analytics part
    }

    public String getAdPositionParam(String type, String position) {
        return ""; // ad shell part
    }

    /** The user settings' number under gift_ctrl_<type>, -1 when there is none. */
    public int getGiftCtrlFlagUse(int type) {
        return AppExitHelper.getConfigInt("gift_ctrl_" + type);
    }

    public void openInnerUrl(String url) {
        NavigationHelper.getInstance().open(activity, url);
    }

    /** The name of the Wi-Fi network the device is on, or "". */
    @SuppressWarnings("deprecation")
    public String getWifiSSID() {
        WifiManager manager = (WifiManager) TrackingManager.getInstance().getContext()
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager.getConnectionInfo();
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return "";
        }
        return info.getSSID().replace("\"", "");
    }

    public void dispatchTouchEvent(MotionEvent ev) {
        NativeAdManager.getInstance().dispatchTouchEvent(ev);
    }

    public void OpenWebGLGame(String url) { // H5 and web screens part
    }

    /** When the kept blacklist names this player, shows its tip as a notice whose button leaves the game. */
    public void checkAndShowDialogIfBlacklist() {
        try {
            JSONObject black = new JSONObject(blackConfig);
            JSONArray ids = black.getJSONArray("ids");
            String player = TextUtils.isEmpty(accountId) ? getUuid() : accountId;
            for (int i = 0; i < ids.length(); i++) {
                if (player.equals(ids.getString(i))) {
                    LaunchParams notice = new LaunchParams();
                    notice.setUrl(blackModule);
                    notice.setPath(blackModule);
                    notice.setTitle(black.optString("tip"));
                    notice.setPageCount(1);
                    LoginNoticeDialog.getInstance().showDialog(notice, blackConfig);
                    return;
                }
            }
        } catch (JSONException e) {
            Logger.info(TAG, "no blacklist: " + e);
        }
    }

    /** The game's own log line, written while setDebug has it on. */
    public void d(String tag, String msg) {
        if (debug) {
            Logger.d(tag, msg);
        }
    }

    public void getAccountInfo() { // account and social part
    }

    /** The device's IPv4 address on its network, or "". */
    public String getIp() {
        try {
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!network.isUp() || network.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(network.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "no address: " + e);
        }
        return "";
    }

    /** The volume of the music stream, from 0 to its maximum. */
    public int getMusicVolume() {
        AudioManager manager = (AudioManager) TrackingManager.getInstance().getContext()
                .getSystemService(Context.AUDIO_SERVICE);
        return manager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public String getRedPacketSwitch() {
        return userConfig("red_packet_switch");
    }

    public void inviteLogin() { // invite, pvp and net-cash part
    }

    public boolean isAdReady(String Appcode) {
        return false; // ad shell part
    }

    public boolean isPatch() {
        return AppExitHelper.getConfigInt("patch") == 1;
    }

    public boolean isSupportSocialAgent(int type) {
        return SocialManager.getInstance().isSupportSocialAgent(type);
    }

    public void kafkaReport(int type, String data) { // analytics part
    }

    /**
     * Shows a notification delay ms from now, then every repeat days when repeat is above 0.
     * Tapping it starts the game with extra, which the game reads with getNativeData.
     */
    public void notifyNotification(int id, String content, long delay, int repeat, HashMap<String, String> extra) {
        Context context = activity.getApplicationContext();
        Intent intent = new Intent(context, NotificationReceiver.class)
                .putExtra(NotificationReceiver.ID, id)
                .putExtra(NotificationReceiver.TITLE, TextUtils.isEmpty(gameName) ? Utils.getAppLabel() : gameName)
                .putExtra(NotificationReceiver.CONTENT, content)
                .putExtra(NotificationReceiver.EXTRA, extra);
        PendingIntent pending = PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long at = System.currentTimeMillis() + Math.max(0, delay);
        if (repeat > 0) {
            alarms.setRepeating(AlarmManager.RTC_WAKEUP, at, repeat * AlarmManager.INTERVAL_DAY, pending);
        } else {
            alarms.set(AlarmManager.RTC_WAKEUP, at, pending);
        }
        Logger.info(TAG, "notification " + id + " in " + delay + " ms, every " + repeat + " days");
    }

    /** Shows the notification that notifyNotification set an alarm for. */
    public static class NotificationReceiver extends BroadcastReceiver {
        static final String ID = "id";
        static final String TITLE = "title";
        static final String CONTENT = "content";
        static final String EXTRA = "extra";

        @Override
        @SuppressWarnings({"deprecation", "unchecked"})
        public void onReceive(Context context, Intent intent) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder;
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL,
                        context.getApplicationInfo().loadLabel(context.getPackageManager()),
                        NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, NOTIFICATION_CHANNEL);
            } else {
                builder = new Notification.Builder(context);
            }
            int id = intent.getIntExtra(ID, 0);
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            HashMap<String, String> extra = (HashMap<String, String>) intent.getSerializableExtra(EXTRA);
            if (launch != null && extra != null) {
                for (String key : extra.keySet()) {
                    launch.putExtra(key, extra.get(key));
                }
            }
            int icon = context.getApplicationInfo().icon;
            builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                    .setContentTitle(intent.getStringExtra(TITLE))
                    .setContentText(intent.getStringExtra(CONTENT))
                    .setAutoCancel(true);
            if (launch != null) {
                builder.setContentIntent(PendingIntent.getActivity(context, id, launch,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }
            manager.notify(id, builder.build());
        }
    }

    public void openActivityNotice() {
        showNotice("activity_notice.json");
    }

    /** Opens this app's page in the market, where the user rates it. */
    public void openAppraise() {
        openMarket(activity.getPackageName());
    }

    public void openDB() {
        app.launcher.ActivityHolder.getInstance().showDebugDialog();
    }

    public void openFeedback() { // feedback (facade)
    }

    public void openFeedback(String info) { // feedback (facade)
    }

    public void openFeedback(String info, String extra) { // feedback (facade)
    }

    /** Opens an app's page in the market; this app's page when pkgName is empty. */
    public void openMarket(String pkgName) {
        startView(marketUri(pkgName), null);
    }

    /** Opens an app's page in the market app named by extra, else in any market. */
    public void openMarketPlus(String pkgName, String extra) {
        if (TextUtils.isEmpty(extra) || !startView(marketUri(pkgName), extra)) {
            openMarket(pkgName);
        }
    }

    private Uri marketUri(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            pkgName = activity.getPackageName();
        }
        return Uri.parse("market://details?id=" + pkgName);
    }

    public void openMiniProgram(String appId, String path) {
        SocialAgent agent = SocialManager.getInstance().getDefaultAgent();
        if (agent != null) {
            SocialManager.getInstance().launchMiniProgram(agent.getType(), appId, path);
        }
    }

    public void openMoreGame() { // links (facade)
    }

    public void openRank() { // account and social part
    }

    /** The consent screen: the companies, the agreement's links, agree and refuse. */
    public void openUserAgreement() {
        activity.startActivity(new Intent(activity, ProtocolDialogActivity.class));
    }

    public void openUserAgreementByWeb() {
        AgreementManager.getInstance().showUserAgreement(activity, 0);
    }

    public void openUserAgreementNoCompany() { // H5 and web screens part
    }

    /** What the game server answers: its JSON, or null when the request failed. */
    interface ServerAnswer {
        void onAnswer(JSONObject answer);
    }

    /**
     * Posts args, with the player's id (the signed-in account, else the device id), to the game
     * server's api/job (its address is the manifest's game_server); answer gets the reply on the main thread.
     */
    void requestServer(String job, JSONObject args, final ServerAnswer answer) {
        String server = DeviceUtils.getMetaDataValue(activity, "game_server");
        try {
            args.put("player", TextUtils.isEmpty(accountId) ? getUuid() : accountId);
        } catch (JSONException ignored) {
        }
        HttpClientManager.getInstance().postStringAsync(server + "api/" + job, args.toString(), new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                JSONObject json = null;
                try {
                    json = response.getCode() == 200 ? new JSONObject(response.getBody()) : null;
                } catch (JSONException ignored) {
                }
                final JSONObject result = json;
                MainThreadHandler.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        answer.onAnswer(result);
                    }
                });
            }
        }, job);
    }
}
