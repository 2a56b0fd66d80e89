// Stand-in for the Union SDK's start-finished callback.
package com.vivo.unionsdk.open;

public interface SdkInitCallback {
    void onInitFinished();
}
