/*
 * Bridges a Unity game to a native service layer. Unity scripts call the many public methods, and
 * most of them forward to the AdManager2 singleton, some through MainThreadHandler.runOnMain.
 * Results come back as EventBus events: TemplatedMessage, CDKeyInfo or String, posted by the login
 * and user-info callbacks here and by other senders. The @Subscribe handlers run on the main
 * thread and turn these events into UnityPlayer.UnitySendMessage calls whose text fields are
 * joined by separators. Lifecycle callbacks are relayed to an ActivityLifecycleTracker, whose
 * Lifecycle also drives AdManager2 as an observer. onCreate must call init before anything reads
 * gameManager, and onDestroy undoes the EventBus registration made there. Payment results are kept
 * in three public lists that Unity can read and clear.
 */
package com.torrilor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.android.hgj.api.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;
import app.http.registry.AnalyticsService.ConfigChangeHandler;
import app.http.registry.AnalyticsService.ScreenChangeListener;
import app.http.registry.ServiceLocator;
import app.core.common.base.api.account.callback.OrderManager;
import app.assets.secure.Logger;
import app.ads.util.MainThreadHandler;
import app.assets.secure.Codec;
import app.ui.view.ViewHelper;
import app.links.SplashConfig;
import app.stats.ConfigReader;
import app.stats.LifecycleHooks;
import app.cdkey.AdManager2;
import app.cdkey.ActivityLifecycleTracker;
import app.cdkey.CDKeyInfo;
import app.cdkey.TemplatedMessage;
import app.launcher.ActivityHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LifecycleOwner through gameLifecycle rather than a Lifecycle of its own. Constant
 * strings throughout come from decryptString calls keyed by an index, so Unity object names,
 * method names, JSON keys and separators exist only at run time.
 */
public class UnityGameActivity extends com.unity3d.player.UnityPlayerActivity implements LifecycleOwner, IStart {
    /**
     * Static, so it can be reached without an activity instance. It acts on whatever state the
     * AdManager2 singleton currently holds.
     */
    public static void contentLayoutMoveUp() {
        AdManager2.getInstance().contentLayoutMoveUp();
    }

    /**
     * Created with this activity during construction, before onCreate, so getLifecycle already
     * works when init registers gameManager as an observer. Every lifecycle override below relays
     * to it, in each case after calling super.
     */
    public ActivityLifecycleTracker gameLifecycle = new ActivityLifecycleTracker(this);
    /**
     * Log tag used by most Logger calls here. A few calls pass their own decoded tag instead.
     */
    private String TAG = StringDecryptKt.decryptString(new byte[]{},15);

    public void initGameConfig(int app) {
        AdManager2.getInstance().initGameConfig(app);
    }
    /**
     * 检测当前是否支持CDKey
     */
    public boolean CDKeyIsSupport() { return AdManager2.getInstance().CDKeyIsSupport();}

    public void setGameName(String gameName) {
        AdManager2.getInstance().setGameName(gameName);
    }

    public void setDebug(boolean debug) {
        AdManager2.getInstance().setDebug(debug);
    }

    public void setAccountId(String accountId) {
        AdManager2.getInstance().setAccountId(accountId);
    }

    /**
     * Always passes 0 as the second argument. onPause also passes 0 when it turns keys off, and
     * onResume passes 600 when it restores the stored key state.
     */
    public void setKeyEnable(boolean keyEnable) {
        AdManager2.getInstance().setKeyEnable(keyEnable, 0);
    }

    public boolean getKeyEnable() {
        return AdManager2.getInstance().getKeyEnable();
    }

