// Stand-in for the Union SDK's named-command callback.
package com.vivo.unionsdk.open;

public interface VivoCallback {
    void onCallbackResult(String command, String code, String result);
}
