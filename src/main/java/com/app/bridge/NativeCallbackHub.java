/*
 * Holds one process-wide ResponseListener in a static field and relays native responses to it
 * through the static dispatchResponse. setListener replaces any earlier listener, so only the
 * latest registration receives calls. It also declares five static native methods whose bodies
 * come from native code at runtime.
 */
package com.app.bridge;

import android.util.Log;

import app.util.crypto.StringDecoder;

public class NativeCallbackHub {
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;

    private static ResponseListener listener;

    /**
     * Passing null clears the listener, and later dispatches then log instead of forwarding.
     */
    public static void setListener(ResponseListener l) {
        listener = l;
    }

    // Forwards a response to the registered listener, or logs an error when none is set
    public static void dispatchResponse(String data, int code, int reserved) {
        // Reading the field once means the null check and the call use the same reference, even if
        // setListener runs in between.
        ResponseListener current = listener;
        if (current != null) {
            current.onResponse(data, code, reserved);
        } else {
            Log.e(StringDecoder.decode(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 38));
        }
    }

    /**
     * Receives the three arguments exactly as dispatchResponse was given them.
     */
    public interface ResponseListener {
        void onResponse(String data, int code, int reserved);
    }


    public static native void PLkuLn(int param, int mode);

    public static native void SLWjXTwxBj(int a, String b, String c, float d, int e);

    public static native void UyCuC(String key, String value);

    public static native void QnABBilGxYss();

    public static native void EyfXFORdVPAmPnXc(int mode);

}
