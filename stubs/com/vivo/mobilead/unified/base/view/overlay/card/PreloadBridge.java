// Stand-in for the vivo ad SDK's smart-H5 preload JS interface: the page reads the preload flag.
package com.vivo.mobilead.unified.base.view.overlay.card;

import android.webkit.JavascriptInterface;

public class PreloadBridge {
    private int preloadFlag;

    public void setPreloadFlag(int preloadFlag) {
        this.preloadFlag = preloadFlag;
    }

    @JavascriptInterface
    public int getPreloadFlag() {
        return preloadFlag;
    }
}
