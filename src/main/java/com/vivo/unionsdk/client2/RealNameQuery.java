/*
 * Queries the user's real-name status by dispatching a named SdkCall with the activity as context,
 * then turns the returned string map into calls on the VivoRealNameInfoCallback.
 */
package com.vivo.unionsdk.client2;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;

import java.util.Map;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class RealNameQuery {
    public static void queryRealName(Activity activity, VivoRealNameInfoCallback callback) {
        final VivoRealNameInfoCallback qcb = callback;
        SdkCallback sdkCallback = new SdkCallback() {
            @Override
            public void onSdkResult(Map<String, String> result) {
                // The success flag is parsed with false as the fallback, the real flag below is
                // parsed the same way, and the level falls back to 0.
                boolean succeeded = Helpers.stringToBoolean(result.get(StringDecryptKt.decryptString(new byte[]{}, 64)), false);
                if (succeeded) {
                    boolean isReal = Helpers.stringToBoolean(result.get(StringDecryptKt.decryptString(new byte[]{}, 52)), false);
                    int level = Helpers.stringToInt(result.get(StringDecoder.decode(new byte[]{}, 27)), 0);
                    qcb.onGetRealNameInfoSucc(isReal, level);
                } else {
                    qcb.onGetRealNameInfoFailed();
                }
            }
        };
        // The callback is attached before call() so the handling side can reply to it.
        SdkCall.newCall(StringDecoder.decode(new byte[]{}, 125))
                .withContext(activity)
                .setCallback(sdkCallback)
                .call();
    }
}
