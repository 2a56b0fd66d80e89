// Stand-in for the vivo Union SDK's listener of the app's activity state.
package com.vivo.unionsdk.activity;

public interface ActivityStateListener {
    void onStateChanged(int state);
}
