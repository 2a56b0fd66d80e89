package com.paysdk;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.stats.TrackingManager;

/** The pay SDK's device facts. */
public class SdkConfig {

    /** The SIM's operator as its MCC and MNC (46000 and so on), 0 with no SIM. */
    public static int payOperator() {
        TelephonyManager telephony = (TelephonyManager) TrackingManager.getInstance().getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephony == null ? null : telephony.getSimOperator();
        if (TextUtils.isEmpty(operator) || !TextUtils.isDigitsOnly(operator)) {
            return 0;
        }
        return Integer.parseInt(operator);
    }
}
