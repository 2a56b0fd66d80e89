// Stand-in for the vivo ad SDK's H5 click check: a page's download call counts only after the user touched the page.
package com.vivo.mobilead.unified.base.view.overlay.card;

import com.vivo.ic.webview.CommonWebView;

public class ClickChecker {
    public static boolean canClick(int sceneType, CommonWebView webView) {
        return webView != null && webView.isClick();
    }
}
