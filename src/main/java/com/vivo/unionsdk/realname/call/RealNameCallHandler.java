/*
 * Serves the real-name call by asking the ISdkClient for real-name info and packing the answer
 * into a string map for the call's SdkCallback.
 */
package com.vivo.unionsdk.realname.call;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class RealNameCallHandler implements CallHandler {
    @Override
    public void handle(ISdkClient sdkClient, final SdkCall call) {
        // The call's context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) call.getContext();
        sdkClient.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean real, int level) {
                // All values are stored as strings, so a level of 2 becomes "2" and the receiver
                // must parse it back.
                Map<String, String> result = new HashMap<String, String>();
                result.put(StringDecryptKt.decryptString(new byte[]{}, 185), String.valueOf(true));
                result.put(StringDecryptKt.decryptString(new byte[]{}, 138), String.valueOf(real));
                result.put(StringDecoder.decode(new byte[]{}, 101), String.valueOf(level));
                call.getCallback().onSdkResult(result);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                // The failure map carries only one entry set to true, with no real flag or level.
                Map<String, String> result = new HashMap<String, String>();
                result.put(StringDecryptKt.decryptString(new byte[]{}, 208), String.valueOf(true));
                call.getCallback().onSdkResult(result);
            }
        });
    }
}
