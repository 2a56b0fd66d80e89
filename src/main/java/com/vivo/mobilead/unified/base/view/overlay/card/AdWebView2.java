/*
 * Shows an ad's H5 page in one of two modes, chosen before bindAd. In interactive mode,
 * downloadBridge is exposed to the page, and the page is driven by mute and visibility messages
 * plus a one-second tick. Otherwise, when smartH5 is on, a JsBridge and the preloader are exposed
 * and the ad's smart H5 URL is loaded with an orientation macro filled in. bindAd stores the ad
 * and placement values that the bridges, download handling and click reporting read later, so
 * setInteract, setSmartH5, setFrom and setWebCallback must be called before it. Page download
 * clicks go to the app store helper or handleDownloadClick, then reportAdClick reports them; page
 * events and ticks go to webCallback.
 */
package com.vivo.mobilead.unified.base.view.overlay.card;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.AdJumpInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.mobilead.model.AdItem;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.network.DeviceInfoParams;
import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.report.ReportConstants;
import com.vivo.mobilead.unified.base.view.interact.InteractJsBridge;
import com.vivo.mobilead.util.AdStatusUtils;
import com.vivo.mobilead.util.ApkUtils;
import com.vivo.mobilead.util.AppStoreUtils;
import com.vivo.mobilead.util.ClickReportUtils;
import com.vivo.mobilead.util.DeepLinkResult;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.EventReporter;
import com.vivo.mobilead.util.JsScriptUtils;
import com.vivo.mobilead.util.JumpUtils;
import com.vivo.mobilead.util.PackageUtils;
import com.vivo.mobilead.util.ReportUtils;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.broadcast.BroadcastListener;
import com.vivo.mobilead.util.broadcast.BroadcastManager;
import com.vivo.mobilead.util.broadcast.BroadcastMessage;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.web.AdWebViewClient;

import java.util.HashMap;

import app.util.crypto.ByteStringDecoder;
import app.util.crypto.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示广告H5页面的WebView组件，支持可交互与智能H5两种模式
 */
public class AdWebView2 extends CommonWebView implements IView, S5View {
    /**
     * Null until bindAd runs; the bridge methods and handleDownloadClick dereference it, so they
     * rely on bindAd having been called first.
     */
    private AdModel adInfo; // 广告承载对象
    private String positionId; // 广告位id
    private int scene; // 广告位typeId
    private int index; // 广告位索引
    private BackUrlInfo backUrlInfo; // 组件自带的backUrlInfo对象
    /**
     * Reset to -1 at the start of each streamDownloadApp call, then replaced by the store download
     * result or by handleDownloadClick's result (1 app opened, 2 download started, -1 nothing
     * done); reportAdClick copies it into the click report.
     */
    private int downloadStatus; // 组件维护的下载状态

    private Context context;

    /**
     * Exposed to the page only in the non-interactive smart H5 setup; setPreloadFlag forwards to
     * it only while smartH5 is true.
     */
    private PreloadBridge preloader = new PreloadBridge();
    private WebCallback webCallback; // 针对Web页面的回调

    /**
     * Defaults mean an unconfigured view takes the smart H5 path in bindAd; when interactive is
     * true it wins over smartH5 in both bindAd and setupWebView.
     */
    private boolean interactive = false;
    private boolean smartH5 = true;
    /**
     * Seeded from visibility at construction, then kept current by windowFocusListener while the
     * view is attached; isViewable combines it with the current visibility.
     */
    private boolean windowFocused = getVisibility() == VISIBLE; // 窗口是否具有焦点

    /**
     * Bound to the main looper, so pollTask always runs on the UI thread. Set to null in destroy,
     * after which the null checks turn ticking, pauseVideo and resumeVideo into no-ops for the
     * handler.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Passed to the app store download for store ads; stays 1 unless setFrom is called.
     */
    private int from = 1; // 组件的来源

