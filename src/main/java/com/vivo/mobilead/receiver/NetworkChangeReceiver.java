/*
 * Broadcast receiver that, the first time it finds a non-zero network type, clears and then sends
 * reports through ErrorReporter. Every broadcast after that only logs and returns.
 */
package com.vivo.mobilead.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.manager.ErrorReporter;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetUtils;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class NetworkChangeReceiver extends BroadcastReceiver {
    //是否上报过
    private boolean handled = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.i(StringDecoder.decode(new byte[]{}, 202), StringDecryptKt.decryptString(new byte[]{}, 199));
        if (handled) {
            LogUtil.e(StringDecoder.decode(new byte[]{}, 4), StringDecryptKt.decryptString(new byte[]{}, 186));
            return;
        }
        // Reads the network type through AdManager2's context rather than the one passed in.
        int networkType = NetUtils.getNetworkType(AdManager2.getInstance().getContext());
        //上报错误
        if (networkType != 0) {
            LogUtil.i(StringDecoder.decode(new byte[]{}, 128), StringDecoder.decode(new byte[]{}, 4));
            handled = true;
            ErrorReporter.getInstance().clear();
            ErrorReporter.getInstance().report();
        }
    }
}
