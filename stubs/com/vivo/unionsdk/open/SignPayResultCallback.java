// Stand-in for the Union SDK's sign-pay callback.
package com.vivo.unionsdk.open;

public interface SignPayResultCallback {
    void onSignPayResult(int code, String agreementNo);
}
