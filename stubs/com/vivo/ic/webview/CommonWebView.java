// Stand-in for the vivo "ic" library's web view: a plain WebView.
package com.vivo.ic.webview;

import android.content.Context;
import android.webkit.WebView;

public class CommonWebView extends WebView {
    public boolean isCookieAccess;

    public CommonWebView(Context context, boolean isGDTSDK) {
        super(context);
    }
}
