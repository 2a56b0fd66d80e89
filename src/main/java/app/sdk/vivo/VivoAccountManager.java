/*
 * Bridges the vivo union SDK to the app. It forwards SDK login, cancel and logout events to
 * callbacks, reports missed orders as complete, and tells the SDK about privacy consent once. It
 * also hands a user ID to queued OrderManager callbacks. The instance from getInstance holds the
 * user ID, the login callback field, the privacy flag and the pending result list. login and
 * registerOrderHandler only register SDK listeners. addCallback queues a manager, and
 * notifyCallbacks drains the queue, either at once or after a delay that depends on a stored flag.
 */
package app.sdk.vivo;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.common.base.api.account.callback.ConfigParser;
import app.core.common.base.api.account.callback.OrderManager;
import app.assets.secure.KvStore;
import app.assets.secure.Logger;
import app.ads.util.MainThreadHandler;
import app.dialog.RemoteConfig;
import app.stats.TrackingManager;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

/**
 * Vivo账户管理类
 * 统一处理SDK的登录回调、漏单上报与隐私同意
 */
public class VivoAccountManager {
    public static VivoAccountManager instance;
    /**
     * Last ID given to notifyCallbacks, or the stored fallback; addCallback reads it to notify
     * immediately or when its delay ends.
     */
    public String userId;
    //登录回调
    public ConfigParser callback;
    //是否已通知SDK隐私同意
    public boolean privacyAgreed = false;
    /**
     * Copy-on-write list so that managers can be added while notifyCallbacks iterates; each entry
     * is notified once and then removed.
     */
    public CopyOnWriteArrayList<OrderManager> pendingResults = new CopyOnWriteArrayList<>();
    
    public static VivoAccountManager getInstance() {
        if (instance == null) {
            synchronized (VivoAccountManager.class) {
                instance = new VivoAccountManager();
            }
        }
        return instance;
    }
    
    /**
     * 检查是否已登录
     */
    public boolean isLoggedIn() {
        int type = RemoteConfig.getDefault().getType();
        boolean hasConfig = RemoteConfig.getDefault().hasConfig();

        String logMsg = StringDecoder.decode(new byte[]{}, 96) + type + StringDecoder.decode(new byte[]{}, 51) + hasConfig;
        Logger.d(StringDecoder.decode(new byte[]{}, 20), logMsg);
        // Counts as logged in only when a remote config is present and its type is exactly 1; any
        // other type, or no config, gives false.
        return hasConfig && type == 1;
    }
    
    /**
     * 注册SDK账户回调
     */
    public void login(Activity activity, ConfigParser callback) {
        Logger.d(StringDecryptKt.decode(new byte[]{}, 100), StringDecryptKt.decode(new byte[]{}, 121));
        // Only registers the listener; results arrive later through these overrides. Each event
        // goes first to the callback passed in and then to the manager's callback field, skipping
        // either when null.
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String s, String s1, String s2) {
                String logMsg = StringDecryptKt.decode(new byte[]{}, 175) + s1;
                Logger.d(StringDecoder.decode(new byte[]{}, 148), logMsg);
                // The SDK's first argument is stored as the user ID, the second as the username
                // and the third as the token. The manager's userId field is not updated here.
                LoginInfo loginInfo = new LoginInfo();
                loginInfo.setUsername(s1);
                loginInfo.setToken(s2);
                loginInfo.setUserId(s);
                VivoAccountManager.toLoginInfo(loginInfo);

                if (callback != null) {
                    callback.onLogin(s, s1, s2);
                }
                if (getCallback(VivoAccountManager.this) != null) {
                    getCallback(VivoAccountManager.this).onLogin(s, s1, s2);
                }
            }

            @Override
            public void onVivoAccountLoginCancel() {
                Logger.w(StringDecoder.decode(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 48));
                if (callback != null) {
                    callback.onLoginCancel();
                }
                if (getCallback(VivoAccountManager.this) != null) {
                    getCallback(VivoAccountManager.this).onLoginCancel();
                }
            }

