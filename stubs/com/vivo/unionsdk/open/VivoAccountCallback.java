// Stand-in for the vivo Union SDK's account callback.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String openId, String userName, String authToken);

    void onVivoAccountLoginCancel();

    void onVivoAccountLogout(int code);
}
