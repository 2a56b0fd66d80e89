// Stand-in for the vivo ad SDK's H5 ad page client: a plain WebViewClient that logs a page's load and its errors.
package com.vivo.mobilead.web;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.LogUtil;

public class AdWebViewClient extends WebViewClient {
    private static final String TAG = "AdWebViewClient";

    public AdWebViewClient(Context context, WebView webView, Object callback, Object config, boolean isGDTSDK) {
    }

    public AdWebViewClient(Context context, WebView webView, Object callback, Object config, boolean isGDTSDK, AdModel adModel) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtil.d(TAG, "page loaded: " + url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogUtil.e(TAG, "page error " + errorCode + ": " + failingUrl);
    }
}