    private String lookupKeyA = ByteStringDecoder.decryptString(new byte[]{}, 75);
    private String lookupKeyB = ByteStringDecoder.decryptString(new byte[]{}, 154);
    private String lookupKeyC = ByteStringDecoder.decryptString(new byte[]{}, 89);

    // 每隔1s回调一次webCallback
    private SafeRunnable pollTask = new SafeRunnable() {
        // Each run reposts itself 1000 ms later, so one post produces a tick every second until
        // removeCallbacksAndMessages(null) clears the chain in pauseVideo, resumeVideo or destroy.
        @Override
        public void safelyRun() {
            if (webCallback != null) {
                webCallback.onTick();
            }
            if (handler != null) {
                handler.postDelayed(pollTask, 1000);
            }
        }
    };

    // 广播消息的回调
    private BroadcastListener actionListener = new BroadcastListener() {
        // Registered under the ad id by each streamDownloadApp call; messages are handled only
        // when the view's context is an Activity and are dropped otherwise.
        @Override
        public void onBroadcast(BroadcastMessage message) {
            Context cxt = getContext();
            if (cxt instanceof Activity) {
                BroadcastManager.handle(message, adInfo, (Activity) cxt);
            }
        }
    };

    // 用于处理H5段的交互
    private InteractJsBridge downloadBridge = new InteractJsBridge() {

        // APK existence is read before prepareDownload, so the callback receives the state from
        // before this download began; the store result and the H5 click source are forwarded with
        // it.
        @JavascriptInterface
        public void downloadApp() {
            boolean isApkExists = ApkUtils.isApkExists(adInfo);
            AdItem adItem = new AdItem().setAutoDownload(false).setPositionId(positionId).setSourceId(adInfo.getSourceId()).setBackUrlInfo(backUrlInfo) .setScene(scene).setIndex(index).setView(AdWebView2.this);
            adInfo.prepareDownload();
            int store = AppStoreUtils.downloadFromH5(AdWebView2.this.getContext(), adInfo, adItem);

            if (webCallback != null) {
                webCallback.onDownloadClick(store, isApkExists, ApiConfig.ClickSource.H5);
            }
        }

        // True only when the view is VISIBLE and its window currently has focus.
        @JavascriptInterface
        public Boolean isViewable() {
            return getVisibility() == VISIBLE && windowFocused;
        }

        @JavascriptInterface
        public void reportAdEvent(String event, String eventData) {
            // Passes the page's event name and data through unchanged.
            EventReporter.reportAdEvent(adInfo, event, eventData);
        }
    };

    // 窗口焦点变化的监听
    private ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener =
            new ViewTreeObserver.OnWindowFocusChangeListener() {
                @Override
                public void onWindowFocusChanged(boolean hasFocus) {
                    windowFocused = hasFocus;
                }
            };

    /**
     * The one- and two-argument constructors chain down to the three-argument form, which keeps
     * the context for later orientation, button-text and download calls.
     */
    public AdWebView2(Context context) {
        this(context, null);
    }

    public AdWebView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWebView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * The IView methods here and below delegate directly to the standard View layout and measure
     * calls.
     */
    @Override
    public void comLayout(int l, int t, int r, int b) {
        this.layout(l, t, r, b);
    }

