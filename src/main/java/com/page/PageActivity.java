package com.page;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import app.util.crypto.StringDecoder;

/** Shows the page that the ad bridge (com.app.bridge2.SdkBridge) opens (an ad's link, the game's web pages), under the extra it puts the link in. */
public class PageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView page = new WebView(this);
        // the game's pages (activities, integral pages, WebGL games) run scripts and keep storage
        page.getSettings().setJavaScriptEnabled(true);
        page.getSettings().setDomStorageEnabled(true);
        setContentView(page);
        String url = getIntent().getStringExtra(StringDecoder.decryptString(new byte[]{}, 126));
        if (url != null) {
            page.loadUrl(url);
        }
    }
}
