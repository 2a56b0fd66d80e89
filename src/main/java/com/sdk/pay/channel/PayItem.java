package com.sdk.pay.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.assets.secure.AssetReader;
import app.assets.secure.Logger;
import app.pay.order.PayManager;
import app.pay.order.PayParams;
import app.pay.order.XmlConfig;

/**
 * A pay channel that PayManager loads by class name: its pay type, its fee table (an asset the
 * channel names), the activity's lifecycle, and the result of each payment, which goes back to
 * PayManager.
 */
public abstract class PayItem {
    private static final String TAG = "PayItem";
    protected boolean mIsInited = false;
    private boolean initFinished = false;
    private String feeInfoString = "";
    private XmlConfig feeInfo;

    public abstract boolean init(Context context);

    public abstract void pay(Activity activity, PayParams params);

    public abstract int getPayType();

    public abstract int getPayAttribute();

    public abstract String getFeeInfoFileName();

    public boolean isInited() {
        return mIsInited;
    }

    public boolean isInitFinished() {
        return initFinished;
    }

    /** Reads the channel's fee table from its asset; false when there is none. */
    public boolean initFeeInfo(Context context) {
        String text = AssetReader.readAsset(getFeeInfoFileName(), context);
        if (text == null || text.length() == 0) {
            Logger.w(TAG, "no fee table " + getFeeInfoFileName());
            return false;
        }
        feeInfo = XmlConfig.parse(text);
        if (feeInfo == null) {
            return false;
        }
        feeInfoString = text;
        return true;
    }

    public void onInitFinish() {
        initFinished = true;
        PayManager.getPayManager().notifyItemReady(this);
    }

    public XmlConfig getFeeInfo() {
        return feeInfo;
    }

    public String getFeeInfoString() {
        return feeInfoString;
    }

    public void onPayFinish(PayParams params) {
        PayManager.getPayManager().handlePayResult(params);
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void reportUserGameInfo(String userId, String roleName, int roleLevel, String race, String serverId,
            String vipLevel, int party, int recharge, String other) {
    }
}
