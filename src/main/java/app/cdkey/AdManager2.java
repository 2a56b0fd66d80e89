package app.cdkey;

import ad.manager.layout.NativeAdManager;
import android.Manifest;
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
import android.content.ComponentName;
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
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.OO.Oo.analytics.EventDispatcher;
import com.adbridge.PermissionChecker;
import com.app.bridge2.SdkBridge;
import com.app.survey.SurveyActivity;
import com.auth.AuthDialogActivity;
import com.sdk.pay.channel.PayItem;
import com.socialagent.api.base.SocialAgent;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.torletor.manager.SocialManager;
import com.telvirix.PayBridge;
import com.valvatec.ProtocolDialogActivity;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.xd.mjycmj.vivo.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.HttpUrl;

import java.io.File;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Set;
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
import app.http.registry.AnalyticsService;
import app.http.registry.AnalyticsService.OrderCallbackHolder;
import app.http.registry.ServiceLocator;
import app.lifecycle.ResultInfo;
import app.lifecycle.ResultInfoCallback;
import app.logging.LogManager;
import app.pay.order.OrderPayHelper;
import app.pay.order.PayManager;
import app.pay.order.PayParams;
import app.pay.order.XmlConfig;
import app.sdk.pay.model.DeviceInfoSource;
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
    // the game's node and scene as it last gave them (setNodeInfo, setSceneName), "" until then
    private String nodeInfo = "";
    private String sceneName = "";
    // the game waits for the push permission's answer until the user is back from being asked
    private boolean pushAnswerOwed;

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

    /** Moves the game's content clear of the cutout: its padding keeps it within the safe area. */
    public void contentLayoutMoveUp() {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (!CutoutUtils.hasDisplayCutout(activity)) {
                    Logger.info(TAG, "no cutout: the content stays");
                    return;
                }
                Rect safe = CutoutUtils.getSafeAreaInsets(activity);
                View content = activity.findViewById(android.R.id.content);
                int[] at = new int[2];
                content.getLocationOnScreen(at);
                content.setPadding(Math.max(0, safe.left - at[0]), Math.max(0, safe.top - at[1]),
                        Math.max(0, at[0] + content.getWidth() - safe.right),
                        Math.max(0, at[1] + content.getHeight() - safe.bottom));
            }
        });
    }

    /** Keeps which of the game's configs the game runs with, for the parts that read it. */
    public void initGameConfig(int app) {
        gameConfigApp = app;
        Logger.info(TAG, "game config " + app);
    }

    /** Codes are redeemed when the game server's setting is present. */
    public boolean CDKeyIsSupport() {
        return redeemEnable();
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

    /** The WeChat account bound to the player's account (code 23), for the cash order order_id. */
    public void getWeChatInfo(int order_id) {
        accountJob("getWeChatInfo", jsonOf("order_id", order_id));
    }

    public void downloadApp(String url) {
        TaskScheduler.getInstance(TrackingManager.getInstance().getContext()).schedule(new TaskScheduler.TaskParams(url));
    }

    public void closeMSGAD(String appCode) {
        ad.manager.layout.AdManager2.getManager().closeMessageAd(appCode);
    }

    public void showMsgAD(String appCode, String placeCode) {
        ad.manager.layout.AdManager2.getManager().showMessageAd(appCode, placeCode);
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

    public void getInviteInfo() {
        askServer("invite/info", INVITE);
    }

    public void inviteVisit() {
        askServer("invite/visit", INVITE);
    }

    public void inviteShare() {
        askServer("invite/share", INVITE);
    }

    public void inviteBindWX(String userName, String userAva, String code, String inviteCode) {
        askServer("invite/bind", INVITE, "userName", userName, "userAva", userAva, "code", code,
                "inviteCode", inviteCode);
    }

    public void inviteWithDraw(int balance, float withdrawCash) {
        askServer("invite/withdraw", INVITE, "balance", balance, "withdrawCash", withdrawCash);
    }

    public void onPageStart(String pageName) {
        EventDispatcher.getInstance().onPageStart(pageName);
    }

    public void onPageEnd(String pageName) {
        EventDispatcher.getInstance().onPageEnd(pageName);
    }

    public void setNodeInfo(String info) {
        nodeInfo = info == null ? "" : info;
        report("node_info", "node", nodeInfo, "scene", sceneName);
    }

    /**
     * The game's scene and node, as JSON; what the game has not given yet it is asked for
     * (code 9 the scene, code 18 the node), and it answers with setSceneName and setNodeInfo.
     */
    public String getAutoNodeInfo() {
        if (sceneName.isEmpty()) {
            EventBus.getDefault().post(new TemplatedMessage(9));
        }
        if (nodeInfo.isEmpty()) {
            EventBus.getDefault().post(new TemplatedMessage(18));
        }
        HashMap<String, String> info = new HashMap<>();
        info.put("scene", sceneName);
        info.put("node", nodeInfo);
        return new JSONObject(info).toString();
    }

    /** The game's analytics reports: an event with its values, through the dispatcher as TJCustomEvent. */
    private void report(String event, String... keysAndValues) {
        HashMap<String, String> values = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            values.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        TJCustomEvent(event, values);
    }

    public void getInviteDrawList(int pageIndex, int pageSize) {
        askServer("invite/drawList", INVITE, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void getInviteDevoteList(int pageIndex, int pageSize) {
        askServer("invite/devoteList", INVITE, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    /** The customer centre's page at kfUrl; asked for WeChat's customer service, that first, the page if it can't. */
    public void openClientCenter(String corpId, final String kfUrl, boolean showWxCustomer) {
        if (!showWxCustomer) {
            openPage(kfUrl);
            return;
        }
        openWxCustomer(corpId, kfUrl, new LoginCallback() {
            @Override
            public void onResult(boolean success, String userInfo) {
                if (!success) {
                    openPage(kfUrl);
                }
            }
        });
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

    /** Whether IdCrd is an 18-character resident id number whose last character is its check code (GB 11643). */
    public boolean identityCardVerification(String IdCrd) {
        if (IdCrd == null || !IdCrd.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (IdCrd.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(IdCrd.charAt(17));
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
        return !TextUtils.isEmpty(DeviceUtils.getMetaDataValue(activity, "game_server"));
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

    // 1 once the player is known to be a real-name user (the sign-in SDK says so, or a certification passed)
    private int authState;
    // while set, the auth notice stays closed
    private boolean authForceClose;

    /**
     * Asks the sign-in SDK whether the player is a real-name user; the game hears the answer (code 24)
     * and a player who is not one sees the auth notice.
     */
    public void openAuth() {
        VivoUnionSDK.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealNameUser, int age) {
                if (isRealNameUser) {
                    authState = 1;
                }
                EventBus.getDefault().post(new TemplatedMessage(24, jsonOf("realName", isRealNameUser, "age", age).toString()));
                showAuthNotice();
            }

            @Override
            public void onGetRealNameInfoFailed() {
                Logger.warn(TAG, "real-name query failed");
                EventBus.getDefault().post(new TemplatedMessage(24, ""));
                showAuthNotice();
            }
        });
    }

    private void showAuthNotice() {
        if (authState != 1 && !authForceClose) {
            activity.startActivity(new Intent(activity, AuthDialogActivity.class));
        }
    }

    public int authState() {
        return authState;
    }

    public void setTrackArtifact(String type) {
        report("track_artifact", "type", type);
    }

    /** The analytics plug-ins' own parameter, handed through to them. */
    public void setTjParameter(String appkey) {
        Logger.info(TAG, "analytics parameter " + appkey);
        EventDispatcher.getInstance().trackCustomParameter(appkey);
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

    public void reportBalance(int money, int gold) {
        report("balance", "money", String.valueOf(money), "gold", String.valueOf(gold));
    }

    /** An order of item_count item_info for money (yuan) through pay type way, under the game's trade id. */
    public void cashMoney(int way, String tran_id, String item_info, float money, int item_count) {
        PayParams params = new PayParams();
        params.setPayType(way);
        params.setTradeNo(tran_id);
        params.setSubject(item_info);
        params.setAmount(money);
        params.setQuantity(Math.round(money * 100));
        params.putExtra("item_count", String.valueOf(item_count));
        PayBridge.start(params);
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

    public void openYsAd(String appcode, int aw, int xDis, int format) {
        NativeAdManager.getInstance().requestAdWithType(appcode, format, aw, 0);
    }

    public void openYsAdLimitSize(String appcode, int aw, int ah, int xDis, int yDis, int format) {
        NativeAdManager.getInstance().requestAdWithType(appcode, format, aw, ah);
    }

    /** Gets the launch item list (the notices that LoginNoticeDialog shows) at url and shows it. */
    public void pullLaunchAppList(String url) {
        getText(url, noticeAnswer(url));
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

    /** Whether the engine's settings let the code's ad open at the player's level. */
    public boolean isAdBeOpenInLevel(String Appcode, int level) {
        AnalyticsService.AdPlatformConfig config = ServiceLocator.adPlatformConfig;
        return config != null && config.checkLevel(config.isLeveled(Appcode), Appcode, PermissionChecker.getSdkName(Appcode));
    }

    public boolean isAdTypeExist(String Type) {
        return ad.manager.layout.AdManager2.getManager().hasAdType(Type);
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

    /**
     * Sends the file at path to the upload address (setALiYunUpData's, else the upload_url setting);
     * the game hears code 33 with the path and whether the server kept the file.
     */
    public void upLoadFile(String type, final String path) {
        byte[] data;
        try {
            data = Files.readAllBytes(new File(path).toPath());
        } catch (IOException | RuntimeException e) {
            Logger.error(TAG, "can't read " + path + ": " + e);
            EventBus.getDefault().post(new TemplatedMessage(33, path, false));
            return;
        }
        String address = TextUtils.isEmpty(uploadEndPoint) ? DeviceUtils.getMetaDataValue(activity, "upload_url") : uploadEndPoint;
        requestServer(address, "upload", jsonOf("name", new File(path).getName(), "type", type,
                "data", Base64.encodeToString(data, Base64.NO_WRAP)), new ServerAnswer() {
            @Override
            public void onAnswer(JSONObject answer) {
                EventBus.getDefault().post(new TemplatedMessage(33, path, answer != null && answer.optInt("status", 1) == 0));
            }
        });
    }

    public void checkOrderId(String orderId) {
        OrderPayHelper.getInstance().checkOrderId(orderId);
    }

    /** The game shipped a paid order: it leaves the unshipped orders. */
    public void updateOrderState(String csOrderId) {
        if (!app.pay.order.OrderManager.getInstance().ship(csOrderId)) {
            Logger.error(TAG, "no paid order " + csOrderId + " to ship");
        }
    }

    public void updateOrderStateV3(String csOrderId) {
        updateOrderState(csOrderId);
    }

    /** The order's fields (code 26): 1 and the order, or 0 and "" for an order not started here. */
    public void getOrderData(String orderId) {
        String order = app.pay.order.OrderManager.getInstance().queryOrder(orderId);
        EventBus.getDefault().post(new TemplatedMessage(26, order.isEmpty() ? "0" : "1", order));
    }

    public void getOrderDataV3(String orderId) {
        getOrderData(orderId);
    }

    public void getProdouctDataV3() {
        getProdouctData();
    }

    /** The products: the default pay channel's fee table (code 26), 1 and the table, or 0 and "" for none. */
    public void getProdouctData() {
        String products = getDefaultFeeInfo();
        EventBus.getDefault().post(new TemplatedMessage(26, products.isEmpty() ? "0" : "1", products));
    }

    public void getLostOrderDataV3() {
        getLostOrderData();
    }

    /** The paid orders that the game has not shipped (code 26). */
    public void getLostOrderData() {
        OrderPayHelper.getInstance().getUnshippedOrderListInThread();
    }

    /** The battery's charge, in percent. */
    public int getCurBatteryLev() {
        BatteryManager battery = (BatteryManager) TrackingManager.getInstance().getContext()
                .getSystemService(Context.BATTERY_SERVICE);
        return battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public int getSurveyResState() {
        return surveyResState;
    }

    public int getQuestionResState() {
        return questionResState;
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

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName == null ? "" : sceneName;
        report("scene", "scene", this.sceneName);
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

    /** How many full-screen (video) ads are open now. */
    public int getVideoLimitOpenNum() {
        return NativeAdManager.getInstance().completedCount;
    }

    public void exposure(String adType, String subChannelId) {
        report("exposure", "ad_type", adType, "sub_channel", subChannelId);
    }

    /** Keeps the player's score in a rank; the game hears its place (code 23). */
    public void sumbitRankData(String type, int score, int rank_id, int openid, int subchannelId) {
        accountJob("sumbitRankData", jsonOf("type", type, "score", score, "rank_id", rank_id, "openid", openid,
                "subchannelId", subchannelId));
    }

    public void closeAutoPos(String appcode) {
        closeAd(appcode);
    }

    public void openAutoPos(String appcode) {
        openAd(appcode);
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

    public void inviteGetRankInfo() {
        askServer("invite/rank", INVITE);
    }

    public void pvpGameStart(String matchId) {
        askServer("pvp/start", PVP, "matchId", matchId);
    }

    public void inviteADReport(int status) {
        askServer("invite/ad", INVITE, "status", status);
    }

    public void invitePassReport(int status) {
        askServer("invite/pass", INVITE, "status", status);
    }

    public void pvpAdReport(int status) {
        askServer("pvp/ad", PVP, "status", status);
    }

    public void pvpTicketReport(int cutoffNum, int stageNum) {
        askServer("pvp/ticket", PVP, "cutoffNum", cutoffNum, "stageNum", stageNum);
    }

    public void pvpLogin(String openId, String phoneNumber, String code) {
        askServer("pvp/login", PVP, "openId", openId, "phoneNumber", phoneNumber, "code", code);
    }

    public void pvpReceiveAward(String awardName) {
        askServer("pvp/award", PVP, "awardName", awardName);
    }

    public void pvpWithDraw(String matchId) {
        askServer("pvp/withdraw", PVP, "matchId", matchId);
    }

    public void pvpWithDrawList(int opening, int overOnly) {
        askServer("pvp/withdrawList", PVP, "opening", opening, "overOnly", overOnly);
    }

    public void pvpBindWX(String userName, String userAva, String code) {
        askServer("pvp/bind", PVP, "userName", userName, "userAva", userAva, "code", code);
    }

    // the publisher SDK's init result that the game handed over, given back when the game sets its init callback
    private Object[] ohayooInit = {"", "", "", "", ""};

    /** With a result code, keeps that init result; without, the game hears the kept one (code 31). */
    public void ohayooSetInitCallback(String ret_code, String ret_msg, String server_id, String tfc_confg,
            String to_style) {
        if (!TextUtils.isEmpty(ret_code)) {
            ohayooInit = new Object[]{ret_code, ret_msg, server_id, tfc_confg, to_style};
            return;
        }
        EventBus.getDefault().post(new TemplatedMessage(31, ohayooInit));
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
        askServer("cdkey/use", CDKEY, "cdkey", cdkey);
    }

    // what the game hears from each group of server jobs: its TemplatedMessage code, then each value's
    // key in the server's answer and the value it takes when the request fails
    private static final Object[] INVITE = {8, "status", -1, "totalDraw", "", "totalDevote", ""};
    private static final Object[] PVP = {15, "status", -1, "matchInfo", "", "awardInfo", ""};
    private static final Object[] NET_CASH = {7, "status", -1, "coins", "", "redPoll", ""};
    private static final Object[] HB_GROUP = {12, "status", -1, "msg", "", "money", ""};
    private static final Object[] INTEGRAL = {6, "coins", "", "cash", ""};
    private static final Object[] CASH = {5, "wx_state", -1, "ali_state", -1, "data_msg", ""};
    private static final Object[] CDKEY = {14, "cdkCode", "", "result", "-1", "msg", ""};

    /** Sends job with args (name, value pairs) to the game server; the game hears group's code with the answer. */
    private void askServer(String job, final Object[] group, Object... args) {
        requestServer(job, jsonOf(args), new ServerAnswer() {
            @Override
            public void onAnswer(JSONObject answer) {
                Object[] values = new Object[group.length / 2];
                for (int i = 0; i < values.length; i++) {
                    String key = (String) group[2 * i + 1];
                    Object failed = group[2 * i + 2];
                    values[i] = answer == null ? failed
                            : failed instanceof Integer ? answer.optInt(key, (Integer) failed) : answer.optString(key);
                }
                EventBus.getDefault().post(new TemplatedMessage((Integer) group[0], values));
            }
        });
    }

    public void setPayZfbFirst() {
        PayManager.getPayManager().updatePayType(11);
    }

    public void setPayWxFirst() {
        PayManager.getPayManager().updatePayType(10);
    }

    public void openNewIntegralActivity(String type) {
        openServerPage("integral", type);
    }

    public void openIntegralActivity() {
        openServerPage("integral", null);
    }

    /** The other players of the account system, to chat with (code 23). */
    public void getChatList() {
        accountJob("getChatList", new JSONObject());
    }

    /** Keeps which of the servers' domains the game asks for, for the parts that build urls. */
    public void setDomainType(int type) {
        domainType = type;
        Logger.info(TAG, "domain type " + type);
    }

    public void getIntegralData() {
        askServer("integral/data", INTEGRAL);
    }

    public void reportIntegral(String num) {
        askServer("integral/report", INTEGRAL, "num", num);
    }

    /** The user data that the player last reported (code 23). */
    public void getReportUserData() {
        accountJob("getReportUserData", new JSONObject());
    }

    /** The account's level, its highest reported tool level (code 28; "" when the server can't be reached). */
    public void getAccountLevel() {
        requestServer("getAccountLevel", new JSONObject(), new ServerAnswer() {
            @Override
            public void onAnswer(JSONObject answer) {
                EventBus.getDefault().post(new TemplatedMessage(28, answer == null ? "" : answer.optString("level")));
            }
        });
    }

    public void getSurveyWinConfig() {
        requestSurveyWindow("survey", "info", 16);
    }

    public void getQuestionWinConfig() {
        requestSurveyWindow("question", "info", 13);
    }

    /** The survey's version on the game server, with its address (code 16). */
    public void getSurveyVerForNet() {
        requestSurveyWindow("survey", "version", 16);
    }

    /**
     * Asks the game server for its survey or question window (kind) and answers the game with
     * code: the window's address and its field; with no answer or no such window, both empty.
     */
    private void requestSurveyWindow(String kind, final String field, final int code) {
        requestServer("survey", new JSONObject(Collections.singletonMap("kind", kind)), new ServerAnswer() {
            @Override
            public void onAnswer(JSONObject answer) {
                JSONObject window = answer == null ? new JSONObject() : answer;
                EventBus.getDefault().post(new TemplatedMessage(code, window.optString("url"), window.optString(field)));
            }
        });
    }

    /** Answers the game (code 17) with the version that this install carries. */
    public void getVerForNet() {
        EventBus.getDefault().post(new TemplatedMessage(17, Utils.getVersionName()));
    }

    public void updateADCfg() {
        NativeAdManager.getInstance().loadConfigFromAssets(activity);
    }

    // while on, an order that the game consumes is shipped too
    private boolean consumeOrderSwitch;

    public boolean getConsumeOrderSwitch() {
        return consumeOrderSwitch;
    }

    public void setConsumeOrderSwitch(boolean isOpen) {
        consumeOrderSwitch = isOpen;
    }

    public String consumePayOrder(String productId) {
        String order = OrderPayHelper.getInstance().consumeOrderLocked(productId);
        if (consumeOrderSwitch && !order.isEmpty()) {
            updateOrderState(productId);
        }
        return order;
    }

    /** Each paid order that the game has not shipped reaches the game again as paid (code 11). */
    public void replenishmentPayOrder() {
        List<DeviceInfoSource> orders = app.pay.order.OrderManager.getInstance().getOrders();
        Logger.info(TAG, orders.size() + " unshipped orders to hand on again");
        for (DeviceInfoSource order : orders) {
            OrderPayHelper.getInstance().handlePayResult(order.getOrderId(), 0);
        }
    }

    // where upLoadFile sends files when the game names an endpoint
    private String uploadEndPoint;

    public void setALiYunUpData(String ossEndPoint) {
        uploadEndPoint = ossEndPoint;
    }

    public void netCashGetPigglyInfo() {
        askServer("netcash/piggyInfo", NET_CASH);
    }

    public void netCashGetPiggly() {
        askServer("netcash/piggy", NET_CASH);
    }

    public void netCashGetCoins() {
        askServer("netcash/coins", NET_CASH);
    }

    public void netCashGetWithDrawConfig() {
        askServer("netcash/withdrawConfig", NET_CASH);
    }

    public void netCashEnterWallet() {
        askServer("netcash/wallet", NET_CASH);
    }

    public void netCashGetUserInfo(String openid, String extra) {
        askServer("netcash/userInfo", NET_CASH, "openid", openid, "extra", extra);
    }

    public void netCashGetRecordRequire(String requireId) {
        askServer("netcash/recordRequire", NET_CASH, "requireId", requireId);
    }

    public void netCashWXLogin(String username, String logUrl, String nickName, String opneId) {
        askServer("netcash/wxLogin", NET_CASH, "username", username, "logUrl", logUrl, "nickName", nickName,
                "opneId", opneId);
    }

    public void netCashBindWX(String username, String logUrl, String nickName, String opneId) {
        askServer("netcash/bindWX", NET_CASH, "username", username, "logUrl", logUrl, "nickName", nickName,
                "opneId", opneId);
    }

    public void netCashBindAL(String aliLogin) {
        askServer("netcash/bindAL", NET_CASH, "aliLogin", aliLogin);
    }

    public void netCashLogin() {
        askServer("netcash/login", NET_CASH);
    }

    public void netCashAliWithDraw(String userName, String localCoins, String aliAccount, float cash, String smsCode,
            String requireId, String format) {
        askServer("netcash/aliWithdraw", NET_CASH, "userName", userName, "localCoins", localCoins, "aliAccount", aliAccount,
                "cash", cash, "smsCode", smsCode, "requireId", requireId, "format", format);
    }

    public void netCashAwardCoins(int coins) {
        askServer("netcash/award", NET_CASH, "coins", coins);
    }

    public void netCashWithdraw(String requireId, int coins, float cash) {
        askServer("netcash/withdraw", NET_CASH, "requireId", requireId, "coins", coins, "cash", cash);
    }

    public void netCashQuickAward(int coins, String requireId, int wxStatus) {
        askServer("netcash/quickAward", NET_CASH, "coins", coins, "requireId", requireId, "wxStatus", wxStatus);
    }

    public void netCashGetNewWithDraw(String wxOpenId, String accOpenId, float cash) {
        askServer("netcash/newWithdraw", NET_CASH, "wxOpenId", wxOpenId, "accOpenId", accOpenId, "cash", cash);
    }

    public void netCashGetRequireWithDraw(String reqOpenId, String reqUnionId, float cash) {
        askServer("netcash/requireWithdraw", NET_CASH, "reqOpenId", reqOpenId, "reqUnionId", reqUnionId, "cash", cash);
    }

    public void netCashGetRequireWithDraw(String reqOpenId, String reqUnionId, int cash) {
        askServer("netcash/requireWithdraw", NET_CASH, "reqOpenId", reqOpenId, "reqUnionId", reqUnionId, "cash", cash);
    }

    public void netCashCustomWithDraw(String openId, float cash) {
        askServer("netcash/customWithdraw", NET_CASH, "openId", openId, "cash", cash);
    }

    public void netCashLimitWithdraw(String requireId, int coins, float cash) {
        askServer("netcash/limitWithdraw", NET_CASH, "requireId", requireId, "coins", coins, "cash", cash);
    }

    public void netCashWithDrawCoins(String userName, int coins, float cash) {
        askServer("netcash/coinsWithdraw", NET_CASH, "userName", userName, "coins", coins, "cash", cash);
    }

    /** While set, the auth notice is closed and opens no more. */
    public void setAuthForceClose(boolean isClose) {
        authForceClose = isClose;
        Activity top = TrackingManager.getInstance().getTopActivity();
        if (isClose && top instanceof AuthDialogActivity) {
            top.finish();
        }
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
        return feeItem(OrderPayHelper.getInstance().getFeeInfo(payType), charegeId);
    }

    public String getFeeItemByTypeAndId(int payType, int charegeId) {
        return getFeeItemByTypeAndId(payType, String.valueOf(charegeId));
    }

    public String getDefaultFeeItem(String feeName) {
        return feeItem(OrderPayHelper.getInstance().getDefaultFeeInfo(), feeName);
    }

    public String getDefaultFeeItem(int type) {
        return getDefaultFeeItem(String.valueOf(type));
    }

    /** The fee table's entry for billing point key as JSON, "" for none. */
    private static String feeItem(XmlConfig feeInfo, String key) {
        XmlConfig.ConfigEntry entry = feeInfo == null ? null : feeInfo.findFirstEntry(key);
        return entry == null ? "" : jsonOf("key", key, "level", entry.getLevel(), "value", entry.getValue(),
                "unit", entry.getUnit()).toString();
    }

    public int getDefaultPayType() {
        return OrderPayHelper.getInstance().getDefaultPayType();
    }

    public int getMarketType() {
        return OrderPayHelper.getInstance().getMarketType();
    }

    /** Deletes the player's account and what the server keeps of it (code 23). */
    public void closeAccount() {
        accountJob("closeAccount", new JSONObject());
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

    public void getHbGroupMsg(int status, String cardId) {
        askServer("hbgroup/msg", HB_GROUP, "status", status, "cardId", cardId);
    }

    public void gameSystemLogin(int type, String gameSysId, String accountName, String password, String mobile,
            int cameraFlag, int albumFlag, int pushFlag, int sysImgFlag, HashMap<String, String> device,
            String province, String city, String umeng) {
        gameSystemLogin(type, gameSysId, accountName, password, mobile, cameraFlag, albumFlag, pushFlag, sysImgFlag,
                device == null ? "" : new JSONObject(device).toString(), province, city, umeng);
    }

    /** Registers or logs in (type 1001) or looks up (1002) an account of the account system; the game hears code 23. */
    public void gameSystemLogin(int type, String gameSysId, String accountName, String password, String mobile,
            int cameraFlag, int albumFlag, int pushFlag, int sysImgFlag, String device,
            String province, String city, String umeng) {
        gameSystemJob("gameSystemLogin", type, jsonOf("type", type, "gameSysId", gameSysId, "accountName", accountName,
                "password", password, "mobile", mobile, "cameraFlag", cameraFlag, "albumFlag", albumFlag,
                "pushFlag", pushFlag, "sysImgFlag", sysImgFlag, "device", device, "province", province, "city", city,
                "umeng", umeng));
    }

    public void gameSystemReport(int type, String gameSysId, int toolId, int toolType, int toolLevel,
            HashMap<String, String> extra, String account, String remarkInfo) {
        gameSystemReport(type, gameSysId, toolId, toolType, toolLevel,
                extra == null ? "" : new JSONObject(extra).toString(), account, remarkInfo);
    }

    /** Reports a tool (toolId, its type and level) of an account (type 2001); the game hears code 23. */
    public void gameSystemReport(int type, String gameSysId, int toolId, int toolType, int toolLevel,
            String extra, String account, String remarkInfo) {
        gameSystemJob("gameSystemReport", type, jsonOf("type", type, "gameSysId", gameSysId, "toolId", toolId,
                "toolType", toolType, "toolLevel", toolLevel, "extra", extra, "account", account,
                "remarkInfo", remarkInfo));
    }

    /** Binds a name, password, mobile or open id to an account; the game hears code 23. */
    public void gameSystemBind(String gameSysId, String accountName, String password, String mobile, String openId,
            int bindType) {
        gameSystemJob("gameSystemBind", bindType, jsonOf("gameSysId", gameSysId, "accountName", accountName,
                "password", password, "mobile", mobile, "openId", openId, "bindType", bindType));
    }

    // the account system's address and app id, which the game sets
    private String gameSystemUrl;
    private String gameSystemAppId;

    public void setGameSystemUrl(String url, String appId) {
        gameSystemUrl = url;
        gameSystemAppId = appId;
    }

    // an account system request; the game hears code 23 with the category, 0 and the answer, or 1 and "" on failure
    private void gameSystemJob(String job, int category, JSONObject args) {
        if (TextUtils.isEmpty(gameSystemUrl)) {
            Logger.error(TAG, "no account system address for " + job);
            EventBus.getDefault().post(new TemplatedMessage(23, String.valueOf(category), 1, ""));
            return;
        }
        try {
            args.put("appId", gameSystemAppId);
        } catch (JSONException ignored) {
        }
        requestServer(gameSystemUrl, job, args, reportAnswer(String.valueOf(category)));
    }

    // a game server request for the account part, answered like the account system's
    private void accountJob(String job, JSONObject args) {
        requestServer(job, args, reportAnswer(job));
    }

    private static ServerAnswer reportAnswer(final String category) {
        return new ServerAnswer() {
            @Override
            public void onAnswer(JSONObject answer) {
                int status = answer == null ? 1 : answer.optInt("status", 1);
                EventBus.getDefault().post(new TemplatedMessage(23, category, status, answer == null ? "" : answer.toString()));
            }
        };
    }

    private static JSONObject jsonOf(Object... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                json.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        return json;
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

    /** Certifies the player's name and id card number with the game server; the game hears code 24. */
    public void certification(String userName, String idCard) {
        if (TextUtils.isEmpty(userName) || !identityCardVerification(idCard)) {
            Logger.error(TAG, "no name or not an id card number: " + idCard);
            EventBus.getDefault().post(new TemplatedMessage(24, ""));
            return;
        }
        requestServer("certification", jsonOf("userName", userName, "idCard", idCard), new ServerAnswer() {
            @Override
            public void onAnswer(JSONObject answer) {
                if (answer != null && answer.optInt("status", 1) == 0) {
                    authState = 1;
                }
                EventBus.getDefault().post(new TemplatedMessage(24, answer == null ? "" : answer.toString()));
            }
        });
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
        getText(DeviceUtils.getMetaDataValue(activity, "game_server") + "files/" + name, answer);
    }

    /** Gets url's text; answer gets it on the main thread, null when the request fails. */
    private void getText(String url, final ConfigAnswer answer) {
        HttpClientManager.getInstance().getAsync(url, null, new HttpClient.ResponseCallback() {
            @Override
            public void onResponse(final HttpResponse response) {
                MainThreadHandler.postToMain(new Runnable() {
                    @Override
                    public void run() {
                        answer.onAnswer(response.getCode() == 200 ? response.getBody() : null);
                    }
                });
            }
        }, url);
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
        requestConfigFile(name, noticeAnswer(name));
    }

    /** An answer that shows the notice list it gets in the notice dialog. */
    private ConfigAnswer noticeAnswer(final String name) {
        return new ConfigAnswer() {
            @Override
            public void onAnswer(String text) {
                if (text == null) {
                    Logger.info(TAG, "no notice " + name);
                } else {
                    LoginNoticeDialog.getInstance().handleResponse(text);
                }
            }
        };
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

    public void openActivityPage() {
        openServerPage("activity", null);
    }

    /** An activity's page: its title and address, as openDialogWeb takes them. */
    public void openActivityWeb(String arg0, String arg1) {
        Logger.info(TAG, "activity page " + arg0);
        openPage(arg1);
    }

    public void openDialogWeb(String title, String url) {
        Logger.info(TAG, "page " + title);
        openPage(url);
    }

    /** Opens url in the program's web screen, PageActivity; nothing opens with no address. */
    private void openPage(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger.error(TAG, "no page address");
            return;
        }
        SdkBridge.startPageActivity(url);
    }

    /**
     * Asks the game server for the address of its page name (of a type, when given) and opens it,
     * with query's name and value pairs (those with a value) added to the address.
     */
    private void openServerPage(final String name, String type, final String... query) {
        HashMap<String, String> args = new HashMap<>();
        args.put("page", name);
        if (type != null) {
            args.put("type", type);
        }
        requestServer("page", new JSONObject(args), new ServerAnswer() {
            @Override
            public void onAnswer(JSONObject answer) {
                String url = answer == null ? "" : answer.optString("url");
                if (url.isEmpty()) {
                    Logger.error(TAG, "no page " + name + " on the game server");
                    return;
                }
                Uri.Builder page = Uri.parse(url).buildUpon();
                for (int i = 0; i < query.length; i += 2) {
                    if (query[i + 1] != null) {
                        page.appendQueryParameter(query[i], query[i + 1]);
                    }
                }
                openPage(page.build().toString());
            }
        });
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

    public void xyxAdClickExposure(boolean adClick, String appcode) {
        ad.manager.layout.AdManager2.getManager().reportAdEvent(appcode, adClick);
    }

    /** The height in pixels of the banner strip that BannerAdHelper put under the game, 0 without one. */
    public int getBannerHeight(String Appcode) {
        return BannerAdHelper.bannerInserted ? BannerAdHelper.dpToPx(activity, BannerAdHelper.bannerHeightDp) : 0;
    }

    /** The integral page at path on the game server. */
    public void openNewIntegralActivityV3(String path) {
        openServerPage(path, null);
    }

    public void getDhmInfo(String path) {
        askServer("cdkey/info", CDKEY, "path", path);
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

    /** The class names of the activities at the base and top of each of the app's tasks, a JSON array. */
    public String getTasksActvitys() {
        Set<String> names = new LinkedHashSet<>();
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            for (ComponentName name : new ComponentName[]{task.getTaskInfo().baseActivity, task.getTaskInfo().topActivity}) {
                if (name != null) {
                    names.add(name.getClassName());
                }
            }
        }
        return new JSONArray(names).toString();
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

    public void getCashConfig() {
        askServer("cash/config", CASH);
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

    /** What the server keeps of the player's account under path (keys joined by "."), code 23. */
    public void getUserSysInfo(String path) {
        accountJob("getUserSysInfo", jsonOf("path", path));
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

    /** 1 while the device charges, else 0. */
    public int getChargeStatus() {
        BatteryManager battery = (BatteryManager) TrackingManager.getInstance().getContext()
                .getSystemService(Context.BATTERY_SERVICE);
        return battery.isCharging() ? 1 : 0;
    }

    /** The server keeps the player's user data; the game hears code 23. */
    public void reportUserData(String data) {
        accountJob("reportUserData", jsonOf("data", data));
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
        pushAnswerOwed |= permissions.contains(Manifest.permission.POST_NOTIFICATIONS);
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
            pushAnswerOwed = true;
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "no notification settings: " + e);
            return false;
        }
    }

    /**
     * Back from the notification settings or the notification permission's question, the game
     * hears (code 3) whether the app's notifications may show.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void answerPushPermission() {
        if (!pushAnswerOwed) {
            return;
        }
        pushAnswerOwed = false;
        boolean enabled = NotificationManagerCompat.from(activity).areNotificationsEnabled()
                && (Build.VERSION.SDK_INT < 33 || grantedPermission(Manifest.permission.POST_NOTIFICATIONS));
        EventBus.getDefault().post(new TemplatedMessage(3, enabled));
    }

    public void reportAbTestAction(String actionType) {
        report("ab_test_action", "action", actionType);
    }

    public String getAdPositionParam(String type, String position) {
        return ad.manager.layout.AdManager2.getManager().getAdPositionParam(type, position);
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

    public void OpenWebGLGame(String url) {
        openPage(url);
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

    /** The player's account in the account system (code 1: whether there is one, and the account). */
    public void getAccountInfo() {
        requestServer("getAccountInfo", new JSONObject(), new ServerAnswer() {
            @Override
            public void onAnswer(JSONObject answer) {
                JSONObject account = answer == null ? null : answer.optJSONObject("account");
                EventBus.getDefault().post(new TemplatedMessage(1, account != null, account == null ? "" : account.toString()));
            }
        });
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

    public void inviteLogin() {
        askServer("invite/login", INVITE);
    }

    public boolean isAdReady(String Appcode) {
        return ad.manager.layout.AdManager2.getManager().isAdReady(Appcode);
    }

    public boolean isPatch() {
        return AppExitHelper.getConfigInt("patch") == 1;
    }

    public boolean isSupportSocialAgent(int type) {
        return SocialManager.getInstance().isSupportSocialAgent(type);
    }

    /** A record for the plug-ins' real-time upload, under its type. */
    public void kafkaReport(int type, String data) {
        Logger.info(TAG, "real-time record " + type + ": " + data);
        HashMap<String, Object> record = new HashMap<>();
        record.put("data", data);
        EventDispatcher.getInstance().realTimeUpload(String.valueOf(type), record);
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

    public void openFeedback() {
        openFeedback(null, null);
    }

    public void openFeedback(String info) {
        openFeedback(info, null);
    }

    /** The game server's feedback page, with info and extra (when given) in its address. */
    public void openFeedback(String info, String extra) {
        openServerPage("feedback", null, "info", info, "extra", extra);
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

    public void openMoreGame() {
        OrderPayHelper.getInstance().openMoreGame();
    }

    /** Each rank's scores, best first (code 23). */
    public void openRank() {
        accountJob("openRank", new JSONObject());
    }

    /** The consent screen: the companies, the agreement's links, agree and refuse. */
    public void openUserAgreement() {
        activity.startActivity(new Intent(activity, ProtocolDialogActivity.class));
    }

    public void openUserAgreementByWeb() {
        AgreementManager.getInstance().showUserAgreement(activity, 0);
    }

    public void openUserAgreementNoCompany() {
        openUserAgreement();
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
        requestServer(DeviceUtils.getMetaDataValue(activity, "game_server"), job, args, answer);
    }

    /** The same at the server whose address is server; an address that is no http url fails at once. */
    void requestServer(String server, String job, JSONObject args, final ServerAnswer answer) {
        if (HttpUrl.parse(server + "api/" + job) == null) {
            Logger.error(TAG, "no server at " + server);
            MainThreadHandler.postToMain(new Runnable() {
                @Override
                public void run() {
                    answer.onAnswer(null);
                }
            });
            return;
        }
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