            @Override
            public void onVivoAccountLogout(int i) {
                String logMsg = StringDecryptKt.decode(new byte[]{}, 138) + i;
                Logger.w(StringDecryptKt.decode(new byte[]{}, 156), logMsg);
                if (callback != null) {
                    callback.onLogout(i);
                }
                if (getCallback(VivoAccountManager.this) != null) {
                    getCallback(VivoAccountManager.this).onLogout(i);
                }
            }
        });
    }
    
    /**
     * 注册漏单处理器
     */
    public void registerOrderHandler(Context context) {
        try {
            Logger.d(StringDecryptKt.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 72));
            VivoUnionSDK.registerMissOrderEventHandler(context, new MissOrderEventHandler() {
                @Override
                public void process(List<OrderResultInfo> list) {
                    String logMsg = StringDecoder.decode(new byte[]{}, 123) + list;
                    Logger.d(StringDecoder.decode(new byte[]{}, 21), logMsg);
                    // A null or empty list means nothing to report, so reportOrderComplete is not
                    // called.
                    if (list == null || list.size() == 0) {
                        //没有漏单回调
                        return;
                    }
                    // Only transaction numbers of non-null entries are reported, so a list of
                    // three entries with one null reports two numbers.
                    List<String> orders = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) != null) {
                            String orderMsg = StringDecoder.decode(new byte[]{}, 142) + list.get(i).getCpOrderNumber()
                                    + StringDecoder.decode(new byte[]{}, 56) + list.get(i).getTransNo();
                            Logger.d(StringDecoder.decode(new byte[]{}, 191), orderMsg);
                            orders.add(list.get(i).getTransNo());
                        }
                    }
                    String countMsg = StringDecryptKt.decode(new byte[]{}, 66) + orders.size();
                    Logger.d(StringDecryptKt.decode(new byte[]{}, 192), countMsg);
                    //上报漏单已处理
                    VivoUnionSDK.reportOrderComplete(orders, true);
                }
            });
        } catch (Throwable e) {
            // Catching Throwable means a registration failure, errors included, is only logged and
            // never reaches the caller.
            String errorMsg = StringDecoder.decode(new byte[]{}, 5) + e;
            Logger.e(StringDecoder.decode(new byte[]{}, 17), errorMsg);
        }
    }
    
    public void checkPrivacyAgreement(Context activity) {
        if(privacyAgreed){
            // 已通知过则不再重复调用
            Logger.d(StringDecoder.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 19));
            return;
        }
        // The SDK is told only when TrackingManager reports a first run. Otherwise the flag stays
        // false and the check runs again on the next call.
        boolean firstRun = TrackingManager.getInstance().isFirstRun();
        String logMsg = StringDecoder.decode(new byte[]{}, 91) + firstRun;
        Logger.d(StringDecoder.decode(new byte[]{}, 204), logMsg);
        if (firstRun){
            Logger.d(StringDecoder.decode(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 73));
            // Setting the flag before the SDK call makes later calls return at the early check
            // above.
            privacyAgreed = true;
            VivoUnionSDK.onPrivacyAgreed(activity);
        }
    }
    
    // 设置用户ID
    public void setUserId(String userId) {
        this.userId = userId;
    }
    
    /**
     * contains uses equals, so adding the same manager twice queues it once; the notify path below
     * still runs on every call.
     */
    public void addCallback(OrderManager data) {
        if (!pendingResults.contains(data)) {
            pendingResults.add(data);
        }
        boolean storedFlag = KvStore.getBoolean(StringDecoder.decode(new byte[]{}, 160),false);
        // When the stored flag is true, queued managers get the current userId at once. Otherwise,
        // notification waits 2000 ms and reads userId only when the delay ends, so a value set in
        // between is used.
        if (storedFlag) {
            notifyCallbacks(userId);
        } else {
            // 延迟2000ms后再通知回调
            MainThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Example: two managers added within 2000 ms while the flag is false schedule
                    // two runs. The first run notifies and removes both, and the second finds the
                    // list empty.
                    notifyCallbacks(getUserId(VivoAccountManager.this));
                }
            }, 2000);
        }
    }
    
    public void notifyCallbacks(String vivoUserId) {
        userId = vivoUserId;
        // A null or empty ID is replaced by the stored string, which defaults to empty. The chosen
        // value stays in userId for later addCallback calls.
        if (  vivoUserId == null || vivoUserId.isEmpty()){
            userId = KvStore.getString(StringDecryptKt.decode(new byte[]{}, 107),"");
        }
        if (pendingResults == null) return;
        // Iteration walks a snapshot of the copy-on-write list, so removing each entry inside the
        // loop is allowed. A null entry is removed without being called.
        for (OrderManager data : pendingResults) {
            if (data != null) {
                data.onResult(userId);
            }
            pendingResults.remove(data);
        }
    }

    /**
     * Returns its argument unchanged.
     */
    public static LoginInfo toLoginInfo(LoginInfo data) {
        return data;
    }

    /**
     * Reads the field at call time, so the login listener sees the current callback and not one
     * captured at registration.
     */
    public static ConfigParser getCallback(VivoAccountManager manager) {
        return manager.callback;
    }

    /**
     * Reads userId at call time, so the delayed Runnable uses the value current when it runs.
     */
    public static String getUserId(VivoAccountManager manager) {
        return manager.userId;
    }
}
