// Stand-in for the SDK plug-in's verify callback: the server's answer code (0 passed).
package com.vivo.sdkplugin.callback;

public interface VerifyCallback {
    void onResult(int errorCode);
}
