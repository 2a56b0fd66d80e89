// Stand-in for the vivo Union SDK's named call, which the SDK hands to its client. No client
// runs here (the game-centre app is not on this machine), so a call is answered with an empty
// result: nothing succeeded.
package com.vivo.unionsdk.open.template;

import android.content.Context;

import java.util.HashMap;

public class SdkCall {
    private final String call;
    private Context context;
    private SdkCallback callback;

    private SdkCall(String call) {
        this.call = call;
    }

    public static SdkCall newCall(String call) {
        return new SdkCall(call);
    }

    public SdkCall withContext(Context context) {
        this.context = context;
        return this;
    }

    public SdkCall setCallback(SdkCallback callback) {
        this.callback = callback;
        return this;
    }

    public String getCall() {
        return call;
    }

    public Context getContext() {
        return context;
    }

    public SdkCallback getCallback() {
        return callback;
    }

    public void call() {
        if (callback != null) {
            callback.onSdkResult(new HashMap<String, String>());
        }
    }
}
