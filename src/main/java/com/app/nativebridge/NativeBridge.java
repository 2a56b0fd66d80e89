/*
 * Declares static native entry points and routes responses to one static ResponseListener.
 * setResponseListener replaces any earlier listener, and passing null clears it. Without a
 * listener, reAIRORdVmFUC drops the response and logs an error.
 */
package com.app.nativebridge;

import android.util.Log;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class NativeBridge {
	private static ResponseListener responseListener;

	public interface ResponseListener {
		void onResponse(int requestID, String type, String data);
	}

	public static void setResponseListener(ResponseListener listener) {
		responseListener = listener;
	}


	public native static void AJSburXK(int first, int second);
	public native static void DjIytw(String value);
	public native static void KLOORYnMtJFtF(int first, int second);
	public native static void WmXyDtT(int value);
	public native static void tOpRIRnGN(String value);
	public native static void uCymU(String value);
	public native static void wmvRgkpqzhYNxGdOZIS(String first, String second, String third);
	public native static void xFdO(String first, String second, String third);

	public static void reAIRORdVmFUC(int requestID, String type, String data) {
		// Reading the field once into a local means a concurrent setResponseListener(null) between
		// the check and the call cannot cause a NullPointerException.
		ResponseListener listener = responseListener;
		if (listener != null) {
			listener.onResponse(requestID, type, data);
		} else {
			// The response is discarded; only this log records it.
			Log.e(StringDecoder.decode(new byte[]{}, 82), StringDecryptKt.decryptString(new byte[]{}, 225));
		}
	}
}