    /**
     * 销毁时移除JS接口、窗口焦点监听和定时任务
     */
    @Override
    public void destroy() {
        // Order of teardown: JS interfaces are removed first, then the view leaves its parent and
        // drops its children. After that, the focus listener and all pending ticks are removed and
        // the handler is cleared, and only then is the underlying WebView destroyed.
        removeJavascriptInterface(ByteStringDecoder.decryptString(new byte[]{}, 159));
        removeJavascriptInterface(StringDecoder.decryptString(new byte[]{}, 167));
        removeJavascriptInterface(StringDecoder.decryptString(new byte[]{}, 114));
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        this.removeAllViews();

        unregisterFocusListener();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        super.destroy();
    }


    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onAttachedToWindow() {
        // Each attach registers the focus listener; onDetachedFromWindow and destroy remove it
        // again.
        super.onAttachedToWindow();

        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            observer.addOnWindowFocusChangeListener(windowFocusListener);
        }
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterFocusListener();
    }

    /**
     * 设置组件的来源
     *
     * @param from int 组件的来源
     */
    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * 设置组件是否为可交互的
     *
     * @param interact boolean
     */
    public void setInteract(boolean interact) {
        interactive = interact;
    }

    /**
     * web页面是否需要静音
     *
     * @param mute boolean true：静音； false: 恢复
     */
    public void setMute(boolean mute) {
        // Ignored unless interactive. Builds a two-field JSON message whose second field carries
        // the mute flag, wraps its text between two fixed strings, and sends the result through
        // loadUrl. On a JSONException the partly filled JSON is still sent.
        if (interactive) {
            JSONObject json = new JSONObject();
            try {
                json.put(ByteStringDecoder.decryptString(new byte[]{}, 53), StringDecoder.decryptString(new byte[]{}, 174));
                json.put(StringDecoder.decryptString(new byte[]{}, 206), mute);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = json.toString();
            loadUrl(StringDecoder.decryptString(new byte[]{}, 187) + url + StringDecoder.decryptString(new byte[]{}, 224));
        }
    }


    /**
     * 设置H5段智能方案的预加载标志
     *
     * @param preloadFlag int
     */
    public void setPreloadFlag(int preloadFlag) {
        // Silently ignored when smartH5 is false.
        if (smartH5) {
            preloader.setPreloadFlag(preloadFlag);
        }
    }

    /**
     * 控制是否使用智能H5方案
     *
     * @param smartH5 boolean false：不使用 true：使用
     */
    public void setSmartH5(boolean smartH5) {
        this.smartH5 = smartH5;
    }

    /**
     * 为组件设置回调接口实例
     *
     * @param callback {@link WebCallback}
     */
    public void setWebCallback(WebCallback callback) {
        this.webCallback = callback;
    }

    /**
     * 智能H5模式下的初始化加载
     */
    public void initSmartH5() {
        if (smartH5) {
            // Loads a fixed URL; bindAd calls this after setting the preload flag and before
            // loading the ad's own URL.
            loadUrl(StringDecoder.decryptString(new byte[]{}, 92));
        }
    }

    /**
     * 向web页面发送是否可视
     *
     * @param visible boolean true：可视 false：不可视
     */
    public void sendVisibility(boolean visible) {
        // Ignored unless interactive; uses the same JSON-in-loadUrl pattern as setMute, with the
        // visible flag as the second field.
        if (interactive) {
            JSONObject json = new JSONObject();
            try {
                json.put(ByteStringDecoder.decryptString(new byte[]{}, 15), ByteStringDecoder.decryptString(new byte[]{}, 175));
                json.put(ByteStringDecoder.decryptString(new byte[]{}, 21), visible);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = json.toString();
            loadUrl(StringDecoder.decryptString(new byte[]{}, 11) + url + ByteStringDecoder.decryptString(new byte[]{}, 11));
        }
    }

    /**
     * 通知web页面不可视，内部会停掉定时器
     */
    public void pauseVideo() {
        // Stops the tick chain before telling the page it is hidden, so no onTick fires while
        // paused.
        if (interactive) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }

            sendVisibility(false);
        }

    }

    /**
     * 通知web页面可视，内部会重启定时器
     */
    public void resumeVideo() {
        // Clears any pending tick first, so at most one chain runs; the first tick comes 1 s after
        // resuming.
        if (interactive) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(pollTask, 1000);
            }

            sendVisibility(true);
        }
    }

    /**
     * 组件设置广告并加载web页面和下载逻辑
     *
     * @param adInfo       AdModel 承载广告信息的对象
     * @param positionId   String 广告位id
     * @param backUrlInfo  {@link BackUrlInfo}
     * @param scene        int 广告位typeId
     * @param index        int 广告索引
     */
    public void bindAd(final AdModel adInfo, String positionId, BackUrlInfo backUrlInfo, int scene, int index) {
        // Fields are stored before setupWebView because its download listener, page client and
        // bridges read them.
        this.adInfo = adInfo;
        this.backUrlInfo = backUrlInfo;
        this.positionId = positionId;
        this.index = index;
        this.scene = scene;

        // Interfaces and clients are installed before any loadUrl below, so they are in place when
        // the page starts loading.
        setupWebView(getContext(), adInfo);

        if (interactive) {
            // With no interact URL, nothing is loaded. Otherwise the page starts paused (no ticks,
            // told it is hidden) and unmuted until resumeVideo is called.
            if (adInfo.getInteractInfo() != null && !TextUtils.isEmpty(adInfo.getInteractInfo().getUrl())) {
                loadUrl(adInfo.getInteractInfo().getUrl());
                pauseVideo();
                setMute(false);
            }
        } else {
            if (smartH5) {
                String url = adInfo.getSmartH5Url();
                if (!TextUtils.isEmpty(url)) {
                    HashMap<String, String> macros = new HashMap<String, String>();
                    int orientation = DensityUtils.getOrientation(context);
                    // Exactly one macro pair is added: one for portrait and a different one for
                    // any other orientation; replaceMacros then substitutes it into the URL.
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        macros.put(ByteStringDecoder.decryptString(new byte[]{}, 172), ByteStringDecoder.decryptString(new byte[]{}, 236));
                    } else {
                        macros.put(ByteStringDecoder.decryptString(new byte[]{}, 80), ByteStringDecoder.decryptString(new byte[]{}, 68));
                    }
                    url = DeviceInfoParams.replaceMacros(url, macros);
                }

                // Checked again because the URL may have been empty from the start. The order is:
                // preload flag 1, the fixed init URL, then the ad's URL.
                if (!TextUtils.isEmpty(url)) {
                    setPreloadFlag(1);
                    initSmartH5();
                    loadUrl(url);
                }
            }
        }
    }

    private void setupWebView(Context context, final AdModel adInfo) {
        int api_level = Build.VERSION.SDK_INT;
        // Runs only on API levels from HONEYCOMB up to but excluding KITKAT, before any interface
        // of this view is added.
        if (api_level >= Build.VERSION_CODES.HONEYCOMB && api_level < Build.VERSION_CODES.KITKAT) {
            removeJavascriptInterface(StringDecoder.decryptString(new byte[]{}, 195));
            removeJavascriptInterface(StringDecoder.decryptString(new byte[]{}, 113));
            removeJavascriptInterface(ByteStringDecoder.decryptString(new byte[]{}, 112));
        }

        // Falls back to 1 when the ad or its config is missing; the value reaches JsBridge, which
        // passes it to the click check.
        int sceneType = 1;
        if (adInfo != null && adInfo.getConfig() != null) {
            sceneType = adInfo.getConfig().getSceneType();
        }

        // Interactive mode exposes only downloadBridge; smart H5 mode exposes JsBridge and the
        // preloader; with neither mode, no interface is added.
        if (interactive) {
            addJavascriptInterface(downloadBridge, StringDecoder.decryptString(new byte[]{}, 237));
        } else {
            if (smartH5) {
                addJavascriptInterface(new JsBridge(this, sceneType), ByteStringDecoder.decryptString(new byte[]{}, 200));
                addJavascriptInterface(preloader, ByteStringDecoder.decryptString(new byte[]{}, 14));
            }
        }

        setWebChromeClient(new HtmlWebChromeClient(context));
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                // Reports 0 when isClick() is true and 1 otherwise, along with the ad and position
                // id.
                EventReporter.reportWebDownload(adInfo, positionId, isClick() ? 0: 1);
            }
        });

        // super.onPageCommitVisible is not called. In smart H5 mode, a script built from the
        // config's template and params is evaluated on each committed page, with its result
        // ignored.
        setWebViewClient(new AdWebViewClient(context, this, this, false, false, adInfo) {
            @Override
            public void onPageCommitVisible(WebView webView, String s) {
                if (smartH5 && adInfo != null && adInfo.getConfig() != null) {
                    webView.evaluateJavascript(JsScriptUtils.buildScript(context, adInfo.getConfig().getJsTemplate(), adInfo.getConfig().getJsParams()), null);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Each override calls the base client first, then notifies webCallback; both
                // network and SSL errors map to onPageError.
                super.onPageFinished(view, url);
                if (webCallback != null) {
                    webCallback.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (webCallback != null) {
                    webCallback.onPageError();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                if (webCallback != null) {
                    webCallback.onPageError();
                }
            }
        });
    }

    // 解除窗口焦点监听
    private void unregisterFocusListener() {
        // Called from both onDetachedFromWindow and destroy, so removal can happen twice for one
        // registration.
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            observer.removeOnWindowFocusChangeListener(windowFocusListener);
        }
    }

    /**
     * 上报WebView中的点击
     *
     * @param adItem AdItem 点击事件信息
     * @param extra  String 随点击一并上报的参数
     */
    private void reportAdClick(AdItem adItem, final String extra) {
        // Reads a local copy and returns without reporting when no ad is bound.
        final AdModel adInfo = this.adInfo;
        if (adInfo == null) {
            return;
        }

        // No touch coordinates exist for page clicks, so -999 fills all eight coordinate slots;
        // the material type is H5.
        ClickReportUtils.reportClick(adInfo, ApiConfig.AdMaterial.H5, -999, -999, -999, -999, -999, -999, -999, -999, positionId, adItem.clickExtra, null);

        // The item's coordinates are also set to -999, and its scene is set to 1 whatever the
        // scene field holds.
        adItem.setDownX(-999).setDownY(-999).setUpX(-999).setUpY(-999).setDownloadStatus(downloadStatus)
                .setPositionId(positionId).setSourceId(adInfo.getSourceId()).setScene(1);

        // Reported with the default click mode, a false flag, the current ad status and the
        // caller's extra string.
        EventReporter.reportClick(adInfo, AdStatusUtils.getAdStatus(context, adInfo), adItem,
                String.valueOf(ReportConstants.ClickMode.DEFAULT), false, extra);
    }

    // 用于与web侧交互的JS接口
    public final class JsBridge {

        private CommonWebView webView;
        private int sceneType;

        public JsBridge(CommonWebView webView, int sceneType) {
            this.webView = webView;
            this.sceneType = sceneType;
        }

        @JavascriptInterface
        public String getDownloadBtnStr() {
            // Any exception is logged as a warning, and the page gets an empty string.
            try {
                return AdStatusUtils.getDownloadBtnText(context, adInfo);
            } catch (Exception e) {
                String message = StringDecoder.decryptString(new byte[]{}, 156) + e.getMessage();
                VOpenLog.w(ByteStringDecoder.decryptString(new byte[]{}, 64), message);
                return "";
            }
        }

        /**
         * js方调用的下载方法
         *
         */
        @JavascriptInterface
        public void streamDownloadApp() {
            // Clicks rejected by ClickChecker do nothing: no listener is registered, no download
            // starts and no report is sent.
            if (!ClickChecker.canClick(sceneType, webView)) {
                return;
            }

            // Registered before the download starts, so broadcasts for this ad id reach
            // actionListener.
            BroadcastManager.getInstance().addListener(adInfo.getAdId(), actionListener);

            downloadStatus = -1; // 默认初始值

            // This variant checks APK existence itself and reports with opType 2. The two-argument
            // variant takes both the op type and APK existence from the page.
            boolean isApkExists = ApkUtils.isApkExists(adInfo);
            AdItem adItem = new AdItem().setPositionId(positionId).setIndex(index).setScene(scene).setView(AdWebView2.this);
            // Store ads go through the app store download with from; all other ads use
            // handleDownloadClick.
            if (AppStoreUtils.isStoreAd(adInfo)) {
                downloadStatus = AppStoreUtils.download(context, adInfo, from, adItem);
            } else {
                adItem.setApkExists(isApkExists);
                downloadStatus = handleDownloadClick(adItem);
            }
            adItem.setDownloadStatus(downloadStatus).setActionType(-1).setOpType(2).setClickSource(ApiConfig.ClickSource.H5);
            reportAdClick(adItem, ByteStringDecoder.decryptString(new byte[]{}, 72));
        }

        /**
         * js方调用的下载方法
         *
         * @param type 		int 点击上报的类型
         * @param isApkExists		boolean
         */
        @JavascriptInterface
        public void streamDownloadApp(int type, boolean isApkExists) {
            // Gated, registered and dispatched like the no-argument variant, but it trusts the
            // page's isApkExists and reports with the page's type as opType.
            if (!ClickChecker.canClick(sceneType, webView)) {
                return;
            }

            BroadcastManager.getInstance().addListener(adInfo.getAdId(), actionListener);

            downloadStatus = -1; // 默认初始值

            AdItem adItem = new AdItem().setPositionId(positionId).setIndex(index).setScene(scene).setView(AdWebView2.this);
            if (AppStoreUtils.isStoreAd(adInfo)) {
                downloadStatus = AppStoreUtils.download(context, adInfo, from, adItem);
            } else {
                adItem.setApkExists(isApkExists);
                downloadStatus = handleDownloadClick(adItem);
            }
            adItem.setDownloadStatus(downloadStatus).setClickSource(ApiConfig.ClickSource.H5).setActionType(-1).setOpType(type);
            reportAdClick(adItem, StringDecoder.decryptString(new byte[]{}, 15));
        }
    }

    private int handleDownloadClick(AdItem adItem) {
        // Stays -1 when the jump status is not 1 and no download info exists.
        int downloadState = -1;
        AppInfo adDownloadInfo = adInfo.getDownloadInfo();
        AdJumpInfo jumpInfo = adInfo.getJumpInfo();
        String sourceId = adInfo.getSourceId();
        adItem.setPositionId(positionId).setScene(scene);
        // Deep link first when the jump status is 1. On success the result is 1 and a success
        // deep-link event is reported. On failure a download starts, the result is 2 and the
        // failure code and message are reported.
        if (jumpInfo != null && 1 == jumpInfo.getStatus()) {
            DeepLinkResult openPii = JumpUtils.openDeepLink(context, adInfo, backUrlInfo, scene);
            if (openPii.success) {
                downloadState = 1;
                EventReporter.reportDeepLink(adInfo, 0, 0, "",
                        positionId, -1, -1, sourceId);
            } else {
                downloadState = 2;
                JumpUtils.startDownload(getContext(), adInfo, adItem);
                EventReporter.reportDeepLink(adInfo, 1, openPii.code, openPii.message,
                        positionId, -1, -1, sourceId);
            }
        } else {
            // Otherwise install state decides the action. For example, with no active jump info
            // and the package installed, an event is reported, the app is opened and 1 is
            // returned; if the package is not installed, a download starts and 2 is returned.
            if (adDownloadInfo != null) {
                if (PackageUtils.isAppInstalled(getContext(), adDownloadInfo.getPackageName())) {
                    String scene_str = String.valueOf(scene);
                    ReportUtils.reportEvent(adInfo, StringDecoder.decryptString(new byte[]{}, 216), scene_str);
                    JumpUtils.openApp(getContext(),
                            adDownloadInfo.getPackageName(), adInfo, positionId, String.valueOf(index), String.valueOf(scene));
                    downloadState = 1;
                } else {
                    JumpUtils.startDownload(getContext(), adInfo, adItem);
                    downloadState = 2;
                }
            }
        }
        return downloadState;
    }

}
