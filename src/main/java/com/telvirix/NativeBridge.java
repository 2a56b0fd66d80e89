/*
 * Declares static native entry points whose bodies come from a native library, plus one route back
 * into Java: dispatchResponse hands each (requestType, action, json) triple to the
 * ResponseCallback held in a single static slot. A callback must be registered through
 * setResponseCallback before responses arrive. Until then, or after null is set, each response is
 * only logged as an error and dropped.
 */
package com.telvirix;

import android.util.Log;

public class NativeBridge {

    /**
     * One slot shared by all callers; each setResponseCallback call replaces the previous
     * callback, and passing null clears it.
     */
    private static ResponseCallback responseCallback;

    public static void setResponseCallback(ResponseCallback callback) {
        responseCallback = callback;
    }

    /**
     * Calling any of these native methods before its library is loaded makes the JVM throw
     * UnsatisfiedLinkError.
     */
    public native static void ZiLzCjuNghYQRqpDbwE(String name, int indexPlus, float fValue);

    public native static void fhbckBnHXIVCRLWsed(String name, int indexPlus, float fValue);

    public native static void bsstFHNtemO(String url);


    public native static void wZcsCGJwILWR(String sampleName);

    public native static void nbNttq(int sdkCallNum);

    public native static void MJKdcPjL(int instrumentId, String streamTag, int sdkCallNum);

    public native static void dhTNGGNPoXnkGmMx(String name, float number);

    public native static void zGFmmFmjZzh(String name, String bundleName);

    public native static void ZmiOSy(String server, String path, String key, String slot);
    public native static void xhKjEe(String token, String sign, String myName, String rawData);

    public native static void sdPCmCjyZHlb(String name, int index, float speed);

    public native static void LZXru(String name, String url, float fValue);

    public native static void Lttllgh(String name, String url, String index, float fValue, String sRefference, String dWord, String dWords);

    public static native void FyqiPO();
    public static native void NPQCwIUuJMPYMnXNVK();

    public static native void VRvfcY();
    public static native void eTsZKzmMpOVI();

    public static native void STbQcMcCVlvegJjRYqVT(String name, String path, float value);

    public static native void iszNZpHltnbLZhe();

    public static native void pgStwDg();

    // Forwards a response to the registered callback, or logs an error when none is set
    public static void dispatchResponse(int requestType, String action, String json) {
        if (responseCallback != null) {
            responseCallback.onResponse(requestType, action, json);
        } else {
            Log.e(app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, 82), app.util.crypto.StringDecryptKt.decryptString(new byte[]{}, 39));
        }
    }

    /**
     * Receives the three arguments of dispatchResponse unchanged, on the thread that called it.
     */
    public interface ResponseCallback {
        void onResponse(int requestType, String action, String json);
    }
}
