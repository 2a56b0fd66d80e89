/*
 * Starts a payment or account-center flow in a separate client app, gating each request on that
 * client's installed version code and on remote config values. startCommandPay, startPay and
 * startPayWithFallback reset the shared request fields and then take one of three paths: return
 * true so the caller handles the request, send a JumpCommand, or route the failure through
 * handleFailure. The fields payMode, hostActivity, payInfo, payCallback and fallbackCode hold the
 * pending request until dispatchPayResult or notifyCancelled reads payMode to pick a
 * GameCenterManager call and then clears the fields. Outcomes arrive through onPayStateChanged,
 * and a pay still in progress is finished by the next onResume.
 */
package com.vivo.unionsdk.auth2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.auth.ServiceClient;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class PayLauncher {
    
    /**
     * The application context is kept so toasts, version lookups and package names do not depend
     * on a possibly finishing Activity.
     */
    private final Context appContext;
    
    /**
     * The value -1 means no request, 0 a command flow (account center), 1 a plain pay and 2 a
     * fallback pay; dispatchPayResult and notifyCancelled switch on it.
     */
    private int payMode = -1;
    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;
    /**
     * Used only when payMode is 2, where it is passed to the four-argument GameCenterManager.pay.
     */
    private int fallbackCode = -1;
    private Activity hostActivity;
    
    /**
     * Re-entry guards: while set, startPay or startCommandPay returns true at once. They are
     * cleared by clearInProgress, by resetState when the client lookup returns 0 or less, and by
     * notifyCancelled for modes 0 and 1.
     */
    private boolean payInProgress = false;
    private boolean commandInProgress = false;
    
    /**
     * Set by onPayStateChanged while a pay is still running, and consumed by onResume.
     */
    private boolean resumePending = false;
    
    public PayLauncher(Context context) {
        appContext = context.getApplicationContext();
    }
    
    /**
     * Clears the request fields but keeps the in-progress guards unless the client version lookup
     * returns 0 or less. It runs at the start of every start method, so a callback stored by an
     * earlier request is dropped.
     */
    private void resetState() {
        payMode = -1;
        payInfo = null;
        payCallback = null;
        fallbackCode = -1;
        hostActivity = null;
        
        int clientVersion = Helpers.getAppVersionCode(
                appContext, 
                StringDecoder.decode(new byte[]{}, 226));

        if(clientVersion <= 0){
            clearInProgress(); 
        }
    }
    
    /**
     * A negative version returns false, so a missing client goes through the normal failure checks
     * rather than the caller's own path. For example, 599 on a device where Helpers.isVivoMobile()
     * is true gives true, and 600 gives false.
     */
    private boolean isLegacyVivoDevice() {
        final int clientVersion = Helpers.getAppVersionCode(appContext, 
                StringDecoder.decode(new byte[]{}, 218));
        
        if (clientVersion < 0) {
            return false;
        }
        
        return clientVersion < 600 && Helpers.isVivoMobile();
    }
    
    public void clearInProgress() {
        this.payInProgress = false;
        this.commandInProgress = false;
    }
    
    /**
     * Returning true tells the caller to handle the request itself: the command is already
     * running, the device is a legacy one, or the version is below 600. Returning false means this
     * class took over, either through handleFailure or a jump command.
     */
    public boolean startCommandPay(Activity activity, int payType) {
        String traceId = StringDecoder.decode(new byte[]{}, 209) + payType
                + StringDecryptKt.decrypt(new byte[]{}, 170) + activity;
        LOG.i(StringDecryptKt.decrypt(new byte[]{}, 160), traceId);
        
        resetState();
        
        resumePending = false;
        if(commandInProgress) {
            return true;
        }
        
        final boolean fallbackRequired = isLegacyVivoDevice();
        if(fallbackRequired) {
            return true;
        }
        
        // The guard is set before the version checks, so a failure path leaves it set until
        // notifyCancelled, clearInProgress or resetState clears it.
        this.commandInProgress = true;
        this.payMode = 0;
        this.hostActivity = activity;
        
        final int clientVersion = Helpers.getAppVersionCode(
                appContext, 
                StringDecoder.decode(new byte[]{}, 37));
        final String configValue = ConfigManager.getInstance()
                .getConfigString(StringDecryptKt.decrypt(new byte[]{}, 230), "");
        final boolean configMarker = Boolean.parseBoolean(
                ConfigManager.getInstance().getConfigString(StringDecryptKt.decrypt(new byte[]{}, 150), ""));
        // If the config string is empty or not a number, this stays -1. The last clause below then
        // cannot match, because a version that is not negative is never below -1.
        int minRequired = -1;
        if (!TextUtils.isEmpty(configValue)) {
            try {
                minRequired = Integer.parseInt(configValue);
            } catch (Exception ex) {
                LOG.e(StringDecoder.decode(new byte[]{}, 104),
                        StringDecryptKt.decrypt(new byte[]{}, 236), ex);
            }
        }
        // Any one clause sends the request to failure. For example, version 300 on a device where
        // Helpers.isVivoMobile() is false matches the fourth clause. Version 700 there matches the
        // fifth only when the config gives a minimum such as 800 and the marker parses as true.
        if (clientVersion < 0
                || (payType == 0 && clientVersion < 9)
                || (payType == 2 && clientVersion < 600)
                || (!Helpers.isVivoMobile() && clientVersion < 600)
                || (!Helpers.isVivoMobile() && clientVersion < minRequired && configMarker)) {
            // With code 0 and cancel set, handleFailure opens the client landing page when the
            // host activity is not finishing, and otherwise reports cancellation for payMode 0.
            handleFailure(0, true);
            LOG.i(StringDecryptKt.decrypt(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 206));
        } else {
            if (clientVersion < 600) {
                LOG.i(StringDecryptKt.decrypt(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 18));
                return true;
            } else if (clientVersion >= 600) {
                LOG.i(StringDecryptKt.decrypt(new byte[]{}, 52), StringDecryptKt.decrypt(new byte[]{}, 91));
                sendJumpCommand(activity);
            }
        }
        return false;
    }

    /**
     * Storing the activity first gives handleFailure a host to use. A version below 3370,
     * including a negative result from a failed lookup, fails.
     */
    public boolean checkPayCapability(Activity activity) {
        this.hostActivity = activity;
        int costVersion = Helpers.getAppVersionCode(
                this.hostActivity, 
                StringDecoder.decode(new byte[]{}, 12));
        if(costVersion < 3370){
            handleFailure(0, true);
            return false;
        }
        return true;
    }
    
    /**
     * The result is exactly the ability check that CommandClient runs for this key.
     */
    public boolean hasJumpAbility() {
        if (
                CommandClient.getInstance()
                        .checkApkAbility(StringDecryptKt.decrypt(new byte[]{}, 66))) {
            return true;
        } else {
            return false;
        }
    }
    
    public boolean hasPayAbility() {
        if (CommandClient.getInstance()
                .checkApkAbility(StringDecoder.decode(new byte[]{}, 192))) {
            return true;
        } else {
            return false;
        }
    }
    
    public boolean hasCashierAbility() {
        if (
                CommandClient.getInstance().checkApkAbility(StringDecoder.decode(new byte[]{}, 35))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs any dispatch deferred by onPayStateChanged, then always clears the flag so one resume
     * dispatches at most once.
     */
    public void onResume() {
        String stateMsg = StringDecoder.decode(new byte[]{}, 167) 
                + payMode + StringDecryptKt.decrypt(new byte[]{}, 243) + resumePending;
        LOG.i(StringDecryptKt.decrypt(new byte[]{}, 198), stateMsg);
        
        if (resumePending) {
            dispatchPayResult();
        }
        
        resumePending = false;
    }
    
    /**
     * Sends command 25 through CommandClient, addressed with the caller's package name. No result
     * is read here.
     */
    private void sendJumpCommand(Activity activity) {
        JumpCommand command = new JumpCommand(activity, 25, null);
        CommandClient.getInstance().sendCommandToServer(
                activity.getPackageName(), 
                command);
    }
    
    /**
     * With no host activity it only logs. Otherwise payMode picks the account center, a plain pay
     * or a fallback pay that carries fallbackCode. Any other mode skips the switch but still
     * resets.
     */
    private void dispatchPayResult() {
        String msg = StringDecryptKt.decrypt(new byte[]{}, 233) + payMode;
        LOG.i(StringDecoder.decode(new byte[]{}, 28), msg);
        
        if (hostActivity == null) {
            LOG.e(StringDecryptKt.decrypt(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 192));
            return;
        }
        
        switch (payMode) {
            case 0:
                GameCenterManager.getInstance()
                        .openAccountCenter(hostActivity);
                break;
            case 1:
                GameCenterManager.getInstance()
                        .pay(hostActivity, payInfo, payCallback);
                break;
            case 2:
                GameCenterManager.getInstance()
                        .pay(hostActivity, payInfo, payCallback, fallbackCode);
                break;
        }
        
        resetState();
    }
    
    /**
     * Follows the same return rules as startCommandPay, with payMode 1, the pay info and callback
     * stored, and extra version floors for order-number and withhold payments.
     */
    public boolean startPay(Activity activity, VivoPayInfo payParam, 
            VivoPayCallback callback, int payType) {
        resetState();
        
        resumePending = false;
        if (payInProgress) {
            return true;
        }
        
        // When the fallback is allowed, this returns before payInProgress is set, so the caller's
        // path runs without the guard.
        if (isFallbackAllowed(payType)) {
            return true;
        }
        
        payInProgress = true;
        payMode = 1;
        hostActivity = activity;
        payInfo = payParam;
        payCallback = callback;
        
        int appStoreVer = Helpers.getAppVersionCode(
                appContext, StringDecoder.decode(new byte[]{}, 72));
        
        String cmccVersionStr = ConfigManager.getInstance()
                .getConfigString(StringDecryptKt.decrypt(new byte[]{}, 41), "");
        boolean allowCMCC = Boolean.parseBoolean(
                ConfigManager.getInstance()
                        .getConfigString(StringDecryptKt.decrypt(new byte[]{}, 55), ""));
        
        int cmccMinVer = -1;
        if (!TextUtils.isEmpty(cmccVersionStr)) {
            try {
                cmccMinVer = Integer.parseInt(cmccVersionStr);
            } catch (Exception e) {
                LOG.e(StringDecryptKt.decrypt(new byte[]{}, 240),
                        StringDecoder.decode(new byte[]{}, 138), e);
            }
        }
        
        boolean failWithReason = false;
        
        // These request-specific floors are checked before the general ones. For example, a
        // non-empty order number with version 1700 fails, while 1800 moves on to the general
        // checks. A withhold pay needs at least 2110.
        if (payParam != null && 
            !TextUtils.isEmpty(payParam.getCpOrderNo()) && 
            appStoreVer < 1800) {
            failWithReason = true;
        } 
        else if (payParam != null && 
                 payParam.isWithHoldPay() && 
                 appStoreVer < 2110) {
            failWithReason = true;
        }
        
        if (failWithReason) {
            handleFailure(0, true);
        } else {
            if (appStoreVer < 0) {
                failWithReason = true;
            } 
            else if (payType == 0 && appStoreVer < 9) {
                failWithReason = true;
            } 
            else if (payType == 2 && appStoreVer < 600) {
                failWithReason = true;
            } 
            else if (!Helpers.isVivoMobile() && appStoreVer < 600) {
                failWithReason = true;
            } 
            else if (!Helpers.isVivoMobile() && 
                     appStoreVer < cmccMinVer && 
                     allowCMCC) {
                failWithReason = true;
            }
            
            if (failWithReason) {
                handleFailure(0, true);
                LOG.i(StringDecoder.decode(new byte[]{}, 19),
                        StringDecoder.decode(new byte[]{}, 142));
            } else {
                // Only version 600 or more reaches the jump command.
                if (appStoreVer < 600) {
                    LOG.i(StringDecryptKt.decrypt(new byte[]{}, 73),
                            StringDecoder.decode(new byte[]{}, 172));
                    return true;
                } else if (appStoreVer >= 600) {
                    LOG.i(StringDecoder.decode(new byte[]{}, 109),
                            StringDecryptKt.decrypt(new byte[]{}, 85));
                    sendJumpCommand(activity);
                }
            }
        }
        
        return false;
    }

    /**
     * Like checkPayCapability, it records the host first. Here the floor is 4200.
     */
    public boolean checkCashierVersion(Activity mHost) {
        this.hostActivity = mHost;
        int cashierVersion = Helpers.getAppVersionCode(
                this.hostActivity, 
                StringDecryptKt.decrypt(new byte[]{}, 21));
        if((cashierVersion < 4200)){
            handleFailure(0, true);
            return false;
        }
        return true;
    }
    /**
     * A failed lookup returns a negative version, which gives false.
     */
    public boolean isSdk5320Supported(Context context) {
        return Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 168))>= 5320;
    }
    /**
     * The return values are reversed from the other start methods: false means the landing page
     * was opened here, and true means nothing was launched. The in-progress guards are not
     * touched.
     */
    public boolean startPayWithFallback(Activity activity, VivoPayInfo payParam, 
            VivoPayCallback callback, int errorCode, int payType, boolean forceFallback) {
        resetState();
        
        resumePending = false;
        boolean needFallback = false;
        int appStoreVer = Helpers.getAppVersionCode(
                appContext, StringDecryptKt.decrypt(new byte[]{}, 82));
        LOG.i(StringDecryptKt.decrypt(new byte[]{}, 249),
                StringDecoder.decode(new byte[]{}, 81) + appStoreVer);
        
        boolean forceCloudOrder = payParam != null && 
                !TextUtils.isEmpty(payParam.getCpOrderNo()) && 
                appStoreVer < 1800;
        
        if (forceCloudOrder) {
            needFallback = true;
        }
        
        // This also covers a negative, not-found version, so a missing client always needs the
        // fallback.
        if (appStoreVer < 21) {
            needFallback = true;
        }
        
        if (appStoreVer < 600 && !Helpers.isVivoMobile()) {
            needFallback = true;
        }
        
        // For example, version 1200 with forceFallback needs the fallback, while 1500 with
        // forceFallback and no other condition does not.
        if (forceFallback && appStoreVer < 1500) {
            needFallback = true;
        }
        
        // The page is launched from the current foreground activity, while the caller's activity
        // is stored as the host for the later dispatch.
        Activity topActivity = 
                GameCenterManager.getInstance().getCurrentActivity();
        
        // Both conditions are required. With no current activity, the method logs and returns
        // true, and the fields stay cleared by resetState.
        if (needFallback && topActivity != null) {
            payMode = 2;
            hostActivity = activity;
            payInfo = payParam;
            payCallback = callback;
            fallbackCode = errorCode;
            
            Map<String, String> queryParams = 
                    new HashMap<String, String>();
            queryParams.put(StringDecryptKt.decrypt(new byte[]{}, 237), String.valueOf(26));
            queryParams.put(StringDecoder.decode(new byte[]{}, 159), String.valueOf(true));
            
            String landingUrl = UrlHelpers.appendParams(
                    StringDecoder.decode(new byte[]{}, 79), queryParams);
            
            JumpUtils.jumpToClientActivity(
                    topActivity, 
                    landingUrl, 
                    appContext.getPackageName(), 
                    null);
            return false;
        } else {
            String skipMsg = StringDecoder.decode(new byte[]{}, 190) 
                    + needFallback + StringDecoder.decode(new byte[]{}, 250) + topActivity;
            LOG.w(StringDecoder.decode(new byte[]{}, 192), skipMsg);
            return true;
        }
    }
    
    /**
     * There are three outcomes: open the client landing page, report cancellation, or dispatch the
     * stored request. Each one needs hostActivity, so a null host only logs.
     */
    public void handleFailure(int errorCode, boolean shouldCancel) {
        if (hostActivity == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 86), 
                    StringDecoder.decode(new byte[]{}, 138));
            return;
        }
        
        boolean activityFinished = hostActivity.isFinishing();
        String logMsg = StringDecoder.decode(new byte[]{}, 25) + errorCode 
                        + StringDecryptKt.decrypt(new byte[]{}, 185) + shouldCancel 
                        + StringDecryptKt.decrypt(new byte[]{}, 88) + payMode 
                        + StringDecryptKt.decrypt(new byte[]{}, 22) + activityFinished;
        LOG.i(StringDecoder.decode(new byte[]{}, 194), logMsg);
        
        // The landing page opens only for codes 0 and 101 and only while the host is still alive.
        // Any other code, or a finishing host, goes to cancel or dispatch depending on
        // shouldCancel.
        if (!activityFinished && (errorCode == 0 || errorCode == 101)) {
            Map<String, String> extraParams = 
                    new HashMap<String, String>();
            extraParams.put(StringDecoder.decode(new byte[]{}, 190), String.valueOf(26));
            extraParams.put(StringDecryptKt.decrypt(new byte[]{}, 71), String.valueOf(shouldCancel));
            
            String landingUrl = UrlHelpers.appendParams(
                    StringDecoder.decode(new byte[]{}, 207), extraParams);
            
            JumpUtils.jumpToClientActivity(
                    hostActivity, 
                    landingUrl, 
                    appContext.getPackageName(), 
                    null);
        } else if (shouldCancel) {
            notifyCancelled();
        } else {
            dispatchPayResult();
        }
    }
    
    /**
     * The parameter payInProgress shadows the field, so the tests below read the reported state,
     * not the guard.
     */
    public void onPayStateChanged(boolean payInProgress, 
            boolean payCancelled, int statusCode) {
        String stateMsg = StringDecryptKt.decrypt(new byte[]{}, 221) 
                + payInProgress + StringDecryptKt.decrypt(new byte[]{}, 245) + payCancelled 
                + StringDecoder.decode(new byte[]{}, 138) + statusCode;
        LOG.i(StringDecoder.decode(new byte[]{}, 123), stateMsg);
        
        if (!payInProgress) {
            if (payCancelled) {
                notifyCancelled();
            } else {
                dispatchPayResult();
            }
            
            // The last pay time is stored only for a flow that finished without cancellation.
            if (!payCancelled) {
                com.vivo.unionsdk.SdkPreferences
                        .getInstance(appContext)
                        .setLastPayTime(System.currentTimeMillis());
            }
        } else {
            // When the auth worker is a ServiceClient, the result is dispatched now. The flag is
            // still set, but resetState has cleared hostActivity, so the later onResume dispatch
            // stops at its null check.
            if (GameCenterManager.getInstance()
                    .getAuthWorker() instanceof ServiceClient) {
                dispatchPayResult();
            }
            
            resumePending = true;
        }
    }
    
    /**
     * Each mode reports failure through its own channel. Mode 0 reports a login failure, and modes
     * 1 and 2 deliver result -1 with an order result built from payInfo. Only modes 0 and 1 clear
     * their guard, and a toast length of 0 is Toast.LENGTH_SHORT.
     */
    private void notifyCancelled() {
        switch (payMode) {
            case 0:
                GameCenterManager.getInstance()
                        .onLoginFailed(StringDecoder.decode(new byte[]{}, 159));
                commandInProgress = false;
                Toast.makeText(appContext, StringDecryptKt.decrypt(new byte[]{}, 252), 0).show();
                break;
            case 1:
                GameCenterManager.getInstance()
                        .deliverPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                payInProgress = false;
                Toast.makeText(appContext, StringDecoder.decode(new byte[]{}, 171), 0).show();
                break;
            case 2:
                GameCenterManager.getInstance()
                        .deliverPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), payCallback);
                Toast.makeText(appContext, StringDecryptKt.decrypt(new byte[]{}, 144), 0).show();
                break;
        }
        
        resetState();
    }
    
    // Only plain pay on an older vivo client (9 <= version < 600) is left to the fallback path.
    private boolean isFallbackAllowed(int payType) {
        int appVersion = Helpers.getAppVersionCode(
                appContext, StringDecoder.decode(new byte[]{}, 178));
        
        if (appVersion < 0) {
            return false;
        }
        
        return payType == 0 && 
               appVersion < 600 && appVersion >= 9 && 
               Helpers.isVivoMobile();
    }
}
