/*
 * Shows a survey page in a WebView and reports the outcome through ResultDispatcher. onCreate
 * reads the URL from an intent extra and sets up and loads the WebView. If the extra is missing,
 * it shows a language-dependent toast and finishes instead. The page calls
 * SurveyJsBridge.showDescription, which sets surveyFinished and notifies the result. onPause
 * reports false when the activity finishes with that flag unset.
 */
package com.app.survey;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.xd.game.vivo.R;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;
import app.assets.secure.Logger;
import app.cdkey.ResultDispatcher;

public class SurveyActivity extends AppCompatActivity {
    public String url;
    public String tag = StringDecryptKt.decryptString(new byte[]{}, 127);

    public WebView webView;
    public boolean surveyFinished = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        // Both bindWebView and reading url must precede setupWebView, which uses webView and
        // branches on url.
        bindWebView();
        Intent intent = getIntent();
        url= intent.getStringExtra(StringDecoder.decode(new byte[]{}, 210));
        setupWebView();
        surveyFinished = false;

    }

    public final void bindWebView() {
        webView = (WebView) findViewById(R.id.game_webview_survey);
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public final void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        // File URLs may not read other files or origins, while ordinary content and file access
        // stay enabled.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Page JavaScript reaches SurveyJsBridge under the name from StringDecoder; its calls run
        // on the WebView's bridge thread, not the main thread.
        webView.addJavascriptInterface(new SurveyJsBridge(), StringDecoder.decode(new byte[]{}, 24));
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        int currentapiVersion = Build.VERSION.SDK_INT;
        // The version checks skip settings that older platforms lack.
        if (currentapiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (currentapiVersion >= Build.VERSION_CODES.O) {
            webSettings.setSafeBrowsingEnabled(true);
        }

        if (url != null) {
            webView.loadUrl(url);
        } else {
            // finish() does not return, so the WebViewClient below is still installed.
            boolean english = this.getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 73));
            String hint = english ? StringDecryptKt.decryptString(new byte[]{}, 95) : StringDecoder.decode(new byte[]{}, 217);
            Toast.makeText(this, hint, Toast.LENGTH_SHORT).show();
            finish();
        }


        webView.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every navigation stays in this WebView; returning true keeps the system from
                // handling it elsewhere.
                view.loadUrl(url);
                return true;

            }

            // 页面加载完成
            @Override
            public void onPageFinished(WebView view, String url) {
                // After each page finishes, the string from StringDecoder is loaded into the same
                // view.
                view.loadUrl(StringDecoder.decode(new byte[]{}, 227));
                super.onPageFinished(view, url);
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);

            }


            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {

                super.onReceivedError(view, errorCode, description, failingUrl);

            }


            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                              WebResourceRequest request) {

                return super.shouldInterceptRequest(view, request);

            }
        });

    }


    @Override
    public void onPause() {
        super.onPause();
        // isFinishing separates leaving for good from a temporary pause.
        if(!surveyFinished && isFinishing()) {
            ResultDispatcher.getInstance().notifyResult(false);
        }
    }


    public final class SurveyJsBridge {

        @JavascriptInterface
        public void showDescription(String str) {
            Logger.log(tag, StringDecryptKt.decryptString(new byte[]{}, 21) + url + StringDecryptKt.decryptString(new byte[]{}, 166) + str);
            // Only an exact match counts as finished; any other string reports false at once.
            if(str.equals(StringDecryptKt.decryptString(new byte[]{}, 23))) {
                surveyFinished = true;
            } else {
                surveyFinished = false;
            }
            ResultDispatcher.getInstance().notifyResult(surveyFinished);
        }
    }
}
