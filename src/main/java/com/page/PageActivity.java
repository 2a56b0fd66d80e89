package com.page;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import app.util.crypto.StringDecoder;

/** Shows the page of an ad's link that the ad bridge (com.app.bridge2.SdkBridge) opens, under the extra it puts the link in. */
public class PageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView page = new WebView(this);
        setContentView(page);
        String url = getIntent().getStringExtra(StringDecoder.decryptString(new byte[]{}, 126));
        if (url != null) {
            page.loadUrl(url);
        }
    }
}