    /**
     * The AdManager2 call goes through MainThreadHandler.runOnMain, as do the other methods here
     * that open dialogs, pages or toasts. title and msg are captured by the anonymous Runnable,
     * which Java allows because they are effectively final.
     */
    public void showTipDialog(String title, String msg) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().showTipDialog(title, msg);
            }
        });

    }

    /**
     * The result travels through EventBus rather than a direct call. Code 2 carries success and
     * userInfo, and event(TemplatedMessage) handles code 2 the same as code 1, ending in
     * getUserInfoResultCallUnity.
     */
    public void loginAndGetUserInfo(int type) {
        AdManager2.getInstance().loginAndGetUserInfo(type, new AdManager2.LoginCallback() {
            @Override
            public void onResult(boolean success, String userInfo) {
                EventBus.getDefault().post(new TemplatedMessage(2,success,userInfo));
            }
        });
    }

    /**
     * Posts code 0 with only the success flag, so the handler reads just args[0] and userInfo is
     * dropped. loginResultCallUnity then picks one of two fixed messages.
     */
    public void login(int type) {
        AdManager2.getInstance().login(type,new AdManager2.LoginCallback() {
            @Override
            public void onResult(boolean success, String userInfo) {
                EventBus.getDefault().post(new TemplatedMessage(0,success));
            }

        });
    }

    /**
     * Unity receives only a constant chosen by res, never user data. The target object and method
     * names are decoded constants as well.
     */
    public void loginResultCallUnity(boolean res) {
        String logkey = "";
        if (res) {
            logkey = StringDecoder.decryptString(new byte[]{},239);
        } else {
            logkey = StringDecoder.decryptString(new byte[]{},114);
        }
        UnityPlayer.UnitySendMessage(StringDecoder.decryptString(new byte[]{},15), StringDecryptKt.decryptString(new byte[]{},90), logkey);
    }

    public void hideUpdateWin() {
        AdManager2.getInstance().hideUpdateWin();
    }

    /**
     * Adds a transparent 10 by 60 dp view at the top right corner that counts taps. Five taps that
     * start within 2000 ms of the first tap load a class whose name comes from ConfigReader, then
     * invoke one of its public methods with this activity. onResume calls this on every resume, so
     * each resume adds one more such view. All of these views share the clickTime and
     * clickStartTime fields.
     */
    public void test() {
        FrameLayout layout = new FrameLayout(this);
        layout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The window is measured from the first tap of a run, not from the previous tap.
                // With taps at 0, 400, 800, 1200 and 1600 ms the count goes from 1 to 5 and fires.
                // A tap at 2100 ms, after a run that began at 0, falls to the else branch and
                // starts a new run.
                long clickTiming = System.currentTimeMillis();
                if (clickTiming - clickStartTime < 2000) {
                    clickTime++;
                    if (clickTime >= 5) {
                        // Resetting clickStartTime to 0 makes the next tap's difference far larger
                        // than 2000 ms. That tap therefore opens a fresh run instead of counting
                        // on.
                        clickTime = 0;
                        clickStartTime = 0;
                        Logger.info(TAG,StringDecryptKt.decryptString(new byte[]{},181));
                        String Harmony = ConfigReader.getInstance().getValue(StringDecoder.decryptString(new byte[]{},66));
                        Logger.info(TAG, StringDecoder.decryptString(new byte[]{},66)+Harmony);

                        try {
                            // Class.forName plus newInstance need a public no-argument
                            // constructor. getMethod finds only public methods, here one that
                            // takes a single Activity parameter.
                            Class<?> activity = Class.forName(Harmony);
                            Object instance =activity.newInstance();
                            Class[] argTypes = new Class[]{Activity.class};
                            Object[] param = new Object[]{UnityGameActivity.this};
                            // The method name is read from config with a decoded default as the
                            // second argument. If the result is still empty or null, a fixed
                            // fallback name is used instead.
                            String methodName = ConfigReader.getInstance().getValue(StringDecryptKt.decryptString(new byte[]{},49), StringDecoder.decryptString(new byte[]{},157));
                            if (TextUtils.isEmpty(methodName)) methodName = StringDecryptKt.decryptString(new byte[]{},167);
                            Method method = activity.getMethod(methodName, argTypes);
                            method.invoke(instance, param);
                        } catch (Exception e) {
                            Logger.info(TAG, StringDecoder.decryptString(new byte[]{},189) +e.toString());

                        }


                    }
                } else {
                    // A tap outside the window starts a new run counted as 1, timed from this tap.
                    clickStartTime = clickTiming;
                    clickTime = 1;
                }
                // Logs the running count after every tap, including 0 right after a run has fired.
                Logger.info(TAG, StringDecoder.decryptString(new byte[]{},190) + clickTime);
            }
        });
        // dpToPx converts the 10 and 60 dp size to pixels for the current screen. addContentView
        // layers the strip over the existing content instead of replacing it.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewHelper.dpToPx(this, 10f), ViewHelper.dpToPx(this, 60f));
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        addContentView(layout, layoutParams);
    }

    /**
     * Posts code 1 with success and the user info text. getUserInfoResultCallUnity handles it
     * through the shared case for codes 1 and 2.
     */
    public void getUserInfo(int type) {
        AdManager2.getInstance().getUserInfo(type,new AdManager2.LoginCallback() {
            @Override
            public void onResult(boolean success, String userInfo) {
                EventBus.getDefault().post(new TemplatedMessage(1,success,userInfo));
            }

        });
    }

    /**
     * Unity gets the raw data followed by one of two decoded suffixes, chosen by res. The
     * receiving script tells success from failure by that ending.
     */
    public void getUserInfoResultCallUnity(boolean res, String data) {
        String userInfos = "";
        if(res){
             userInfos = data+StringDecryptKt.decryptString(new byte[]{},131);
        }else{
             userInfos = data+StringDecoder.decryptString(new byte[]{},146);
        }
        Logger.warn(StringDecryptKt.decryptString(new byte[]{},146),StringDecryptKt.decryptString(new byte[]{},231)+userInfos);
        UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{},40), StringDecoder.decryptString(new byte[]{},92), userInfos);

    }

    public void getWeChatInfo(int order_id) {
        AdManager2.getInstance().getWeChatInfo(order_id);

    }

    public void downloadApp(String url) {
        AdManager2.getInstance().downloadApp(url);

    }

    public void closeMSGAD(String appCode) {
        AdManager2.getInstance().closeMSGAD(appCode);

    }

    public void showMsgAD(String appCode, String placeCode) {
        AdManager2.getInstance().showMsgAD(appCode, placeCode);

    }

    public boolean grantedPermission(String permission) {
        return AdManager2.getInstance().grantedPermission(permission);
    }

    /**
     * The callback expects userInfo to be a JSON object with two string fields. If parsing fails
     * or a field is missing, any value read before the failure is kept and the rest stay empty.
     * Code 22 is posted in every case.
     */
    public void openWxCustomer(String corpId, String url) {
        AdManager2.getInstance().openWxCustomer(corpId , url , new AdManager2.LoginCallback() {
            @Override
            public void onResult(boolean success, String userInfo) {
                String extra = "";
                String corpScene = "";
                try {
                    JSONObject jsonObj = new JSONObject(userInfo);
                     extra = jsonObj.getString(StringDecoder.decryptString(new byte[]{}, 217));
                     corpScene = jsonObj.getString(StringDecryptKt.decryptString(new byte[]{},55));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Code 22 carries extra first and corpScene second. event(TemplatedMessage) passes
                // them to openWxCustomerResultCallUnity as its qrUrl and extra parameters, in that
                // order.
                EventBus.getDefault().post(new TemplatedMessage(22,extra,corpScene));
            }

        });

    }

    /**
     * Joins the two values with a decoded separator into one message, because UnitySendMessage
     * takes a single string argument.
     */
    public void openWxCustomerResultCallUnity(String qrUrl,String extra) {
        StringBuilder sb = new StringBuilder();
        sb.append(qrUrl);
        sb.append(StringDecoder.decryptString(new byte[]{}, 210));
        sb.append(extra);
        Logger.debug(StringDecoder.decryptString(new byte[]{}, 222), StringDecryptKt.decryptString(new byte[]{},64) + sb.toString());
        UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{},139), StringDecryptKt.decryptString(new byte[]{},223), sb.toString());
    }

    public void openUrl(String url) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().openUrl(url);
            }
        });
    }

    public void getInviteInfo() {
        AdManager2.getInstance().getInviteInfo();
    }

    public void inviteVisit() {
        AdManager2.getInstance().inviteVisit();
    }

    public void inviteShare() {
        AdManager2.getInstance().inviteShare();
    }

    public void inviteBindWX(String userName, String userAva, String code, String inviteCode) {
        AdManager2.getInstance().inviteBindWX(userName, userAva, code, inviteCode);
    }

    public void inviteWithDraw(int balance, float withdrawCash) {AdManager2.getInstance().inviteWithDraw(balance, withdrawCash); }

    public void onPageStart(String pageName) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().onPageStart(pageName);
            }
        });
    }

    public void onPageEnd(String pageName) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().onPageEnd(pageName);
            }
        });

    }

    public void setNodeInfo(String info) {
        AdManager2.getInstance().setNodeInfo(info);
    }

    public String getAutoNodeInfo() {
        return AdManager2.getInstance().getAutoNodeInfo();
    }

    /**
     * This and the other CallUnity methods share one pattern. Fields are concatenated with decoded
     * separators into the one string UnitySendMessage accepts, and the Unity side must split on
     * the same separators in the same order.
     */
    public void requestQuestionCallUnity(String qrUrl, String info) {
        UnityPlayer.UnitySendMessage(StringDecoder.decryptString(new byte[]{},130),StringDecryptKt.decryptString(new byte[]{},181),qrUrl+StringDecoder.decryptString(new byte[]{},153)+info);
    }

    public void requestSurveyCallUnity(String qrUrl, String info) {
        UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{},212),StringDecryptKt.decryptString(new byte[]{},145),qrUrl + StringDecoder.decryptString(new byte[]{},82) + info);
    }

    public void requestApkUpdateCallUnity(String data) {
        UnityPlayer.UnitySendMessage(StringDecoder.decryptString(new byte[]{},212),StringDecryptKt.decryptString(new byte[]{},14),data);
    }

    /**
     * Sends an empty message, so the Unity method acts only as a trigger. The log line carries no
     * data either.
     */
    public void requestGetNodeInfoCallUnity() {
        Logger.info(StringDecoder.decryptString(new byte[]{},77), StringDecoder.decryptString(new byte[]{},72));
        UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{},233),StringDecryptKt.decryptString(new byte[]{},153),"");

    }

    public void requestGetSceneNameCallUnity() {
        UnityPlayer.UnitySendMessage(StringDecoder.decryptString(new byte[]{},89),StringDecryptKt.decryptString(new byte[]{},31),"");

    }

    public void getInviteDrawList(int pageIndex, int pageSize) {
        AdManager2.getInstance().getInviteDrawList(pageIndex, pageSize);
    }

    public void getInviteDevoteList(int pageIndex, int pageSize) {
        AdManager2.getInstance().getInviteDevoteList(pageIndex, pageSize);
    }

    public void openClientCenter(String corpId, String kfUrl, boolean showWxCustomer) {
        AdManager2.getInstance().openClientCenter(corpId , kfUrl , showWxCustomer);
    }

    public void openPrivacyPolicy() {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().openPrivacyPolicy();
            }
        });

    }

    /**
     * The message is category, a state text and msg joined by the literal '#'. Status 0 selects
     * one decoded state text and every other status selects the second. For example, category
     * "login", status 3 and msg "ok" give "login#", then the second text, then "#ok".
     */
    public void reportUserDataCallUnity(String category, int status, String msg) {
        Logger.warn(TAG,msg);
        String str0 = "";
        if(status==0){
            str0 =StringDecoder.decryptString(new byte[]{},59);
        }else{
            str0 = StringDecryptKt.decryptString(new byte[]{},186);
        }
        UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{},213), StringDecoder.decryptString(new byte[]{},67), category+"#"+str0+"#"+msg);

    }

    /**
     * Like loginResultCallUnity, only one of two decoded constants is sent, chosen by res.
     */
    public void requestPushInfoCallUnity(boolean res) {
        String str0 = "";
        if(res){
            str0 = StringDecryptKt.decryptString(new byte[]{},190);
        }else{
            str0 = StringDecryptKt.decryptString(new byte[]{},17);
        }
        UnityPlayer.UnitySendMessage(StringDecoder.decryptString(new byte[]{},16), StringDecryptKt.decryptString(new byte[]{},27), str0);

    }

    /**
     * Only the int is sent, as decimal text made by concatenating with an empty string. For
     * example, 7 becomes "7".
     */
    public void requestGameParamCallUnity(String SwitchValues,int imei) {
        UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{},56), StringDecoder.decryptString(new byte[]{},22), ""+imei);
    }

    /**
     * The fields go in the order data_msg, then wx_state, then ali_state, each pair joined by its
     * own decoded separator.
     */
    public void requestCashInfoCallUnity(int wx_state, int ali_state, String data_msg) {
        UnityPlayer.UnitySendMessage(StringDecoder.decryptString(new byte[]{}, 191), StringDecoder.decryptString(new byte[]{},199), data_msg + StringDecoder.decryptString(new byte[]{},197) + wx_state + StringDecoder.decryptString(new byte[]{},135) + ali_state);

    }

    /**
     * The status goes first, so its integer prints as decimal text ahead of coins and redPoll.
     */
    public void requestNetCashInfoCallUnity(int status, String coins, String redPoll) {
        UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{},183), StringDecoder.decryptString(new byte[]{},63), status + StringDecryptKt.decryptString(new byte[]{},7) + coins + StringDecryptKt.decryptString(new byte[]{},28) + redPoll);

    }

    public void requestIntegralDataCallUnity(String coins, String cash) {
        UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{},109), StringDecoder.decryptString(new byte[]{},119), coins+StringDecryptKt.decryptString(new byte[]{}, 44)+cash);

    }

    public void requestPvpInfoCallUnity(int status, String matchInfo, String awardInfo) {
        UnityPlayer.UnitySendMessage(StringDecoder.decryptString(new byte[]{},220), StringDecryptKt.decryptString(new byte[]{},220), status + StringDecoder.decryptString(new byte[]{},208) + matchInfo + StringDecoder.decryptString(new byte[]{},162) +  awardInfo);

    }

    public void requestCDKeyCallUnity(String cdkCode, String result, String msg) {
        UnityPlayer.UnitySendMessage(StringDecoder.decryptString(new byte[]{},157), StringDecoder.decryptString(new byte[]{},189),cdkCode +  StringDecoder.decryptString(new byte[]{},224) + result + StringDecryptKt.decryptString(new byte[]{},194) +  msg);

    }

    /**
     * The boolean is written first as "true" or "false", then the separator, then the file path.
     */
    public void requestAliyunOSSCallUnity(String uploadFile, boolean res) {
        UnityPlayer.UnitySendMessage(StringDecoder.decryptString(new byte[]{},225), StringDecryptKt.decryptString(new byte[]{},9),res + StringDecryptKt.decryptString(new byte[]{},159) + uploadFile);

    }

    public void requestHbGroupInfoCallUnity(int status, String msg, String money) {
        UnityPlayer.UnitySendMessage(StringDecoder.decryptString(new byte[]{},192), StringDecryptKt.decryptString(new byte[]{},213), status + StringDecryptKt.decryptString(new byte[]{},232) + msg + StringDecryptKt.decryptString(new byte[]{},193)  +  money);

    }



    public void setCommonParameter(String gameParameter) {
        AdManager2.getInstance().setCommonParameter(gameParameter);

    }


    public String getChannel() {
        return AdManager2.getInstance().getChannel();
    }

    public String getAppid() {
        return AdManager2.getInstance().getAppid();
    }

    public String getPrjid() {
        return AdManager2.getInstance().getPrjid();
    }

    public String getSignature() {
        return AdManager2.getInstance().getSignature();
    }

    public boolean getAuditSwitch() {
        return AdManager2.getInstance().getAuditSwitch();
    }

    public String wordFilter(String text) {
        return AdManager2.getInstance().wordFilter(text);
    }

    public void wordFilterUpdate() {
        AdManager2.getInstance().wordFilterUpdate();
    }

    public boolean identityCardVerification(String IdCrd) { return AdManager2.getInstance().identityCardVerification(IdCrd);}

    public void openExitGame() {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().openExitGame();
            }
        });
    }

    public boolean isSupportExit() {
        return AdManager2.getInstance().isSupportExit();
    }

    public void applicationExit() {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().applicationExit();
            }
        });
    }

    public boolean redeemEnable() {
        return AdManager2.getInstance().redeemEnable();
    }

    /**
     * Reads the gameManager field rather than AdManager2.getInstance(). It therefore works only
     * after onCreate has called init, because the field is null before that.
     */
    public boolean isExistModule(String className) {
        return gameManager.isExistModule(className);
    }

    public boolean isMoreGameBtn() {
        return AdManager2.getInstance().isMoreGameBtn();
    }

    public String getHostUrl(String url, String appKey) {
        return AdManager2.getInstance().getHostUrl(url, appKey);
    }

    public String getRemoteUrl(String url, String appKey) {
        return AdManager2.getInstance().getRemoteUrl(url, appKey);
    }

    public void openAuth() {
        AdManager2.getInstance().openAuth();
    }

    public int authState() {
        return AdManager2.getInstance().authState();
    }

    public void setTrackArtifact(String type) {
        AdManager2.getInstance().setTrackArtifact(type);
    }

    public void setTjParameter(String appkey) {
        AdManager2.getInstance().setTjParameter(appkey);
    }

    /**
     * Flattens a JSON object string into a String map, reading each value with getString and
     * skipping keys that are empty. A counter of -1 selects TJCustomEvent without a counter, and
     * any other value goes to TJEventValue with it. For value {"a":"1","b":"x"} and counter -1,
     * the map is a=1, b=x and TJCustomEvent is called. With counter 5, TJEventValue is called with
     * 5 instead. An empty value does nothing, and malformed JSON or any other exception is printed
     * and dropped.
     */
    public void TJEventValue(String eventId, String value,int counter) {
        try {
            if (!TextUtils.isEmpty(value)) {
                HashMap<String, String> map = new HashMap<>();
                JSONObject json = new JSONObject(value);
                Iterator iterator = json.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next().toString();
                    String value1 = json.getString(key);
                    if (!TextUtils.isEmpty(key)) {
                        map.put(key, value1);
                    }
                }
                if (counter == -1) {
                    AdManager2.getInstance().TJCustomEvent(eventId, map);
                } else {
                    AdManager2.getInstance().TJEventValue(eventId, map, counter);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This typed overload skips the JSON step and always calls TJEventValue, with no special
     * meaning for -1.
     */
    public void TJEventValue(String appId, HashMap<String, String> value, int counter) {
        AdManager2.getInstance().TJEventValue(appId, value, counter);
    }

    public void TJCustomEvent(String eventId) {
        AdManager2.getInstance().TJCustomEvent(eventId);
    }

    public void TJCustomEvent(String arg0, String label) {
        AdManager2.getInstance().TJCustomEvent(arg0, label);
    }

    public void TJCustomEvent(String arg0, HashMap <String, String> value) {
        AdManager2.getInstance().TJCustomEvent(arg0, value);
    }

    public void TJProfileSignIn(String accountId, String acctype) {
        AdManager2.getInstance().profileSignIn(accountId, acctype);
    }

    public void TJProfileSignOff() {
        AdManager2.getInstance().profileSignOff();
    }

    /**
     * Parses both strings with Double.parseDouble, so non-numeric text throws
     * NumberFormatException and null throws NullPointerException to the caller. Neither is caught
     * here.
     */
    public void TJPay(String cash,String s, int coin) {
        AdManager2.getInstance().TJPay(Double.parseDouble(cash), Double.parseDouble(s), coin);
    }

    public void TJPay(double cash, double coin, int source) {
        AdManager2.getInstance().TJPay(cash, coin, source);
    }

    /**
     * Follows the same parsing rule as the string TJPay: pay and s must be numeric text.
     */
    public void TJPayAndBuy(String pay,String extra, int is_type,String s, int var1) {
        AdManager2.getInstance().TJPayAndBuy(Double.parseDouble(pay),extra, is_type, Double.parseDouble(s), var1);
    }

    public void TJPayAndBuy(double pay, String extra, int is_type, double coin, int source) {
        AdManager2.getInstance().TJPayAndBuy(pay, extra, is_type, coin, source);
    }


    public void TJBuy(String item, int var1, double var2) {
        AdManager2.getInstance().buy(item, var1, var2);
    }

    public void TJBonus(String str1, int var1, double var2,int s) {
        AdManager2.getInstance().bonus(str1,var1, var2,s);
    }

    public void TJBonus(double bonus, int source) {
        AdManager2.getInstance().bonus(bonus, source);
    }

    public void TJUse(String item, int var1, double var2) {
        AdManager2.getInstance().use(item, var1, var2);
    }

    public void TJChargeResult(String result) {
        AdManager2.getInstance().TJChargeResult(result);
    }

    public void TJPayCharge(String tran_id, int pay_source, int way) {
        // The pay type is not a parameter. It is read from AdManager2's default at the moment of
        // the call.
        AdManager2.getInstance().reportPayResult(tran_id, AdManager2.getInstance().getDefaultPayType(), pay_source, way);
    }

    public void reportBalance(int money, int gold) {
        AdManager2.getInstance().reportBalance(money, gold);
    }

    public void cashMoney(int way, String tran_id, String item_info, float money, int item_count) {
        AdManager2.getInstance().cashMoney(way, tran_id, item_info, money, item_count);
    }

    /**
     * Every orderPay overload hands its call to MainThreadHandler.runOnMain. The arguments are
     * captured by the Runnable and forwarded unchanged.
     */
    public void orderPay(int price) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().orderPay(price);
            }
        });
    }

    public void orderPay(String billingIndex, int price) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().orderPay(billingIndex, price);
            }
        });
    }

    public void orderPay(String product_id, int pay_type, int price, String orderId) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().orderPay(product_id, pay_type,price, orderId);
            }
        });
    }

    public void openAd(String adCode) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().openAd(adCode);
            }
        });
    }

    public void closeAd(String adCode) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().closeAd(adCode);
            }
        });

    }

    // the third size argument is not passed on
    public void openYsAd(String appcode, int aw, int ah, int xDis, int format) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().openYsAd(appcode, aw, xDis, format);
            }
        });

    }

    public void pullLaunchAppList(String url) {
        AdManager2.getInstance().pullLaunchAppList(url);

    }

    /**
     * Turns each key of a JSON object into a map entry with getString on the calling thread. Only
     * the AdManager2.share call is handed to runOnMain. A JSONException stops everything before
     * anything is shared.
     */
    public void share(String json) {
        try {
            JSONObject newjson = new JSONObject(json);
            Iterator iterator = newjson.keys();
            HashMap map = new HashMap();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                map.put(key, newjson.getString(key));
            }
            MainThreadHandler.runOnMain(new Runnable() {
                @Override
                public void run() {
                    AdManager2.getInstance().share(map);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void showPayFailDialog() {
        AdManager2.getInstance().showPayFailDialog();
    }

    public void shockPhoneTime(long time) {
        AdManager2.getInstance().shockPhoneTime((long) time);
    }

    public void shockPhone() {
        AdManager2.getInstance().shockPhone();
    }

    public void showToast(String msg) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().showToast(msg);
            }
        });
    }

    public boolean isAdBeOpenInLevel(String Appcode, int level) {
        return AdManager2.getInstance().isAdBeOpenInLevel(Appcode, level);
    }

    /**
     * This overload of openAd takes a size and offsets, and forwards all four ints in the same
     * order.
     */
    public void openAd(String Appcode, int aw,int ah, int xDis,int yDis) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().openAd(Appcode, aw, ah, xDis, yDis);
            }
        });


    }


    public boolean isAdTypeExist(String Type) {
        return AdManager2.getInstance().isAdTypeExist(Type);
    }

    public boolean isBillingPointExist(String billingPoint) {
        return AdManager2.getInstance().isBillingPointExist(billingPoint);
    }

    /**
     * Returns AdManager2's integer result unchanged. openZfbDp calls the same AdManager2 method
     * with a URL read from an asset file.
     */
    public int openDeepLink(String deepLink) {
        return AdManager2.getInstance().openDeepLink(deepLink);

    }

    /**
     * 设置分享参数
     */
    public void share(HashMap<String , String> map) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().share(map);
            }
        });
    }

    public void upLoadFile(String path, String type) {
        // Watch the argument order: path and type arrive in that order, but AdManager2.upLoadFile
        // receives type first.
        AdManager2.getInstance().upLoadFile(type , path);
    }

    public void checkOrderId(String orderId) {
        AdManager2.getInstance().checkOrderId(orderId);
    }

    public void updateOrderState(String csOrderId) {
        AdManager2.getInstance().updateOrderState(csOrderId);
    }

    public void updateOrderStateV3(String csOrderId) {
        AdManager2.getInstance().updateOrderStateV3(csOrderId);
    }

    public void getOrderData(String orderId) {
        AdManager2.getInstance().getOrderData(orderId);
    }

    public void getOrderDataV3(String orderId) {
        AdManager2.getInstance().getOrderDataV3(orderId);
    }

    public void getProdouctDataV3() {
        AdManager2.getInstance().getProdouctDataV3();
    }

    public void getProdouctData() {
        AdManager2.getInstance().getProdouctData();
    }

    public void getLostOrderDataV3() {
        AdManager2.getInstance().getLostOrderDataV3();
    }

    public void getLostOrderData() {
        AdManager2.getInstance().getLostOrderData();
    }

    public int getCurBatteryLev() {
        return AdManager2.getInstance().getCurBatteryLev();
    }

    public int getSurveyResState() {
        return AdManager2.getInstance().getSurveyResState();
    }

    public int getQuestionResState() {
        return AdManager2.getInstance().getQuestionResState();
    }

    public void openSurveyH5(String url) {
        AdManager2.getInstance().openSurveyH5(url);
    }

    public void openQuestionH5(String url) {
        AdManager2.getInstance().openQuestionH5(url);
    }

    public void setSceneName(String sceneName) {
        AdManager2.getInstance().setSceneName(sceneName);
    }

    public void startLevel(String sceneName) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().startLevel(sceneName);
            }
        });
    }

    public void finishLevel(String sceneName, String result) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().finishLevel(sceneName, result);
            }
        });
    }

    public void failLevel(String sceneName,String reason) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().failLevel(sceneName, reason);
            }
        });
    }

    public int getVideoLimitOpenNum() {
        return AdManager2.getInstance().getVideoLimitOpenNum();
    }

    public void exposure(String adType,String subChannelId) {
        AdManager2.getInstance().exposure(adType, subChannelId);
    }

    public void sumbitRankData(String type,int score,int rank_id,int openid,int subchannelId) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().sumbitRankData(type, score, rank_id, openid, subchannelId);
            }
        });

    }

    /**
     * This six-int overload forwards both sizes and both offsets to openYsAdLimitSize, not to
     * openYsAd.
     */
    public void openYsAd(String appcode, int aw,int ah, int xDis, int yDis, int format) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().openYsAdLimitSize(appcode, aw,ah, xDis, yDis, format);
            }
        });

    }

    public void closeAutoPos(String appcode) {
        AdManager2.getInstance().closeAutoPos(appcode);
    }

    public void openAutoPos(String appcode) {
        AdManager2.getInstance().openAutoPos(appcode);
    }

    public void gameHolidays(){
        AdManager2.getInstance().gameHolidays();
    }

    public boolean isPayReady(){
        return AdManager2.getInstance().isPayReady();
    }

    public String getAppKey(){
        return AdManager2.getInstance().getAppKey();
    }

    public String getSubChannel(){
        return AdManager2.getInstance().getSubChannel();
    }

    public void setHideAdFlag(int flag){
        AdManager2.getInstance().setHideAdFlag(flag);
    }

    public int getHideAdFlag(){
        return AdManager2.getInstance().getHideAdFlag();
    }

    public void inviteGetRankInfo(){
        AdManager2.getInstance().inviteGetRankInfo();
    }

    public void pvpGameStart(String matchId){ AdManager2.getInstance().pvpGameStart(matchId);}

    public void inviteADReport(int status){ AdManager2.getInstance().inviteADReport(status);}

    public void invitePassReport(int status){ AdManager2.getInstance().invitePassReport(status);}

    public void pvpAdReport(int status){ AdManager2.getInstance().pvpAdReport(status);}

    public void pvpTicketReport(int cutoffNum, int stageNum){ AdManager2.getInstance().pvpTicketReport(cutoffNum,stageNum);}

    public void pvpLogin(String openId, String phoneNumber, String code){ AdManager2.getInstance().pvpLogin(openId,phoneNumber,code);}

    public void pvpReceiveAward(String awardName){ AdManager2.getInstance().pvpReceiveAward(awardName);}

    public void pvpWithDraw(String matchId){ AdManager2.getInstance().pvpWithDraw(matchId);}

    public void pvpWithDrawList(int opening, int overOnly){ AdManager2.getInstance().pvpWithDrawList(opening, overOnly);}

    /**
     * Parses userInfo as JSON to find an integer openid, which defaults to 1. When openid is 0 and
     * a second field is present, that field is decoded by Codec.decode into a nested JSON object,
     * and an integer key is read from it, defaulting to 0. Unity receives exactly one message for
     * each outcome: empty input, a successful parse, a JSONException, or any other Throwable,
     * which is rethrown after its message.
     */
    public void authCertifyCallUnity(String userInfo){
        Logger.warn(TAG, userInfo);
        if (!TextUtils.isEmpty(userInfo)) {
            // These defaults decide what Unity sees when fields are missing. Input with no openid
            // field sends 1 and key 0. Input whose openid is 0 but that lacks the encoded field
            // sends 0 and key 0.
            int key = 0;
            int openid = 1;
            boolean parsed;
            try {
                try {
                    JSONObject jsonObj = new JSONObject(userInfo);
                    if (jsonObj.has(StringDecryptKt.decryptString(new byte[]{},230))) {
                        openid = jsonObj.getInt(StringDecoder.decryptString(new byte[]{},139));
                        if (openid == 0 && jsonObj.has(StringDecryptKt.decryptString(new byte[]{},189))) {
                            String id_number = Codec.decode(jsonObj.getString(StringDecoder.decryptString(new byte[]{},172)));
                            JSONObject jsonObj2 = new JSONObject(id_number);
                            if (jsonObj2.has(StringDecryptKt.decryptString(new byte[]{},213))) {
                                key = jsonObj2.getInt(StringDecoder.decryptString(new byte[]{},118));
                            }
                        }
                    }
                    parsed = true;
                } catch (JSONException e) {
                    Logger.warn(TAG, StringDecryptKt.decryptString(new byte[]{},8));
                    parsed = false;
                }
            } catch (Throwable e) {
                UnityPlayer.UnitySendMessage(StringDecoder.decryptString(new byte[]{},58), StringDecryptKt.decryptString(new byte[]{},90), openid + StringDecryptKt.decryptString(new byte[]{},126) + userInfo + StringDecoder.decryptString(new byte[]{},215) + "0");
                throw e;
            }
            // A JSONException anywhere, even in the nested object, still sends a message. That
            // message carries key "0" but keeps whatever openid was read before the failure.
            if (parsed) {
                UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{},54), StringDecoder.decryptString(new byte[]{},80), openid + StringDecryptKt.decryptString(new byte[]{},238)+ userInfo +StringDecryptKt.decryptString(new byte[]{},63) + key);
            } else {
                UnityPlayer.UnitySendMessage(StringDecoder.decryptString(new byte[]{},15), StringDecoder.decryptString(new byte[]{},111), openid + StringDecryptKt.decryptString(new byte[]{},49) + userInfo +StringDecryptKt.decryptString(new byte[]{},62) + "0");
            }
        }else{
            // Empty or null userInfo skips parsing. The message embeds userInfo as given, which
            // becomes the text "null" for a null value because string concatenation renders null
            // that way.
            UnityPlayer.UnitySendMessage(StringDecoder.decryptString(new byte[]{},140), StringDecoder.decryptString(new byte[]{},174), StringDecoder.decryptString(new byte[]{},141) + userInfo + StringDecryptKt.decryptString(new byte[]{},99));

        }


    }

    public void coolSplashCallUnity(String anInt,String adType) {
        Logger.warn(TAG, StringDecoder.decryptString(new byte[]{},192) + anInt + StringDecoder.decryptString(new byte[]{},57) + adType);
        UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{},68), StringDecryptKt.decryptString(new byte[]{},124), anInt + StringDecryptKt.decryptString(new byte[]{},125) + adType);
    }

    /**
     * Calls the five-argument AdManager2 method with all empty strings. ohayooInitCallBack later
     * passes real values for its first two result cases.
     */
    public void ohayooSetInitCallback() {
        AdManager2.getInstance().ohayooSetInitCallback("", "", "", "", "");
    }

    /**
     * Maps ret_code to a case number by comparing it with four decoded constants in turn. Cases 0
     * and 1 log and hand all five values back to AdManager2. Case 2 sends ret_msg and server_id to
     * Unity, case 3 sends four values, and an unmatched code sends ret_code itself. ret_code must
     * not be null, because equals is called on it.
     */
    public void ohayooInitCallBack(String ret_code, String ret_msg, String server_id, String tfc_confg, String to_style) {
        Logger.debug(TAG, StringDecryptKt.decryptString(new byte[]{},184) + ret_code);
        int num;
        if (ret_code.equals(StringDecoder.decryptString(new byte[]{},159))) {
            num = 0;
        } else if (ret_code.equals(StringDecoder.decryptString(new byte[]{},89))) {
            num = 1;
        } else if (ret_code.equals(StringDecryptKt.decryptString(new byte[]{},69))) {
            num = 2;
        } else if (ret_code.equals(StringDecoder.decryptString(new byte[]{},90))) {
            num = 3;
        } else {
            num = -1;
        }
        switch (num) {
            case 0:
                Logger.debug(TAG, StringDecryptKt.decryptString(new byte[]{},129));
                Logger.debug(TAG, StringDecryptKt.decryptString(new byte[]{},185) + ret_msg);
                Logger.debug(TAG, StringDecoder.decryptString(new byte[]{},132) + server_id);
                Logger.debug(TAG, StringDecryptKt.decryptString(new byte[]{},192) + server_id);
                Logger.debug(TAG, StringDecoder.decryptString(new byte[]{},19) + server_id);
                AdManager2.getInstance().ohayooSetInitCallback(ret_code, ret_msg, server_id, tfc_confg, to_style);
                break;
            case 1:
                Logger.debug(TAG, StringDecryptKt.decryptString(new byte[]{},238));
                Logger.debug(TAG, StringDecryptKt.decryptString(new byte[]{},168) + ret_msg);
                Logger.debug(TAG, StringDecoder.decryptString(new byte[]{},29) + server_id);
                AdManager2.getInstance().ohayooSetInitCallback(ret_code, ret_msg, server_id, tfc_confg, to_style);
                break;
            case 2:
                Logger.debug(TAG, StringDecoder.decryptString(new byte[]{},214));
                UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{},114), StringDecoder.decryptString(new byte[]{},14), ret_msg+StringDecryptKt.decryptString(new byte[]{},10)+server_id);
                break;
            case 3:
                Logger.debug(TAG, StringDecryptKt.decryptString(new byte[]{},168));
                // Sends four values in the order ret_msg, server_id, tfc_confg, to_style, joined
                // by decoded separators.
                UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{},163), StringDecryptKt.decryptString(new byte[]{},12), ret_msg+StringDecoder.decryptString(new byte[]{},239)+server_id +StringDecryptKt.decryptString(new byte[]{},77) + tfc_confg+StringDecryptKt.decryptString(new byte[]{},227)+ to_style);
                break;
            default:
                Logger.debug(TAG, StringDecoder.decryptString(new byte[]{},101));
                UnityPlayer.UnitySendMessage(StringDecoder.decryptString(new byte[]{},195), StringDecryptKt.decryptString(new byte[]{},98), ret_code);
                break;
        }

    }

    public void ohayooGetAbConfig(String id) {
        AdManager2.getInstance().ohayooGetAbConfig(id);
    }

    /**
     * If ab_config equals one decoded constant, the config is not sent. It is requested again
     * through ohayooGetAbConfig with another decoded id. Any other value goes to Unity unchanged.
     * ab_config must not be null.
     */
    public void abConfigCallUnity(String ab_config) {
        Logger.debug(TAG, StringDecoder.decryptString(new byte[]{},54) + ab_config);
        if (ab_config.equals(StringDecryptKt.decryptString(new byte[]{},115))) {
            Logger.debug(TAG, StringDecoder.decryptString(new byte[]{},229));
            ohayooGetAbConfig(StringDecryptKt.decryptString(new byte[]{},255));
        } else {
            UnityPlayer.UnitySendMessage(StringDecoder.decryptString(new byte[]{},253), StringDecoder.decryptString(new byte[]{},10), ab_config);
        }
    }

    public void showCdKeyDialog(String cdkCode) {
        AdManager2.getInstance().showCdKeyDialog(cdkCode);

    }

    public void useCDKey(String cdkey) {
        AdManager2.getInstance().useCDKey(cdkey);

    }

    public void setPayZfbFirst() {
        AdManager2.getInstance().setPayZfbFirst();
    }

    public void setPayWxFirst() {
        AdManager2.getInstance().setPayWxFirst();
    }

    public void openNewIntegralActivity(String type) {
        AdManager2.getInstance().openNewIntegralActivity(type);
    }

    public void openIntegralActivity() {
        AdManager2.getInstance().openIntegralActivity();
    }

    public void getChatList() {
        AdManager2.getInstance().getChatList();
    }

    public void setDomainType(int type) {
        AdManager2.getInstance().setDomainType(type);
    }

    public void getIntegralData() {
        AdManager2.getInstance().getIntegralData();
    }

    public void reportIntegral(String num) {
        AdManager2.getInstance().reportIntegral(num);
    }

    public void getReportUserData() {
        AdManager2.getInstance().getReportUserData();
    }

    public void accountLevelUnity(String level){
        Logger.warn(TAG, StringDecryptKt.decryptString(new byte[]{},238)+level);
        UnityPlayer.UnitySendMessage(StringDecoder.decryptString(new byte[]{},71), StringDecoder.decryptString(new byte[]{},174), ""+level);
    }

    public void getAccountLevel(){
        AdManager2.getInstance().getAccountLevel();
    }

    public void questionnaireUnity(boolean result) {
        Logger.warn(TAG, StringDecryptKt.decryptString(new byte[]{},178)+result);
        UnityPlayer.UnitySendMessage(StringDecoder.decryptString(new byte[]{},20), StringDecryptKt.decryptString(new byte[]{},253), ""+result);

    }

    public void getSurveyWinConfig() {
        AdManager2.getInstance().getSurveyWinConfig();
    }

    public void getQuestionWinConfig() {
        AdManager2.getInstance().getQuestionWinConfig();
    }

    public void getSurveyVerForNet() {
        AdManager2.getInstance().getSurveyVerForNet();
    }

    public void getVerForNet() {
        AdManager2.getInstance().getVerForNet();
    }


    public void updateADCfg(){
        AdManager2.getInstance().updateADCfg();
    }

    public boolean getConsumeOrderSwitch() {
        return AdManager2.getInstance().getConsumeOrderSwitch();
    }

    public void setConsumeOrderSwitch(boolean isOpen) {
        AdManager2.getInstance().setConsumeOrderSwitch(isOpen);
    }

    public String consumePayOrder(String productId) {
        return AdManager2.getInstance().consumePayOrder(productId);
    }

    public void replenishmentPayOrder() {
        AdManager2.getInstance().replenishmentPayOrder();
    }

    public void setALiYunUpData(String ossEndPoint) {
        AdManager2.getInstance().setALiYunUpData(ossEndPoint);
    }

    public void netCashGetPigglyInfo() {
        AdManager2.getInstance().netCashGetPigglyInfo();
    }

    public void netCashGetPiggly() {
        AdManager2.getInstance().netCashGetPiggly();
    }


    public void netCashGetCoins() {
        AdManager2.getInstance().netCashGetCoins();
    }

    public void netCashGetWithDrawConfig() {
        AdManager2.getInstance().netCashGetWithDrawConfig();
    }

    public void netCashEnterWallet() {
        AdManager2.getInstance().netCashEnterWallet();
    }

    public void netCashGetUserInfo(String openid, String extra) {
        AdManager2.getInstance().netCashGetUserInfo(openid, extra);
    }

    public void netCashGetRecordRequire(String requireId) {
        AdManager2.getInstance().netCashGetRecordRequire(requireId);
    }

    public void netCashWXLogin(String username,String logUrl, String nickName,String opneId) {
        AdManager2.getInstance().netCashWXLogin(username, logUrl, nickName, opneId);
    }

    public void netCashBindWX(String username,String logUrl, String nickName,String opneId) {
        AdManager2.getInstance().netCashBindWX(username, logUrl, nickName, opneId);
    }

    public void netCashBindAL(String aliLogin) {
        AdManager2.getInstance().netCashBindAL(aliLogin);
    }

    public void netCashLogin() {
        AdManager2.getInstance().netCashLogin();
    }

    public void netCashAliWithDraw(String userName, String localCoins, String aliAccount, float cash, String smsCode,String requireId,String format) {
        AdManager2.getInstance().netCashAliWithDraw(userName, localCoins, aliAccount, cash, smsCode,requireId,format);
    }

    public void netCashAwardCoins(int coins) {
        AdManager2.getInstance().netCashAwardCoins(coins);
    }

    public void netCashWithdraw(String requireId, int coins,float cash) {
        AdManager2.getInstance().netCashWithdraw(requireId, coins,cash);
    }

    /**
     * Supplies a fixed decoded requireId and forwards to the three-argument AdManager2 method. The
     * other argument order stays the same.
     */
    public void netCashWithdraw(int coins, float cash) {
        AdManager2.getInstance().netCashWithdraw(StringDecoder.decryptString(new byte[]{},110), coins, cash);
    }

    public void netCashQuickAward(int coins,String requireId,int wxStatus) {AdManager2.getInstance().netCashQuickAward(coins,requireId,wxStatus); }

    public void netCashGetNewWithDraw(String wxOpenId,String accOpenId,float cash) {AdManager2.getInstance().netCashGetNewWithDraw(wxOpenId,accOpenId,cash); }

    public void netCashGetRequireWithDraw(String reqOpenId,String reqUnionId, float cash) {AdManager2.getInstance().netCashGetRequireWithDraw(reqOpenId,reqUnionId,cash); }

    public void netCashGetRequireWithDraw(String reqOpenId,String reqUnionId, int cash) {AdManager2.getInstance().netCashGetRequireWithDraw(reqOpenId,reqUnionId,cash); }

    public void netCashCustomWithDraw(String openId, float cash) {AdManager2.getInstance().netCashCustomWithDraw(openId, cash); }

    /**
     * Same pattern as the two-argument netCashWithdraw: a decoded requireId is filled in before
     * forwarding.
     */
    public void netCashLimitWithdraw(int coins, float cash) {
        AdManager2.getInstance().netCashLimitWithdraw(StringDecoder.decryptString(new byte[]{},210), coins, cash);
    }

    public void netCashLimitWithdraw(String requireId, int coins, float cash) {
        AdManager2.getInstance().netCashLimitWithdraw(requireId, coins, cash);
    }

    public void netCashWithDrawCoins(String userName, int coins, float cash) {
        AdManager2.getInstance().netCashWithDrawCoins(userName, coins, cash);
    }

    public void setAuthForceClose(boolean isClose) {
        AdManager2.getInstance().setAuthForceClose(isClose);
    }

    public int getButtonType(int type)
    {
        return AdManager2.getInstance().getButtonType(type);
    }

    public long getElapsedRealtime()
    {
        return AdManager2.getInstance().getElapsedRealtime();
    }


    /**
     * Tap state shared by every strip that test adds. clickTime counts taps in the current run,
     * and clickStartTime is the first tap's time in milliseconds, with 0 meaning no run is in
     * progress.
     */
    private int clickTime;
    private long clickStartTime;

    public String getDefaultFeeInfo() {
        return AdManager2.getInstance().getDefaultFeeInfo();
    }

    public String getFeeInfoByType(int payType) {
        return AdManager2.getInstance().getFeeInfoByType(payType);
    }

    public String getFeeItemByTypeAndId(int payType, String charegeId) {
        return AdManager2.getInstance().getFeeItemByTypeAndId(payType, charegeId);
    }

    public String getFeeItemByTypeAndId(int payType, int charegeId) {
        return AdManager2.getInstance().getFeeItemByTypeAndId(payType, charegeId);
    }

    public String getDefaultFeeItem(String feeName) {
        return AdManager2.getInstance().getDefaultFeeItem(feeName);
    }

    public int getDefaultPayType(){
        return AdManager2.getInstance().getDefaultPayType();
    }

    public int getMarketType(){return AdManager2.getInstance().getMarketType();}

    public void closeAccount() {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().closeAccount();
            }
        });

    }

    public void getGameNoticeConfig(){
        AdManager2.getInstance().getGameNoticeConfig();

    }

    public void getLoginNoticeConfig(){
        AdManager2.getInstance().getLoginNoticeConfig();

    }

    public void getBlackConfig(String module){
        AdManager2.getInstance().getBlackConfig(module);

    }

    public void getHbGroupMsg(int status,String cardId){
        AdManager2.getInstance().getHbGroupMsg(status,cardId);

    }

    /**
     * Registration and the gameSystemLogin overloads all pass operation code 1001 with an empty
     * system id. The gameSystemQuery overloads pass 1002 with the given id.
     */
    public void gameSystemRegister(String accountName, String password, String mobile, int cameraFlag, int albumFlag, int pushFlag, int sysImgFlag, HashMap<String,String> device, String province, String city, String umeng) {
        AdManager2.getInstance().gameSystemLogin(1001,"",accountName,password, mobile,cameraFlag,albumFlag,pushFlag,sysImgFlag,device,province,city,umeng);

    }

    public void gameSystemLogin(String accountName, String password, String mobile, String openId, int cameraFlag, int albumFlag, int pushFlag, int sysImgFlag, HashMap<String,String> device, String province, String city, String umeng) {
        AdManager2.getInstance().gameSystemLogin(1001,"",accountName,password, mobile,cameraFlag,albumFlag,pushFlag,sysImgFlag,device,province,city,umeng);
    }

    public void gameSystemLogin(String accountName, String password, String mobile, int cameraFlag, int albumFlag, int pushFlag, int sysImgFlag, HashMap<String,String> device, String province, String city, String umeng) {
        AdManager2.getInstance().gameSystemLogin(1001,"",accountName,password, mobile,cameraFlag,albumFlag,pushFlag,sysImgFlag,device,province,city,umeng);
    }

    public void gameSystemLogin(String accountName, String password, String mobile, int cameraFlag, int albumFlag, int pushFlag, int sysImgFlag, String device, String province, String city, String umeng) {
        AdManager2.getInstance().gameSystemLogin(1001,"",accountName,password, mobile,cameraFlag,albumFlag,pushFlag,sysImgFlag,device,province,city,umeng);
    }

    public void gameSystemQuery(String gameSysId,String accountName, String password, String mobile, int cameraFlag, int albumFlag, int pushFlag, int sysImgFlag, HashMap<String,String> device, String province, String city, String umeng) {
        AdManager2.getInstance().gameSystemLogin(1002,gameSysId,accountName,password, mobile,cameraFlag,albumFlag,pushFlag,sysImgFlag,device,province,city,umeng);
    }

    public void gameSystemQuery(String gameSysId,String accountName, String password, String mobile, int cameraFlag, int albumFlag, int pushFlag, int sysImgFlag, String device, String province, String city, String umeng) {
        AdManager2.getInstance().gameSystemLogin(1002,gameSysId,accountName,password, mobile,cameraFlag,albumFlag,pushFlag,sysImgFlag,device,province,city,umeng);
    }

    /**
     * Short query form. Every field except the id is blank or 0, and device is passed as an empty
     * String, which selects AdManager2's String-device overload.
     */
    public void gameSystemQuery(String gameSysId) {
        AdManager2.getInstance().gameSystemLogin(1002,gameSysId,"","","",0,0,0,0,"","","","");
    }

    /**
     * Both report overloads pass operation code 2001. The HashMap and String forms of extra reach
     * the matching AdManager2 overloads.
     */
    public void gameSystemReport(String gameSysId,int toolId, int toolType, int toolLevel, HashMap<String,String> extra,String account,String remarkInfo) {
        AdManager2.getInstance().gameSystemReport(2001,gameSysId,toolId, toolType,toolLevel, extra,account,remarkInfo);

    }

    public void gameSystemReport(String gameSysId,int toolId, int toolType, int toolLevel, String extra,String account,String remarkInfo) {
        AdManager2.getInstance().gameSystemReport(2001,gameSysId,toolId, toolType,toolLevel, extra,account,remarkInfo);
    }

    public void gameSystemBind(String gameSysId, String accountName, String password, String mobile, String openId, int bindType) {
        AdManager2.getInstance().gameSystemBind(gameSysId, accountName, password, mobile, openId, bindType);
    }

    public void setGameSystemUrl(String url,String appId) {
        AdManager2.getInstance().setGameSystemUrl(url,appId);

    }

    /**
     * Uses a fixed decoded appId with the given url.
     */
    public void setGameSystemUrl(String url) {
        AdManager2.getInstance().setGameSystemUrl(url, StringDecryptKt.decryptString(new byte[]{},181));
    }

    public void openQuestionnaire(String url) {
        AdManager2.getInstance().openQuestionnaire(url);

    }

    public String getImei() {
        return AdManager2.getInstance().getImei();
    }

    public String getOaid() {
        return AdManager2.getInstance().getOaid();
    }

    public String getUuid() {
        return AdManager2.getInstance().getUuid();
    }

    public String getImsi() {
        return AdManager2.getInstance().getImsi();
    }

    public String getAndroidId() {
        return AdManager2.getInstance().getAndroidId();
    }

    public void getUnshippedOrderListInThread() {
        AdManager2.getInstance().getUnshippedOrderListInThread();
    }

    public String getUnshippedOrderList() {
        return AdManager2.getInstance().getUnshippedOrderList();
    }

    public void certification(String userName, String idCard) {
        AdManager2.getInstance().certification(userName, idCard);
    }

    public String getAppName() {
        return AdManager2.getInstance().getAppName();
    }

    public String getPkgName() {
        return AdManager2.getInstance().getPkgName();
    }

    public String getVerName() {
        return AdManager2.getInstance().getVerName();
    }

    public String getOpenGLVersion() {
        return AdManager2.getInstance().getOpenGLVersion();
    }

    public int getIsHarmonyOs() {
        return AdManager2.getInstance().getIsHarmonyOs();
    }

    public String getCustomSwitch(String module) {
        return AdManager2.getInstance().getCustomSwitch(module);
    }

    public String getConfigValue(String key) {
        return AdManager2.getInstance().getConfigValue(key);
    }

    public String getConfigVigameValue(String key) {
        return AdManager2.getInstance().getConfigVigameValue(key);
    }

    public String getLsn() {
        return AdManager2.getInstance().getLsn();
    }

    public String getDnid() {
        return AdManager2.getInstance().getDnid();
    }

    public String getCLsn() {
        return AdManager2.getInstance().getCLsn();
    }

    public String getNativeData(String key) {
        return AdManager2.getInstance().getNativeData(key);
    }

    public String getLaunchOption() {
        return AdManager2.getInstance().getLaunchOption();
    }

    public String getBuyUserId() {
        return AdManager2.getInstance().getBuyUserId();
    }

    public String getBuyChannel() {
        return AdManager2.getInstance().getBuyChannel();
    }

    public String getCity() {
        return AdManager2.getInstance().getCity();
    }

    public String getCountry() {
        return AdManager2.getInstance().getCountry();
    }

    public String getAssetsFileData(String name) {
        return AdManager2.getInstance().getAssetsFileData(name);
    }

    /**
     * Reads a deep-link URL from an asset file through getAssetsFileData, opens it, and returns
     * AdManager2's integer result.
     */
    public int openZfbDp() {
        String url = getAssetsFileData(StringDecryptKt.decryptString(new byte[]{},67));

        return AdManager2.getInstance().openDeepLink(url);

    }

    public void openActivityPage() {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().openActivityPage();
            }});
    }

    public void openActivityWeb(String arg0, String arg1){
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().openActivityWeb(arg0,arg1);
            }
        });
    }

    public void openDialogWeb(String title, String url) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().openDialogWeb(title, url);
            }
        });

    }

    public int getNetState() {
        return AdManager2.getInstance().getNetState();
    }

    public String nativeGetConfigString(){
        return AdManager2.getInstance().nativeGetConfigString();
    }

    public String getXyxConfigString() {
        return AdManager2.getInstance().getXyxConfigString();
    }

    public void requestXyxConfig(String url) {
        AdManager2.getInstance().requestXyxConfig(url);

    }

    public void xyxAdClickExposure(boolean adClick, String appcode) {
        AdManager2.getInstance().xyxAdClickExposure(adClick, appcode);

    }

    public int getBannerHeight(String Appcode){ return AdManager2.getInstance().getBannerHeight(Appcode);}

    public void openNewIntegralActivityV3(String path) {
        AdManager2.getInstance().openNewIntegralActivityV3(path);

    }

    public void getDhmInfo(String path) {
        AdManager2.getInstance().getDhmInfo(path);

    }

    public void registerBoxCallback(OrderManager orderManage) {
        AdManager2.getInstance().registerBoxCallback(orderManage);

    }

    public void boxCallUnity(int payType, String state) {
        Logger.debug(TAG, StringDecoder.decryptString(new byte[]{},29) + payType);
        Logger.debug(TAG, StringDecryptKt.decryptString(new byte[]{},64) + state);
        UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{},232), StringDecryptKt.decryptString(new byte[]{},162), payType + StringDecoder.decryptString(new byte[]{},242) + state);

    }

    public String getLanguage() {
        return AdManager2.getInstance().getLanguage();
    }

    public String getTasksActvitys(){return AdManager2.getInstance().getTasksActvitys();
    }

    public void getMailConfig(String path) {
        AdManager2.getInstance().getMailConfig(path);

    }

    public void getCashConfig(){ AdManager2.getInstance().getCashConfig(); }

    public String getUpdateInfo() {
        return AdManager2.getInstance().getUpdateInfo();
    }

    public void getUserSysInfo(String path) {
        AdManager2.getInstance().getUserSysInfo(path);

    }

    /**
     * Declares the reflective exceptions that AdManager2.getScreenSafeRect throws, so Java callers
     * must handle them. checkHasCutout below does the same.
     */
    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        return AdManager2.getInstance().getScreenSafeRect();
    }

    public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return AdManager2.getInstance().checkHasCutout();
    }


    public int getChargeStatus() {
        return AdManager2.getInstance().getChargeStatus();
    }

    public void reportUserData(String data) {
        AdManager2.getInstance().reportUserData(data);
    }

    public void reportUserGameInfo(String reportStyle, String serverName, int roleLevel, String roleName, String roleType, String roleId, int battleScore, int vipLevel,String partyName){
        AdManager2.getInstance().reportUserGameInfo( reportStyle,  serverName,  roleLevel,  roleName,  roleType,  roleId,  battleScore,  vipLevel, partyName);

    }

    public void setLogFlag(boolean isOpen) {
        AdManager2.getInstance().setLogFlag(isOpen);

    }

    /**
     * Reports permission results to Unity as a state number. State 0 means every permission in
     * request 1 was granted. State 1 means one was denied and the rationale check on the first
     * permission returned false, and state 2 means that check returned true. State 3 covers any
     * other request code. Codes other than 1 return before super is called, and request 1 on SDK
     * below 23 sends nothing and only reaches super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // 判断用户是否 点击了不再提醒。(检测该权限是否还可以申请)
                // 如果返回false则表示用户点击了不再提醒或者已经授权
                if (requestCode == 1 && Build.VERSION.SDK_INT >= 23) {
                    int denied = 0;
                    // A single PERMISSION_DENIED is enough to set denied. For example, results
                    // {GRANTED, DENIED} give 1 and lead to the rationale check.
                    for (int i = 0; i < permissions.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                            denied = 1;
                        }
                    }
                    if (denied == 0) {//用户授予了所有权限
                        requestPermissionsCallUnity(requestCode,permissions,grantResults,0);
                        break;
                    } else if (!shouldShowRequestPermissionRationale( permissions[0])) {
                        requestPermissionsCallUnity(requestCode,permissions,grantResults,1);
                        break;
                    } else {
                        // 返回true 表示用户拒绝了权限
                        requestPermissionsCallUnity(requestCode,permissions,grantResults,2);
                        break;
                    }
                }
                break;
            default:
                // Returns directly, so super.onRequestPermissionsResult is skipped for these
                // codes.
                requestPermissionsCallUnity(requestCode,permissions,grantResults,3);
                return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Builds one JSON object per permission by joining decoded text around the permission name and
     * its result, then parsing that text. The array is wrapped with requestCode and state in a
     * top-level object, which is sent as text. Any exception, such as text that doesn't form valid
     * JSON, is printed and no message reaches Unity. grantResults is read at the same index as
     * permissions.
     */
    private void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults,int state) {
        try {
            JSONObject jsonObj = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < permissions.length; i++) {
                String msg = StringDecoder.decryptString(new byte[]{},214)+ permissions[i]+StringDecryptKt.decryptString(new byte[]{},97)+grantResults[i]+ StringDecoder.decryptString(new byte[]{},236);
                JSONObject json = new JSONObject(msg);
                jsonArray.put(json);
            }
            jsonObj.put(StringDecryptKt.decryptString(new byte[]{},155), requestCode);
            jsonObj.put(StringDecoder.decryptString(new byte[]{},74), state);
            jsonObj.put(StringDecoder.decryptString(new byte[]{},45), jsonArray);
            Logger.info(TAG,StringDecryptKt.decryptString(new byte[]{},32)+jsonObj.toString());
            UnityPlayer.UnitySendMessage(StringDecoder.decryptString(new byte[]{},223), StringDecoder.decryptString(new byte[]{},173), jsonObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestPermissions(String type) {
        AdManager2.getInstance().requestPermissions(type);

    }

    public boolean openNotificationSettings() {
        return AdManager2.getInstance().openNotificationSettings();
    }

    public String getDefaultFeeItem(int type){ return  AdManager2.getInstance().getDefaultFeeItem(type);}

    public void reportAbTestAction(String actionType){ AdManager2.getInstance().reportAbTestAction(actionType);};

    /**
     * 设置广告位置参数，并返回相应广告位置数据
     */
    public String getAdPositionParam(String type, String position){ return AdManager2.getInstance().getAdPositionParam(type,position);};

    public int getGiftCtrlFlagUse(int type) {return AdManager2.getInstance().getGiftCtrlFlagUse(type);};

    public void openInnerUrl(String url){
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().openInnerUrl(url);
            }
        });

    }

    public String getWifiSSID(){
        return AdManager2.getInstance().getWifiSSID();
    }

    /**
     * Set by init to the AdManager2 singleton. It is null until onCreate runs, while
     * isExistModule, onPause, onResume, onKeyDown and onKeyUp all read it directly.
     */
    public AdManager2 gameManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try{
            // The orientation comes from SplashConfig and is set before super.onCreate. Any
            // exception is swallowed, so startup continues with whatever orientation was already
            // in force.
            setRequestedOrientation(SplashConfig.getInstance().getCornerRadius());
        }catch (Exception e){

        }
        // Resets the tap counters used by the strips that test adds.
        clickStartTime = 0;
        clickTime = 0;
        super.onCreate(savedInstanceState);
        // Registering after super.onCreate lets the three @Subscribe handlers receive events, and
        // onDestroy unregisters. EventBus rejects registering the same object twice, so this must
        // stay paired with that unregister.
        EventBus.getDefault().register(this);
        // init must run before gameLifecycle.onCreate and before any code that reads gameManager.
        init();
        gameLifecycle.onCreate(savedInstanceState, this);
        try{
            // Reads two SplashConfig flags: one makes onCreate call hideUpdateWin, and the other,
            // when true, turns on force update. Both checks sit inside one try, so a failure in
            // the first silently skips the second.
            if(SplashConfig.getInstance().isKeepScreenOn())
                hideUpdateWin();
            boolean enable = SplashConfig.getInstance().isDismissOnTouch();
            if(enable) AdManager2.getInstance().setForceUpdate(enable);

        }catch (Exception e){

        }
        // AdManager2 triggers this callback on exit. It destroys the inherited UnityPlayer, but
        // the activity itself is not finished here.
        AdManager2.getInstance().setExitCallBack(new AdManager2.ExitCallback() {
            @Override
            public void onExit() {
                Logger.info(TAG, StringDecoder.decryptString(new byte[]{},2));
                mUnityPlayer.destroy();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        gameLifecycle.onDestroy();
        LifecycleHooks.onDestroy(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Disables key handling while paused, so onKeyDown and onKeyUp return false until onResume
        // restores it.
        gameManager.setKeyEnable(false, 0);
        gameLifecycle.onPause(this);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores key handling from AdManager2's stored flag, with 600 as the second argument. It
        // then reports focus as regained and adds a tap strip through test.
        gameManager.setKeyEnable(gameManager.isKey(), 600);
        gameLifecycle.onResume(this);
        // Calling onWindowFocusChanged(true) directly runs super and notifies the tracker as if
        // focus had come back, whatever the real window focus is.
        onWindowFocusChanged(true);
        test();
    }

    @Override
    public void onStart() {
        super.onStart();
        gameLifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        gameLifecycle.onStop();
    }
    @Override
    public void onBackPressed() {
        // Doesn't call super, so the default back behaviour of finishing the activity doesn't
        // happen here. The tracker's onCleanup is the whole response.
        gameLifecycle.onCleanup();
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        gameLifecycle.onNewIntent(this, intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        gameLifecycle.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        gameLifecycle.onFocusChanged(hasFocus);
        Logger.info(TAG, StringDecryptKt.decryptString(new byte[]{},175));
    }

    @Override
    @NonNull
    public Lifecycle getLifecycle() {
        // Returns the tracker's Lifecycle, the same object init registers gameManager on.
        return gameLifecycle.getLifecycle();
    }


    /**
     * Publishes this activity to ActivityHolder, then caches AdManager2 and gives it this context.
     * Finally it adds AdManager2 as an observer of gameLifecycle's Lifecycle, so AdManager2
     * receives lifecycle events from then on.
     */
    public void init() {
        ActivityHolder.getInstance().setActivity(this);
        gameManager = AdManager2.getInstance();
        gameManager.initContext(this);
        getLifecycle().addObserver(gameManager);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When keys are disabled, the event is reported as unhandled and super is skipped, so
        // UnityPlayerActivity's own key handling never sees it. onKeyUp below follows the same
        // rule.
        if (!gameManager.getKeyEnable()) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!gameManager.getKeyEnable()) {
            return false;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // AdManager2 sees every touch before normal dispatch but cannot consume it, because the
        // return value comes from super alone.
        AdManager2.getInstance().dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both handlers are static fields on ServiceLocator that may be null, and each is used
        // only when set.
        ConfigChangeHandler adStyle = ServiceLocator.configChangeHandler;
        if(adStyle!=null) adStyle.hideStatusBar();
        ScreenChangeListener slideDirection = ServiceLocator.screenChangeListener;
        if(slideDirection!=null) slideDirection.adjustDialogHeight();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String eventMsg) {
        // Each branch checks the message for a decoded marker and forwards split(...)[1], the text
        // between the first and second separator. For a message of the form marker, separator,
        // payload, only the payload is sent. split takes a regular expression, and a message that
        // has the marker but no separator leaves index 1 out of range.
        if (!TextUtils.isEmpty(eventMsg)&&eventMsg.contains(StringDecoder.decryptString(new byte[]{},172))) {
            String msg = eventMsg.split(StringDecoder.decryptString(new byte[]{},241))[1];
            UnityPlayer.UnitySendMessage(StringDecoder.decryptString(new byte[]{},80), StringDecoder.decryptString(new byte[]{},108), msg);
        }else if (!TextUtils.isEmpty(eventMsg)&&eventMsg.contains(StringDecryptKt.decryptString(new byte[]{},138))) {
            String msg = eventMsg.split(StringDecryptKt.decryptString(new byte[]{},63))[1];
            UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{},185), StringDecoder.decryptString(new byte[]{},196), StringDecoder.decryptString(new byte[]{},60)+msg);
        }else if (!TextUtils.isEmpty(eventMsg)&&eventMsg.contains(StringDecoder.decryptString(new byte[]{},244))) {
            String msg = eventMsg.split(StringDecryptKt.decryptString(new byte[]{},54))[1];
            UnityPlayer.UnitySendMessage(StringDecoder.decryptString(new byte[]{},182), StringDecryptKt.decryptString(new byte[]{},163), StringDecryptKt.decryptString(new byte[]{},157)+msg);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(CDKeyInfo info) {
        // A value of 0 reports a click with the code. A value of 3 reports a result unless the
        // type equals a decoded constant, with category 0 mapped to true. Any other value is
        // ignored.
        if (info != null) {
            String cdk_code = info.getCode();
            String ad_code = info.getType();
            int state = info.getCategory();
            Logger.info(StringDecoder.decryptString(new byte[]{},132), StringDecryptKt.decryptString(new byte[]{},218)+ info.getValue() +StringDecoder.decryptString(new byte[]{},237) + cdk_code);
            if (info.getValue() == 0) {
                AdClickedCall(cdk_code);
            } else if (info.getValue() == 3) {
                if (!ad_code.equals(StringDecryptKt.decryptString(new byte[]{},187))) {
                    Logger.info(StringDecryptKt.decryptString(new byte[]{},80), StringDecryptKt.decryptString(new byte[]{},51)+state);
                    if (state == 0) {
                        AdResultCall(true, info);
                    } else {
                        AdResultCall(false, info);
                    }
                }
            }

        }
    }

    /**
     * Dispatches on the message code to one CallUnity method, casting args by position. A code
     * posted with args of other types, or with fewer entries, makes the cast or the index fail.
     * Codes without a case, such as 10 and 19, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(TemplatedMessage msg) {
        if (msg != null) {
            Object[] args = msg.getArgs();
            switch (msg.getCode()) {
                case 0://账户登录
                    loginResultCallUnity((Boolean) args[0]);
                    return;
                case 1://账户信息
                case 2://账户登录->账户信息
                    // Codes 1 and 2 share this branch. Code 2 comes from loginAndGetUserInfo and
                    // code 1 from getUserInfo, and both carry success and the user info text.
                    getUserInfoResultCallUnity((Boolean) args[0], (String) args[1]);
                    return;
                case 3://推送权限
                    requestPushInfoCallUnity((Boolean) args[0]);
                    return;
                case 4://开关参数
                    requestGameParamCallUnity((String) args[0], (Integer) args[1]);
                    return;
                case 5:
                    requestCashInfoCallUnity((Integer) args[0], (Integer) args[1], (String) args[2]);
                    return;
                case 6:
                    requestIntegralDataCallUnity((String) args[0], (String) args[1]);
                    return;
                case 7:
                    requestNetCashInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                    return;
                case 8:
                    requestInviteInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                    return;
                case 9://获取场景名
                    requestGetSceneNameCallUnity();
                    return;
                case 11:
                    PayResultCallUnity((String) args[0], (String) args[1], (String) args[2], (String) args[3]);
                    return;
                case 12:
                    requestHbGroupInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                    return;
                case 13://问答
                    requestQuestionCallUnity((String) args[0], (String) args[1]);
                    return;
                case 14://cdk
                    requestCDKeyCallUnity((String) args[0], (String) args[1], (String) args[2]);
                    return;
                case 15:
                    requestPvpInfoCallUnity((Integer) args[0], (String) args[1], (String) args[2]);
                    return;
                case 16://问卷
                    requestSurveyCallUnity((String) args[0], (String) args[1]);
                    return;
                case 17://应用版本更新
                    requestApkUpdateCallUnity((String) args[0]);
                    return;
                case 18:
                    requestGetNodeInfoCallUnity();
                    return;
                case 20:
                    onAdStart((Boolean) args[0], (String) args[1]);
                    return;
                case 21:
                    msgAdResultCall((String) args[0]);
                    return;
                case 22:
                    openWxCustomerResultCallUnity((String) args[0], (String) args[1]);
                    return;
                case 23://上报账户
                    reportUserDataCallUnity((String) args[0], (Integer) args[1], (String) args[2]);
                    return;
                case 24:
                    authCertifyCallUnity((String) args[0]);
                    return;
                case 25:
                    coolSplashCallUnity((String) args[0], (String) args[1]);
                    return;
                case 26:
                    unshippedCallUnity((String) args[0], (String) args[1]);
                    return;
                case 27:
                    questionnaireUnity((Boolean) args[0]);
                    return;
                case 28:
                    accountLevelUnity((String) args[0]);
                    return;
                case 29:
                    // Code 29 leaves the switch with break and reaches the accountLevelUnity call
                    // after it. Every other handled code returns before that line.
                    break;
                case 30:
                    abConfigCallUnity((String) args[0]);
                    return;
                case 31: {
                    // args[0] must not be null, because equals is called on it. The three-value
                    // path pads the last two ohayooInitCallBack arguments with empty strings.
                    String initCode = (String) args[0];
                    // these codes only carry three values
                    if (!initCode.equals(StringDecryptKt.decryptString(new byte[]{},128))
                            && !initCode.equals(StringDecryptKt.decryptString(new byte[]{},252))
                            && (initCode.equals(StringDecoder.decryptString(new byte[]{},61))
                            || initCode.equals(StringDecoder.decryptString(new byte[]{},167)))) {
                        ohayooInitCallBack((String) args[0], (String) args[1], (String) args[2], "", "");
                    } else {
                        ohayooInitCallBack((String) args[0], (String) args[1], (String) args[2], (String) args[3],
                                (String) args[4]);
                    }
                    return;
                }
                case 32:
                    boxCallUnity((Integer) args[0], (String) args[1]);
                    return;
                case 33:
                    requestAliyunOSSCallUnity((String) args[0], (Boolean) args[1]);
                    return;
                default:
                    return;
            }
            // Reached only from code 29, which reads args[0] as the level text.
            accountLevelUnity((String) args[0]);
        }
    }

    /**
     * Builds the message for Unity from the pay result. For the first decoded result value, the
     * order is also recorded: payResMsg goes into payList when it parses as an int. prjid joined
     * with payResMsg goes into tradeList, and with payResExt added it goes into tradeInfoList. Two
     * other result values only format the text, and an unmatched payRes leaves the text empty. A
     * decoded separator and prjid are appended in every case, so Unity always gets at least that
     * suffix.
     */
    public void PayResultCallUnity(String payRes , String payResMsg , String payResExt , String prjid){
        String result = "";

        if(payRes.equals(StringDecryptKt.decryptString(new byte[]{},162))){
            try{
                // A non-numeric message such as "abc" is logged and left out of payList. It still
                // reaches both trade lists below.
                int key = Integer.parseInt(payResMsg);
                payList.add(key);
            }catch (NumberFormatException e){
                Logger.info(TAG, StringDecryptKt.decryptString(new byte[]{},83)+payResMsg);
            }

            tradeList.add(prjid+StringDecoder.decryptString(new byte[]{},235)+payResMsg);
            tradeInfoList.add(prjid+StringDecoder.decryptString(new byte[]{},122)+payResMsg+StringDecryptKt.decryptString(new byte[]{},242)+payResExt);
            Logger.info(TAG, StringDecryptKt.decryptString(new byte[]{},116)+prjid+StringDecryptKt.decryptString(new byte[]{},159)+payResMsg+StringDecoder.decryptString(new byte[]{},29)+payResExt);

            result =  payResMsg+StringDecryptKt.decryptString(new byte[]{},99)+payResExt;
        }else if(payRes.equals(StringDecoder.decryptString(new byte[]{},252))){
            result =  payResMsg+StringDecoder.decryptString(new byte[]{},75)+payResExt;
        }else if(payRes.equals(StringDecryptKt.decryptString(new byte[]{},9))){
            result =  payResMsg+StringDecryptKt.decryptString(new byte[]{},69)+payResExt;
        }

        result+= (StringDecryptKt.decryptString(new byte[]{},192)+prjid);
        Logger.info(TAG, StringDecryptKt.decryptString(new byte[]{},73)+result);
        UnityPlayer.UnitySendMessage(StringDecoder.decryptString(new byte[]{},44),StringDecoder.decryptString(new byte[]{},98),result);
    }

    public void requestInviteInfoCallUnity(int status,String totalDraw,String totalDevote) {
        UnityPlayer.UnitySendMessage(StringDecoder.decryptString(new byte[]{},237), StringDecryptKt.decryptString(new byte[]{},121), status + StringDecoder.decryptString(new byte[]{},181)+ totalDraw+ StringDecryptKt.decryptString(new byte[]{},212) +totalDevote);

    }

    public void msgAdResultCall(String str) {
        Logger.info(StringDecryptKt.decryptString(new byte[]{},18), StringDecryptKt.decryptString(new byte[]{},116)+str);
        UnityPlayer.UnitySendMessage(StringDecoder.decryptString(new byte[]{},11), StringDecoder.decryptString(new byte[]{},78), str);
    }
    /**
     * Sends "true" or "false", followed by a separator and the ad type.
     */
    public void onAdStart(boolean isStart, String adType) {
        String str = Boolean.toString(isStart)+ StringDecryptKt.decryptString(new byte[]{},10) + adType;
        Logger.info(StringDecoder.decryptString(new byte[]{},17),StringDecryptKt.decryptString(new byte[]{},159)+str);
        UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{},193), StringDecoder.decryptString(new byte[]{},63), str);
    }
    /**
     * Formats eight CDKeyInfo values into one string with a decoded format pattern, in the order
     * code, isVideo, count, title, rule, extra, image URL and state. The pattern's specifiers must
     * accept those types in that order. A second message sends info.toString() to another target.
     */
    public void AdResultCall(boolean isVideo,CDKeyInfo info){
        String cdkey = String.format(StringDecoder.decryptString(new byte[]{},177),info.getCode(),isVideo,info.getCount(),info.getTitle(),info.getRule(),info.getExtra(),info.getImageUrl(),info.getState());
        UnityPlayer.UnitySendMessage(StringDecoder.decryptString(new byte[]{},233), StringDecoder.decryptString(new byte[]{},187), cdkey);
        UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{},166), StringDecryptKt.decryptString(new byte[]{},218), info.toString());
    }

    /**
     * 上报广告点击数据
     */
    public void AdClickedCall(String cdkey){
        UnityPlayer.UnitySendMessage(StringDecryptKt.decryptString(new byte[]{},57), StringDecryptKt.decryptString(new byte[]{},160), cdkey);
    }

    public void OpenWebGLGame(String url) {
        AdManager2.getInstance().OpenWebGLGame(url);
    }

    public void checkAndShowDialogIfBlacklist() {
        AdManager2.getInstance().checkAndShowDialogIfBlacklist();
    }

    public void d(String tag, String msg) {
        AdManager2.getInstance().d(tag, msg);
    }

    public void getAccountInfo() {
        AdManager2.getInstance().getAccountInfo();
    }

    public String getIp() {
        return AdManager2.getInstance().getIp();
    }

    public int getMusicVolume() {
        return AdManager2.getInstance().getMusicVolume();
    }

    public String getRedPacketSwitch() {
        return AdManager2.getInstance().getRedPacketSwitch();
    }

    public void inviteLogin() {
        AdManager2.getInstance().inviteLogin();
    }

    public boolean isAdReady(String Appcode) {
        return AdManager2.getInstance().isAdReady(Appcode);
    }

    public boolean isPatch() {
        return AdManager2.getInstance().isPatch();
    }

    public boolean isSupportSocialAgent(int type) {
        return AdManager2.getInstance().isSupportSocialAgent(type);
    }

    public void kafkaReport(int type, String data) {
        AdManager2.getInstance().kafkaReport(type, data);
    }

    public void notifyNotification(int id, String content, long delay, int repeat, HashMap<String, String> extra) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().notifyNotification(id, content, delay, repeat, extra);
            }
        });
    }

    public void openActivityNotice() {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().openActivityNotice();
            }
        });
    }

    public void openAppraise() {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().openAppraise();
            }
        });
    }

    public void openDB() {
        AdManager2.getInstance().openDB();
    }

    public void openFeedback() {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().openFeedback();
            }
        });
    }

    public void openFeedback(String info) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().openFeedback(info);
            }
        });
    }

    public void openFeedback(String info, String extra) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().openFeedback(info, extra);
            }
        });
    }

    public void openMarket(String pkgName) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().openMarket(pkgName);
            }
        });
    }

    public void openMarketPlus(String pkgName, String extra) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().openMarketPlus(pkgName, extra);
            }
        });
    }

    public void openMiniProgram(String appId, String path) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().openMiniProgram(appId, path);
            }
        });
    }

    public void openMoreGame() {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().openMoreGame();
            }
        });
    }

    public void openRank() {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().openRank();
            }
        });
    }

    public void openUserAgreement() {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().openUserAgreement();
            }
        });
    }

    public void openUserAgreementByWeb() {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().openUserAgreementByWeb();
            }
        });
    }

    public void openUserAgreementNoCompany() {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    public void orderPayWithType(int product_id, int pay_type, int price, String orderId) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().orderPayWithType(product_id, pay_type, price, orderId);
            }
        });
    }

    /**
     * Unlike the int product_id overload, this one calls AdManager2 directly on the caller's
     * thread.
     */
    public void orderPayWithType(String product_id, int pay_type, int price, String orderId) {
        AdManager2.getInstance().orderPayWithType(product_id, pay_type, price, orderId);
    }

    public void orderPay(int price, int pay_type) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().orderPay(price, pay_type);
            }
        });
    }

    public void orderPay(int price, String orderId) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().orderPay(price, orderId);
            }
        });
    }

    public void orderPay(int price, int pay_type, String orderId) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().orderPay(price, pay_type, orderId);
            }
        });
    }

    public void orderPay(int product_id, int pay_type, int price, String orderId) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().orderPay(product_id, pay_type, price, orderId);
            }
        });
    }

    public void orderPay(int product_id, int pay_type, String product_name, String product_desc, int price,
            String orderId, String userData, String extra) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().orderPay(product_id, pay_type, product_name, product_desc, price, orderId, userData, extra);
            }
        });
    }

    public void orderPay(int product_id, int pay_type, String product_name, String product_desc, int price,
            String orderId, String userData, String extra, String custom) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance()
                        .orderPay(product_id, pay_type, product_name, product_desc, price, orderId, userData, extra, custom);
            }
        });
    }

    public void orderPay(HashMap<String, String> payInfo) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().orderPay(payInfo);
            }
        });
    }

    public void orderPay(int price, HashMap<String, String> payInfo) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().orderPay(price, payInfo);
            }
        });
    }

    public void orderPay(String billingIndex) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().orderPay(billingIndex);
            }
        });
    }

    public void orderPay(String billingIndex, String orderId) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().orderPay(billingIndex, orderId);
            }
        });
    }

    public void orderPay(String billingIndex, int price, String orderId) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().orderPay(billingIndex, price, orderId);
            }
        });
    }

    public void orderPay(String product_id, int pay_type, String product_name, String product_desc, int price,
            String orderId, String userData, String extra) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance().orderPay(product_id, pay_type, product_name, product_desc, price, orderId, userData, extra);
            }
        });
    }

    public void orderPay(String product_id, int pay_type, String product_name, String product_desc, int price,
            String orderId, String userData, String extra, String custom) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                AdManager2.getInstance()
                        .orderPay(product_id, pay_type, product_name, product_desc, price, orderId, userData, extra, custom);
            }
        });
    }

    public void pvpBindWX(String userName, String userAva, String code) {
        AdManager2.getInstance().pvpBindWX(userName, userAva, code);
    }

    /**
     * Goes to ActivityHolder rather than AdManager2. ActivityHolder receives this activity in
     * init.
     */
    public void showYXDebugDialog() {
        ActivityHolder.getInstance().showDebugDialog();
    }

    /**
     * Wraps orderList and extra between a decoded prefix and a decoded separator.
     */
    public void unshippedCallUnity(String orderList, String extra) {
        Logger.warn(TAG, StringDecryptKt.decryptString(new byte[]{},101) + orderList + StringDecoder.decryptString(new byte[]{},173) + extra);
        UnityPlayer.UnitySendMessage(StringDecoder.decryptString(new byte[]{},11), StringDecoder.decryptString(new byte[]{},95),
                StringDecoder.decryptString(new byte[]{},231) + orderList + StringDecryptKt.decryptString(new byte[]{},228) + extra);
    }

    //保存在线参数与支付信息回调用数据
    public ArrayList<String> tradeList = new ArrayList<String>();
    /**
     * Each entry is prjid, payResMsg and payResExt joined by decoded separators. Entries are added
     * only in PayResultCallUnity, together with the matching tradeList entry.
     */
    public ArrayList<String> tradeInfoList = new ArrayList<String>();
    /**
     * Holds the integer form of each payResMsg. Duplicates are allowed, and ClearPayList removes
     * only one at a time.
     */
    public ArrayList<Integer> payList = new ArrayList<Integer>();
    /**
     * 获取支付道具信息
     */
    public int[] GetPayList(){
        // Copies into a new array, unboxing each entry. For example, payList [6, 30, 6] gives {6,
        // 30, 6}, and changing the array doesn't change the list.
        int[] numArray = new int[payList.size()];
        for (int i = 0; i < payList.size(); i++) {
            numArray[i] = payList.get(i);
        }
        return numArray;
    }

    /**
     * 获得未消耗订单信息
     */
    public String[] GetLostTradeIdList(){
        // Logs each entry while copying, in insertion order. An empty list gives an empty array.
        String[] tradeStr = new String[tradeList.size()];
        for(int i = 0;i<tradeList.size();i++){
            Logger.info(TAG, StringDecoder.decryptString(new byte[]{},156)+tradeList.get(i));
            tradeStr[i] = tradeList.get(i);
        }
        return tradeStr;
    }

    /**
     * 获得未消耗订单详细信息
     */
    public String[] GetLostTradeInfoList() {
        // A copy in insertion order, so later clears don't affect arrays already returned.
        String[] tradeInfoStr = new String[tradeInfoList.size()];
        for (int i = 0; i < tradeInfoList.size(); i++) {
            tradeInfoStr[i] = tradeInfoList.get(i);
        }
        return tradeInfoStr;
    }

    /**
     * Removes only the first entry equal to amount, compared by value because the Integer is
     * unboxed for ==. From [6, 30, 6], ClearPayList(6) leaves [30, 6]. remove(i) is the index
     * overload, not remove(Object), and an absent amount changes nothing.
     */
    public void ClearPayList(int amount){
        for (int i = 0; i < payList.size(); i++) {
            if(payList.get(i)==amount){
                payList.remove(i);
                break;
            }
        }
    }

    /**
     * Matches by substring, not by equality: the first entry containing tradeId is removed.
     * tradeId "12" would also match an entry that includes "312", and an empty tradeId matches the
     * first entry.
     */
    public void ClearTradeIdList(String tradeId){
        for(int i = 0;i<tradeList.size();i++){
            if(tradeList.get(i).contains(tradeId)){
                tradeList.remove(i);
                break;
            }
        }
    }

    /**
     * Applies the same first-substring rule as ClearTradeIdList to tradeInfoList. The two lists
     * must be cleared separately.
     */
    public void ClearTradeInfoList(String tradeId) {
        for (int i = 0; i < tradeInfoList.size(); i++) {
            if (tradeInfoList.get(i).contains(tradeId)) {
                tradeInfoList.remove(i);
                break;
            }

        }
    }

}
