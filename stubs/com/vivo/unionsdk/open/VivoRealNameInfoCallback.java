// Stand-in for the vivo Union SDK's real-name query callback.
package com.vivo.unionsdk.open;

public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean isRealNameUser, int age);

    void onGetRealNameInfoFailed();
}
