/*
 * Hosts a full-screen WebView that loads one URL from the page params, routes every link click
 * itself, and gives the page's JavaScript a bridge for login, pay, logout, cookies and history.
 * onCreate builds the views, then configures the WebView, then parses the login mode, then calls
 * loadPage. loadPage attaches JsBridge and loads only when the URL passes isTrustedUrl. Each
 * navigation rewrites currentUrl, and most bridge methods check currentUrl again before acting.
 * The bridge sets loggedIn and clearHistoryPending, which onDestroy (through finishLoginFlow) and
 * doUpdateVisitedHistory read later.
 */
package com.vivo.unionsdk.cookie;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.AntiAddictionHelper;
import com.vivo.sdkplugin.mask.PluginInfo;
import com.vivo.sdkplugin.mask.PluginManager;
import com.vivo.unionsdk.auth2.CookieSyncManager;
import com.vivo.unionsdk.auth2.GameCenterManager;
import com.vivo.unionsdk.auth2.LoginManager;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.DensityUtil;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;
import com.vivo.unionsdk.u.b;

import java.util.HashMap;
import java.util.Map;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class WebViewPage extends BasePage {
   private TextView messageView;
   /**
    * Set by JsBridge.clearHistory when its argument is nonzero. doUpdateVisitedHistory resets it,
    * so the history clear happens once, after the next navigation is recorded.
    */
   private boolean clearHistoryPending;
   /**
    * Stays -1 unless setLoginMode parses a number. finishLoginFlow acts only on 0 (login) and 1
    * (pay); any other value does nothing on destroy.
    */
   private int loginMode = -1;
   private WebView webView;
   private ProgressBar progressBar;
   /**
    * Becomes true only in onVivoAccountLogin. When the login mode is 0 and this is still false,
    * finishLoginFlow reports result code 1 with no login info.
    */
   private boolean loggedIn;
   /**
    * Read only in onBackPressed, once the WebView has no history left to go back through.
    */
   private boolean killProcessOnBack = false;
   /**
    * Written on the UI thread by loadPage and shouldOverrideUrlLoading. Read by JsBridge methods,
    * which WebView calls on its own background thread; volatile makes the latest write visible
    * there.
    */
   private volatile String currentUrl;
   /**
    * The URL loadPage actually loaded, after appendParams. onVivoAccountLogout reuses it to set
    * the SDK cookies again.
    */
   private String url;

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // The length check stops an empty result array, as from a cancelled request, from throwing
      // on index 0.
      if (requestCode == 9527 && grantResults.length > 0) {
         int result = grantResults[0];
      }
   }

   public WebViewPage(Activity activity, Map<String, String> args) {
      super(activity, args);
   }

   private void initViews() {
      // 16 is SOFT_INPUT_ADJUST_RESIZE, so the layout shrinks when the keyboard opens and input
      // fields stay visible.
      getWindow().setSoftInputMode(16);
      RelativeLayout layout = new RelativeLayout(activity);
      this.webView = new WebView(activity);
      layout.addView(this.webView, new RelativeLayout.LayoutParams(-1, -1));
      this.messageView = new TextView(activity);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
      // Rule 13 is CENTER_IN_PARENT. The message view is added after the WebView, so it is drawn
      // on top of it and covers it.
      params.addRule(13);
      layout.addView(this.messageView, params);
      this.messageView.setText(StringDecoder.decryptString(new byte[]{}, 211));
      // White background (-1), centred text (gravity 17) and visibility 8 (GONE): the message
      // stays hidden until a main-frame load error shows it.
      this.messageView.setBackgroundColor(-1);
      this.messageView.setGravity(17);
      this.messageView.setVisibility(8);
      this.webView.setOnTouchListener(new View.OnTouchListener() {
         @Override
         public boolean onTouch(View v, MotionEvent event) {
            // While the message is hidden this returns false, so the WebView handles touches
            // normally. While it is shown, every event is consumed.
            if (WebViewPage.getMessageView(WebViewPage.this).getVisibility() != View.VISIBLE) {
               return false;
            }

            // Tapping the error message hides it and reloads the page
            if (event.getAction() == MotionEvent.ACTION_UP) {
               WebViewPage.getMessageView(WebViewPage.this).setVisibility(View.GONE);
               if (WebViewPage.getWebView(WebViewPage.this) != null) {
                  WebViewPage.getWebView(WebViewPage.this).reload();
               }
            }

            return true;
         }
      });
      // The horizontal bar is 2dp tall and added last, so it sits at the top edge, above the
      // WebView. onProgressChanged fills it, and the page callbacks show and hide it.
      this.progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
      RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(-1, DensityUtil.dip2px(activity, 2));
      layout.addView(this.progressBar, progressParams);
      activity.setContentView(layout);
   }

   /**
    * Reads this.webView, so it must run after initViews has created it.
    */
   private void configureWebView() {
      WebSettings webSettings = webView.getSettings();
      webSettings.setJavaScriptEnabled(true);
      webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
      webSettings.setLoadsImagesAutomatically(true);
      webSettings.setDefaultTextEncodingName(StringDecryptKt.decryptString(new byte[]{}, 237));
      String appCachePath = activity.getCacheDir().getAbsolutePath();
      webSettings.setAppCachePath(appCachePath);
      webSettings.setDomStorageEnabled(true);
      webSettings.setSavePassword(false);
      webSettings.setAppCacheEnabled(true);
      // This is the later call, so LOAD_NO_CACHE overrides the LOAD_DEFAULT set above.
      webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
      webView.setHorizontalScrollBarEnabled(false);
      webView.setVerticalScrollBarEnabled(false);
      // These three interface names are removed before loadPage adds JsBridge, so page script
      // cannot reach them.
      webView.removeJavascriptInterface(StringDecoder.decryptString(new byte[]{}, 115));
      webView.removeJavascriptInterface(StringDecoder.decryptString(new byte[]{}, 200));
      webView.removeJavascriptInterface(StringDecoder.decryptString(new byte[]{}, 123));

      webView.setWebViewClient(new WebViewClient() {
         @Override
         public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
            super.doUpdateVisitedHistory(webView, url, isReload);
            if (WebViewPage.isClearHistoryPending(WebViewPage.this) && WebViewPage.getWebView(WebViewPage.this) != null) {
               WebViewPage.setClearHistoryPending(WebViewPage.this, false);
               WebViewPage.getWebView(WebViewPage.this).clearHistory();
            }
         }

         @Override
         public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            LOG.d(StringDecoder.decryptString(new byte[]{}, 63), StringDecoder.decryptString(new byte[]{}, 29) + url);
            WebViewPage.getProgressBar(WebViewPage.this).setVisibility(View.GONE);
         }

         @Override
         public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            WebViewPage.getProgressBar(WebViewPage.this).setVisibility(View.VISIBLE);
         }

         @Override
         public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Errors on subresources are ignored. A failed main-frame load navigates to a fixed
            // URL and shows the message view; tapping the view hides it and reloads.
            if (!request.isForMainFrame())
               return;
            view.loadUrl(StringDecoder.decryptString(new byte[]{}, 159));
            WebViewPage.getMessageView(WebViewPage.this).setVisibility(View.VISIBLE);
         }

         @Override
         public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url == null)
               return false;

            LOG.d(StringDecryptKt.decryptString(new byte[]{}, 237), StringDecoder.decryptString(new byte[]{}, 83) + url);
            boolean result = true;
            if (URLUtil.isNetworkUrl(url)) {
               // When b.OooO00o rejects a network URL, the error is logged and true is returned,
               // so no navigation happens.
               if (!b.OooO00o(url)) {
                  LOG.e(StringDecryptKt.decryptString(new byte[]{}, 28), StringDecoder.decryptString(new byte[]{}, 232));
                  return result;
               }
            } else {
               // Non-network schemes are handed to other apps
               String action = StringDecoder.decryptString(new byte[]{}, 187);

               // startActivity throws ActivityNotFoundException when no app handles the URI. The
               // catch logs it and the click is still consumed.
               try {
                  Uri uri = Uri.parse(url);
                  Intent intent = new Intent(action, uri);
                  WebViewPage.getSettingsActivity(WebViewPage.this).startActivity(intent);
               } catch (Exception e) {
                  String msg = e.getMessage();
                  LOG.d(StringDecryptKt.decryptString(new byte[]{}, 54), msg);
               }

               return result;
            }

            // currentUrl is updated before the load starts, so bridge calls from here on are
            // checked against the target URL, not the previous page.
            WebViewPage.setCurrentUrl(WebViewPage.this, url);
            String currentUrl = view.getUrl();
            LOG.d(StringDecoder.decryptString(new byte[]{}, 227), StringDecryptKt.decryptString(new byte[]{}, 206) + currentUrl);
            // The first load has no current page, so it gets no extra header. Later loads send one
            // header whose value is getPureUrl of the page being left. If building that header
            // throws, a plain load is used instead.
            if (TextUtils.isEmpty(currentUrl)) {
               view.loadUrl(url);
            } else {
               HashMap<String, String> headers = new HashMap<>();

               try {
                  String pureUrl = UrlHelpers.getPureUrl(view.getUrl());
                  headers.put(StringDecryptKt.decryptString(new byte[]{}, 11), pureUrl);
                  view.loadUrl(url, headers);
               } catch (Exception e) {
                  LOG.d(StringDecryptKt.decryptString(new byte[]{}, 243), StringDecryptKt.decryptString(new byte[]{}, 112), e);
                  view.loadUrl(url);
               }
            }

            return result;
         }
      });
      webView.setWebChromeClient(new WebChromeClient() {
         @Override
         public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs 0 to 100 and is fed straight to the bar's default range.
            WebViewPage.getProgressBar(WebViewPage.this).setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
         }
      });
      webView.setDownloadListener(new DownloadListener() {
         @Override
         public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Downloads are opened in an external browser. If the download URL is also the page's
            // own URL, the navigation landed directly on the file, and goBack leaves that entry.
            Helpers.openByBrowser(WebViewPage.getDialogActivity(WebViewPage.this), url);
            if (TextUtils.equals(url, WebViewPage.getWebView(WebViewPage.this).getUrl())) {
               WebViewPage.getWebView(WebViewPage.this).goBack();
            }
         }
      });
   }

   // Only network URLs without user info on trusted hosts pass
   private boolean isTrustedUrl(String url) {
      if (!TextUtils.isEmpty(url)) {
         if (!URLUtil.isNetworkUrl(url)) {
            return false;
         } else {
            String[] trustHosts = new String[]{};
            Uri u = Uri.parse(url);
            String info = u.getUserInfo();
            if (info != null) {
               return false;
            } else {
               String host = u.getHost();
               LOG.d(StringDecryptKt.decryptString(new byte[]{}, 91), StringDecoder.decryptString(new byte[]{}, 135) + host);
               if (!host.contains(StringDecryptKt.decryptString(new byte[]{}, 180))) {
                  for (int i = 0; i < 2; ++i) {
                     String s = trustHosts[i];
                     if (host.endsWith(s)) {
                        return true;
                     }
                  }
               }
            }
         }
      }

      return false;
   }

   /**
    * Runs from onDestroy. In login mode 0 without a login, it reports result code 1 with no info
    * (a successful login reports 0). In mode 1, it closes a payment only while PayManager says one
    * is in progress.
    */
   private void finishLoginFlow() {
      if (loginMode == 0) {
         if (!loggedIn) {
            LoginManager.getInstance().notifyLoginResult(0x1, null, -1);
         }
      } else if (loginMode == 1 && PayManager.getInstance().isPayInProgress()) {
         PayManager.getInstance().finishPay((Context) activity);
      }

   }

   /**
    * An empty URL does nothing. A URL that fails isTrustedUrl is never loaded, and a named
    * interface is removed instead. Otherwise JsBridge is attached, one parameter is appended, and
    * the SDK cookies are set for the final URL before loadUrl, so the first request carries them.
    */
   public void loadPage(String url) {
      if (!TextUtils.isEmpty(url)) {
         if (!this.isTrustedUrl(url)) {
            if (this.webView != null) {
               webView.removeJavascriptInterface(StringDecryptKt.decryptString(new byte[]{}, 172));
            }

         } else {
            if (this.webView != null) {
               webView.addJavascriptInterface(new WebViewPage.JsBridge(), StringDecryptKt.decryptString(new byte[]{}, 74));

               HashMap<String, String> headers = new HashMap<>();
               headers.put(StringDecoder.decryptString(new byte[]{}, 24), StringDecryptKt.decryptString(new byte[]{}, 154));
               this.url = UrlHelpers.appendParams(url, headers);
               CookieUtils.setSdkCookies(activity, this.url);
               this.currentUrl = this.url;
               webView.loadUrl(this.url);
            }

         }
      }
   }

   @Override
   public void onCreate() {
      super.onCreate();
      // requestWindowFeature must come before any content is set. initViews calls setContentView,
      // so this order is required; reversing it makes Android throw.
      activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
      this.initViews();
      this.configureWebView();
      this.setLoginMode(params.get(StringDecoder.decryptString(new byte[]{}, 148)));
      this.loadPage(params.get(StringDecoder.decryptString(new byte[]{}, 9)));
      // The flag changes only when this param is non-empty. Boolean.parseBoolean gives true only
      // for "true" in any letter case; any other text gives false.
      if (!TextUtils.isEmpty(this.params.get(StringDecoder.decryptString(new byte[]{}, 70)))) {
         this.killProcessOnBack = Boolean.parseBoolean(this.params.get(StringDecoder.decryptString(new byte[]{}, 106)));
      }

   }

   @Override
   public boolean onBackPressed() {
      // Back first walks the WebView's own history. Only when none is left does it optionally kill
      // the process and then defer to BasePage.
      if (this.webView != null && this.webView.canGoBack()) {
         this.webView.goBack();
         return true;
      } else {
         if (this.killProcessOnBack) {
            Helpers.killCurrentProcess();
         }

         return super.onBackPressed();
      }
   }

   @Override
   public void onDestroy() {
      // Runs before the WebView is torn down, while loginMode and loggedIn still hold this page's
      // outcome.
      this.finishLoginFlow();
      if (this.webView != null) {
         this.webView.clearHistory();
         this.webView.removeAllViews();
         ((ViewGroup) this.webView.getParent()).removeView(this.webView);
         this.webView.destroy();
         this.webView = null;
      }

      super.onDestroy();
   }

   @Override
   public void applyOrientation() {
      try {
         // 1 is SCREEN_ORIENTATION_PORTRAIT. It is set only when different, which avoids an extra
         // request, and any exception is logged instead of crashing the page.
         if (activity.getRequestedOrientation() != 0x1) {
            activity.setRequestedOrientation(0x1);
         }
      } catch (Exception e) {
         LOG.e(StringDecryptKt.decryptString(new byte[]{}, 176), StringDecoder.decryptString(new byte[]{}, 155) + e.getMessage());
      }

   }

   /**
    * These static accessors let the anonymous clients and JsBridge read and write private state.
    * The setters return the value they assign.
    */
   static boolean setClearHistoryPending(WebViewPage webViewPage, boolean pending) {
      webViewPage.clearHistoryPending = pending;
      return pending;
   }

   static String setCurrentUrl(WebViewPage webViewPage, String url) {
      webViewPage.currentUrl = url;
      return url;
   }

   static boolean setLoggedIn(WebViewPage webViewPage, boolean loggedIn) {
      webViewPage.loggedIn = loggedIn;
      return loggedIn;
   }

   /**
    * An empty value keeps -1. Example: "1" sets pay mode. A non-numeric value such as "x" is
    * logged, and the previous mode stays.
    */
   private void setLoginMode(String data) {
      try {
         if (!TextUtils.isEmpty(data)) {
            loginMode = Integer.valueOf(data);
         }
      } catch (NumberFormatException e) {
         LOG.i(StringDecryptKt.decryptString(new byte[]{}, 109), e.toString());
      }

   }

   /**
    * Every Activity getter below returns the same activity field, whatever its name.
    */
   static Activity getDialogActivity(WebViewPage webViewPage) {
      return webViewPage.activity;
   }

   static boolean isClearHistoryPending(WebViewPage webViewPage) {
      return webViewPage.clearHistoryPending;
   }

   static Activity getHostActivity(WebViewPage webViewPage) {
      return webViewPage.activity;
   }

   static TextView getMessageView(WebViewPage webViewPage) {
      return webViewPage.messageView;
   }

   static Activity getMainActivity(WebViewPage webViewPage) {
      return webViewPage.activity;
   }

   static ProgressBar getProgressBar(WebViewPage webViewPage) {
      return webViewPage.progressBar;
   }

   static Activity getOwnerActivity(WebViewPage webViewPage) {
      return webViewPage.activity;
   }

   static Activity getSettingsActivity(WebViewPage webViewPage) {
      return webViewPage.activity;
   }

   static String getCurrentUrl(WebViewPage webViewPage) {
      return webViewPage.currentUrl;
   }

   static WebView getWebView(WebViewPage webViewPage) {
      return webViewPage.webView;
   }

   static Activity getPageActivity(WebViewPage webViewPage) {
      return webViewPage.activity;
   }

   static String getAppId(WebViewPage webViewPage) {
      return webViewPage.appId;
   }

   static String getUrl2(WebViewPage webViewPage) {
      return webViewPage.url;
   }

   static boolean checkTrustedUrl(WebViewPage webViewPage, String url) {
      return webViewPage.isTrustedUrl(url);
   }

   /**
    * Methods called from page JavaScript on WebView's background thread. All except getFingerCode
    * and close return silently unless currentUrl passes isTrustedUrl. Throwables are reported to
    * StabilityReporter and never reach the script.
    */
   public class JsBridge {
      @JavascriptInterface
      public String getFingerCode() {
         try {
            // On any failure the empty string is returned, so the script always gets a string
            // back.
            return GameCenterManager.getInstance().getFlagInfo();
         } catch (Throwable e) {
            StabilityReporter.getInstance().reportException(e, true);
            return "";
         }
      }

      @JavascriptInterface
      public void onVivoAccountLogin(String accountInfo) {
         try {
            if (!WebViewPage.checkTrustedUrl(WebViewPage.this, WebViewPage.getCurrentUrl(WebViewPage.this))) {
               return;
            }

            // loggedIn is set first, so finishLoginFlow in onDestroy does not report a failed
            // login. The old cookie is read before the account info is parsed and saved.
            WebViewPage.setLoggedIn(WebViewPage.this, true);
            String oldCookie = CookieUtils.getCookie2(accountInfo);
            PluginInfo pluginInfo = CookieUtils.parseSessionInfo(accountInfo);
            LoginManager.getInstance().setLoginInfo(pluginInfo);
            PluginManager.getInstance().register(WebViewPage.getAppId(WebViewPage.this), pluginInfo, null);
            // Notifying the result, parsing order info and finishing the page run on the UI
            // thread. Encrypting and saving the cookie runs on a worker thread, so finish() does
            // not wait for it.
            ThreadUtils.runOnUiThread(new SafetyTask() {
               @Override
               public void doTask() {
                  LoginManager.getInstance().notifyLoginResult(0x0, pluginInfo, -1);
                  PayManager.getInstance().parseOrderInfo(accountInfo);
                  WebViewPage.this.finish();
               }
            });
            ThreadUtils.runOnWorkerThread(new SafetyTask() {
               @Override
               public void doTask() {
                  CookieSyncManager.getInstance(WebViewPage.getOwnerActivity(WebViewPage.this)).encryptAndSave(pluginInfo, oldCookie);
               }
            });
         } catch (Throwable e) {
            StabilityReporter.getInstance().reportException(e, true);
         }

      }

      @JavascriptInterface
      public void onPayResult(int mode, String result, String rspData) {
         try {
            if (!WebViewPage.checkTrustedUrl(WebViewPage.this, WebViewPage.getCurrentUrl(WebViewPage.this))) {
               return;
            }

            // Passes mode, result and rspData to PayManager unchanged.
            PayManager.getInstance().setPayResult(mode, result, rspData);
         } catch (Throwable e) {
            StabilityReporter.getInstance().reportException(e, true);
         }

      }

      @JavascriptInterface
      public void close() {
         // No URL check here, so any loaded page can close this screen.
         WebViewPage.this.finish();
      }

      @JavascriptInterface
      public void onVivoAccountLogout(int mode) {
         try {
            if (!WebViewPage.checkTrustedUrl(WebViewPage.this, WebViewPage.getCurrentUrl(WebViewPage.this))) {
               return;
            }

            // Only mode 1 acts. It calls this bridge's own clearAllCookie, which checks the URL
            // again, then sets the SDK cookies for the stored url, so later pages still carry
            // them.
            if (mode == 1) {
               this.clearAllCookie();
               if (WebViewPage.getWebView(WebViewPage.this) != null) {
                  CookieUtils.setSdkCookies(WebViewPage.getOwnerActivity(WebViewPage.this), WebViewPage.getUrl2(WebViewPage.this));
               }
            }
         } catch (Throwable e) {
            StabilityReporter.getInstance().reportException(e, true);
         }

      }

      @JavascriptInterface
      public void restartPay(String orderNo, String token) {
         try {
            if (!WebViewPage.checkTrustedUrl(WebViewPage.this, WebViewPage.getCurrentUrl(WebViewPage.this))) {
               return;
            }

            // orderNo and token are only logged. The pay page is reopened through PayManager with
            // the host activity.
            LOG.d(StringDecoder.decryptString(new byte[]{}, 21), StringDecryptKt.decryptString(new byte[]{}, 45) + orderNo + StringDecoder.decryptString(new byte[]{}, 74) + token);
            PayManager.getInstance().reopenPayPage(WebViewPage.getHostActivity(WebViewPage.this));
         } catch (Throwable e) {
            StabilityReporter.getInstance().reportException(e, true);
         }

      }

      @JavascriptInterface
      public void forceKillGame() {
         try {
            if (!WebViewPage.checkTrustedUrl(WebViewPage.this, WebViewPage.getCurrentUrl(WebViewPage.this))) {
               return;
            }

            // Kills the whole current process, not only this page.
            Helpers.killCurrentProcess();
         } catch (Throwable e) {
            StabilityReporter.getInstance().reportException(e, true);
         }

      }

      @JavascriptInterface
      public void doAntiAddiction(String event, boolean registerPackage) {
         LOG.i(StringDecoder.decryptString(new byte[]{}, 8), StringDecryptKt.decryptString(new byte[]{}, 44));

         try {
            if (!WebViewPage.checkTrustedUrl(WebViewPage.this, WebViewPage.getCurrentUrl(WebViewPage.this))) {
               return;
            }

            // The application context is passed, so the helper holds no reference to this
            // short-lived activity.
            AntiAddictionHelper.getInstance().doAntiAddiction(WebViewPage.getMainActivity(WebViewPage.this).getApplicationContext(), event, registerPackage);
         } catch (Throwable e) {
            StabilityReporter.getInstance().reportException(e, true);
         }

      }

      @JavascriptInterface
      public void clearHistory(int history) {
         try {
            if (!WebViewPage.checkTrustedUrl(WebViewPage.this, WebViewPage.getCurrentUrl(WebViewPage.this))) {
               return;
            }

            // WebView methods must run on the UI thread, and this bridge runs off it. An argument
            // of 0 posts an immediate clear to the view's thread; any other value defers the
            // clear.
            if (history == 0x0) {
               if (WebViewPage.getWebView(WebViewPage.this) != null) {
                  WebViewPage.getWebView(WebViewPage.this).post(new Runnable() {
                     @Override
                     public void run() {
                        WebViewPage.getWebView(WebViewPage.this).clearHistory();
                     }
                  });
               }
            } else {
               // Clear on the next history update instead
               WebViewPage.setClearHistoryPending(WebViewPage.this, true);
            }
         } catch (Throwable e) {
            StabilityReporter.getInstance().reportException(e, true);
         }

      }

      @JavascriptInterface
      public void clearAllCookie() {
         try {
            // The log line is written before the URL check, so it appears even for rejected calls.
            LOG.e(StringDecryptKt.decryptString(new byte[]{}, 109), StringDecoder.decryptString(new byte[]{}, 192));
            if (!WebViewPage.checkTrustedUrl(WebViewPage.this, WebViewPage.getCurrentUrl(WebViewPage.this))) {
               return;
            }

            CookieUtils.clearAllCookies();
         } catch (Throwable e) {
            StabilityReporter.getInstance().reportException(e, true);
         }

      }

      @JavascriptInterface
      public void addAccountSecretParam(String password) {
         try {
            if (!WebViewPage.checkTrustedUrl(WebViewPage.this, WebViewPage.getCurrentUrl(WebViewPage.this))) {
               return;
            }

            // The argument goes straight to CookieUtils.saveCookies together with the page's
            // activity.
            CookieUtils.saveCookies(WebViewPage.getPageActivity(WebViewPage.this), password);
         } catch (Throwable e) {
            StabilityReporter.getInstance().reportException(e, true);
         }

      }
   }
}
