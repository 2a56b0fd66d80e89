/*
 * Hosts an ad's HTML page in a web view and runs a two-way message channel with the page's script.
 * loadAd installs a page client and a JsBridge whose listener turns page calls into native actions
 * or records callback ids. The native actions are video play, pause and release, tracking, ad data
 * and conversion results. Player events arriving through MediaCallback, and changes in on-screen
 * visibility, go back to the page as JsInstruction callbacks through dispatchEvent, but only after
 * the page has registered the matching callback id. isReady turns true only once the page has
 * finished loading and the ad data has been handed to it.
 */
package com.vivo.mobilead.unified.base.view.bridge;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.vivo.ad.model.AdModel;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.media.MediaCallback;
import com.vivo.mobilead.model.AdItem;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TrackUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;
import com.vivo.mobilead.web.AdWebViewClient;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * As the MediaCallback of the ad's player, the view receives the video events below and relays
 * them to the page.
 */
public class AdWebView extends CommonWebView implements S2View, MediaCallback {

    /**
     * Receives the page's conversion outcome. onAdsConvert calls it on the UI thread, with this
     * view wrapped in an AdItem.
     */
    public interface AdsConvertListener {
        void onConvertResult(boolean success, AdItem item);
    }

    /**
     * Native video controls the page can drive: onSetVideoState maps page state 1 to onPlay and 0
     * to onPause, and onCloseWebview calls release. All three are invoked on the UI thread.
     */
    public interface VideoBridge {

        void onPlay();

        void onPause();

        void release();
    }

    private String presetName = StringDecoder.decryptString(new byte[]{}, 54);
    private String presetAlias = StringDecoder.decryptString(new byte[]{}, 229);
    private String presetLabel = StringDecryptKt.decryptString(new byte[]{}, 168);

    /**
     * Set when the page reports a load error or when the ad data cannot be parsed as JSON; nothing
     * in this class clears it.
     */
    private boolean hasError;

    /**
     * Set by onPageFinished and reset to false at the start of each loadAd.
     */
    private boolean pageLoaded;
    private JsBridge jsBridge;
    /**
     * Set after the ad data has been queued for the page in onGetAdsData; together with pageLoaded
     * it gates isReady.
     */
    private boolean dataReady;
    /**
     * Last visibility state computed by the window callbacks; they compare against it so the page
     * hears only real changes, not repeats. It is updated even while no page callback is
     * registered, so a change made before registration is not re-sent later.
     */
    private boolean attached;

    /**
     * Callback id from registerVisibilityStateChange; while it is null, visibility changes are
     * tracked but not sent. loadAd clears it.
     */
    private String visibilityCallbackName;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view, so
     * dispatchEvent runs script on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Callback id from registerVideoStateChange; every player event below is dropped while it is
     * null.
     */
    private String videoCallbackName;
    private VideoBridge videoBridge;
    /**
     * Latest position from onVideoProgress, reused by the error, pause, resume and completion
     * events. It stays -1 until the first progress event, so a pause before any progress reports
     * -1.
     */
    private long currentPosition = -1;
    /**
     * Set by requestVideoCallback; once a progress position reaches it, onVideoProgress fires the
     * one-shot threshold callback. A value of zero or less disables it.
     */
    private long thresholdTime;
    private String thresholdCallbackName;
    /**
     * Lets the threshold callback fire only once per requestVideoCallback; a new request clears
     * it.
     */
    private boolean progressReported;
    private AdsConvertListener adsConvertListener;

    public AdWebView(Context context, boolean isCookieAccess) {
        super(context, isCookieAccess);
    }

    public boolean hasError() {
        return hasError;
    }

    /**
     * Both flags are needed because the page finishing and the page asking for its ad data are
     * separate events, and the data request can fail.
     */
    public boolean isReady() {
        return pageLoaded && dataReady;
    }

    /**
     * Removes the view from its parent and cuts its listener links. The bridge stays registered
     * with the page, but with a null listener every later page call is dropped. UI runnables
     * already queued find videoBridge and adsConvertListener null and do nothing.
     */
    public void detach() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup)parent).removeView(this);
        }

        if (jsBridge != null) {
            jsBridge.setListener(null);
        }
        videoBridge = null;
        adsConvertListener = null;
    }

    public void setOnAdsConvertListener(AdsConvertListener listener) {
        this.adsConvertListener = listener;
    }

    /**
     * Nothing happens when the ad or its web info is missing. Otherwise the page client and the
     * bridge are installed before loadUrl, so the first page events and script calls are caught.
     */
    public void loadAd(AdModel ad, final String slot) {

        if (ad == null || ad.getWebInfo() == null) {
            return;
        }

        isCookieAccess = ad.getAdConfig().isCookieAccessEnabled();
        // Only pageLoaded and the visibility callback id are reset here. hasError, dataReady, the
        // video callback id and the threshold state keep any values from an earlier load.
        pageLoaded = false;
        visibilityCallbackName = null;
        setBackgroundColor(Color.TRANSPARENT);
        // The client marks the page as loaded when it finishes. On a load error it sets hasError
        // and sends a report event for this ad and slot.
        setWebViewClient(new AdWebViewClient(getContext(), this, this, ad.getWebClientConfig(), false) {
            @Override

            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                pageLoaded = true;
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
                hasError = true;
                ReportUtil.reportEvent(ad,slot,4,2);
            }
        });
        // A fresh bridge and listener are built for each load; the listener captures the ad and
        // slot passed to this call, so tracking and ad data refer to them.
        jsBridge = new JsBridge();
        jsBridge.setListener(new JsBridge.JsBridgeListener() {
            @Override
            public void onSetVideoState(final JsMessage message) {
                // Bridge methods are invoked off the UI thread, so the player is driven from a
                // runnable posted to the UI thread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject object = message.getData();
                        // A missing state reads as -1 and matches neither branch, so only 0
                        // (pause) and 1 (play) have an effect.
                        int playState = JsonParserUtil.getInt(StringDecoder.decryptString(new byte[]{}, 217), object, -1);
                        if (playState == 0) {
                            if (videoBridge != null) {
                                videoBridge.onPause();
                            }
                        } else if (playState == 1) {
                            if (videoBridge != null) {
                                videoBridge.onPlay();
                            }
                        }
                    }
                });
            }

            @Override
            public void onSendTrack(JsMessage message) {
                JSONObject payLoad = message.getData();
                // The URL and the optional extra object both come from the message data. When the
                // object is absent, the extra info is sent as an empty string.
                String url = JsonParserUtil.getString(StringDecryptKt.decryptString(new byte[]{}, 35), payLoad);
                JSONObject extInfoJObj = message.getData();
                JSONObject jsonObject = JsonParserUtil.getObject(StringDecryptKt.decryptString(new byte[]{}, 39), extInfoJObj);
                String extInfo = "";
                if (jsonObject != null) {
                    extInfo = jsonObject.toString();
                }
                TrackUtil.sendTrack(ad, ApiConfig.AdMaterial.WEB_TRACK, slot, url, extInfo, null, null);
            }

            @Override
            public void onCloseWebview(final JsMessage message) {
                // Closing only releases the video bridge; the view itself is not removed here.
                ThreadUtils.runOnUiThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (videoBridge != null) {
                            videoBridge.release();
                        }
                    }
                });
            }

            @Override
            public void onRequestVideoCallback(JsMessage message) {
                // Re-arms the threshold, so the next progress at or past the new value fires the
                // callback once. For a threshold of 5000 and positions 4800, 5100 and 5400, only
                // the 5100 update fires it.
                progressReported = false;
                JSONObject payLoad = message.getData();
                thresholdTime = JsonParserUtil.getLong(StringDecryptKt.decryptString(new byte[]{}, 27), payLoad);
                thresholdCallbackName = message.getCallbackId();
            }

            @Override
            public void onRegisterVisibilityStateChange(JsMessage message) {
                visibilityCallbackName = message.getCallbackId();
            }

            @Override
            public void onGetAdsData(JsMessage message) {
                try {
                    String adsData = "";
                    // When the web info is gone, the data stays an empty string, which fails JSON
                    // parsing and takes the failure branch.
                    if (ad.getWebInfo() != null) {
                        adsData = ad.getWebInfo().getAdsData();
                    }
                    JSONObject data = new JSONObject();
                    // The ad data is parsed into an object, placed under a single key and returned
                    // to the page's callback id.
                    data.put(StringDecoder.decryptString(new byte[]{}, 16), new JSONObject(adsData));
                    JsInstruction instruction = new JsInstruction()
                            .setResult(new JsInstruction.Result(JsInstruction.ResultCode.SUCCESS, data))
                            .setType(JsInstruction.Type.CALLBACK)
                            .setCallback(message.getCallbackId());
                    dispatchEvent(instruction);
                    // Set only after the callback has been queued, so isReady means the data is
                    // already on its way to the page.
                    dataReady = true;
                } catch (JSONException e) {
                    // On malformed data the page still receives a FAILURE callback with no data;
                    // hasError is set and dataReady stays false.
                    JsInstruction instruction = new JsInstruction().setResult(new JsInstruction.Result(JsInstruction.ResultCode.FAILURE, null))
                            .setType(JsInstruction.Type.CALLBACK)
                            .setCallback(message.getCallbackId());
                    dispatchEvent(instruction);
                    hasError = true;
                }
            }

            @Override
            public void onAdsConvert(final JsMessage message) {
                ThreadUtils.runOnUiThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        JSONObject object = message.getData();
                        // A value of 0 in the data means success; any other value is reported as a
                        // failed conversion.
                        int success = JsonParserUtil.getInt(StringDecoder.decryptString(new byte[]{}, 114), object);
                        if (adsConvertListener != null) {
                            adsConvertListener.onConvertResult(success == 0, new AdItem().setView(AdWebView.this));
                        }
                    }
                });
            }

            @Override
            public void onRegisterVideoStateChange(JsMessage message) {
                videoCallbackName = message.getCallbackId();
            }
        });
        // Exposes the bridge to page script under a name from StringDecryptKt; the page calls its
        // annotated methods through that name.
        addJavascriptInterface(jsBridge, StringDecryptKt.decryptString(new byte[]{}, 155));
        loadUrl(ad.getWebInfo().getUrl());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Every window and visibility callback below uses the same four-part test: view visible,
        // window focused, window visible and attached. A change in the combined result is stored
        // in attached and pushed to the page; a repeat of the same state is ignored.
        boolean attached = false;
        if (getVisibility() == VISIBLE
                && hasWindowFocus()
                && getWindowVisibility() == VISIBLE
                && isAttachedToWindow()) {
            attached = true;
        }

        if (attached != this.attached) {
            this.attached = attached;
            notifyVisibilityChanged(this.attached);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        boolean attached = false;
        if (getVisibility() == VISIBLE
                && hasWindowFocus()
                && getWindowVisibility() == VISIBLE
                && isAttachedToWindow()) {
            attached = true;
        }

        if (attached != this.attached) {
            this.attached = attached;
            notifyVisibilityChanged(this.attached);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        boolean attached = false;
        // Uses the visibility passed in rather than getVisibility(), because the change may come
        // from an ancestor.
        if (visibility == VISIBLE
                && hasWindowFocus()
                && getWindowVisibility() == VISIBLE
                && isAttachedToWindow()) {
            attached = true;
        }

        if (attached != this.attached) {
            this.attached = attached;
            notifyVisibilityChanged(this.attached);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        // Losing window focus alone, for example to a dialog over the window, is enough for the
        // page to see the ad as invisible.
        boolean attached = false;
        if (getVisibility() == VISIBLE
                && hasWindowFocus()
                && getWindowVisibility() == VISIBLE
                && isAttachedToWindow()) {
            attached = true;
        }

        if (attached != this.attached) {
            this.attached = attached;
            notifyVisibilityChanged(this.attached);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        boolean attached = false;
        if (getVisibility() == VISIBLE
                && hasWindowFocus()
                && getWindowVisibility() == VISIBLE
                && isAttachedToWindow()) {
            attached = true;
        }

        if (attached != this.attached) {
            this.attached = attached;
            notifyVisibilityChanged(this.attached);
        }
    }

    // Evaluates the instruction as JavaScript on the handler's thread.
    public void dispatchEvent(final JsInstruction event) {
        // A null instruction is ignored. All events go through one handler queue, so they run in
        // the order they were dispatched.
        if (event != null) {
            handler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // The built instruction text is placed between two fixed strings and run as
                    // script; the result of the evaluation is not read.
                    AdWebView.this.evaluateJavascript(StringDecoder.decryptString(new byte[]{}, 55) + event.build() + StringDecryptKt.decryptString(new byte[]{}, 74), null);
                }
            });
        }
    }

    /**
     * Sends VISIBLE or INVISIBLE to the page's registered visibility callback; without a
     * registration the call does nothing.
     */
    private void notifyVisibilityChanged(boolean attached) {
        if (visibilityCallbackName != null) {
            JsInstruction instruction = new JsInstruction();
            instruction.setCallback(visibilityCallbackName);
            instruction.setResult(new JsInstruction.Result(JsInstruction.ResultCode.SUCCESS,
                    new JsInstruction.VisibilityData(attached ? JsInstruction.Visibility.VISIBLE : JsInstruction.Visibility.INVISIBLE)
                            .toJson()));
            instruction.setType(JsInstruction.Type.CALLBACK);
            dispatchEvent(instruction);
        }
    }

    @Override
    public void onVideoPrepared() {
        // The prepared and start events report position 0; the other events use currentPosition.
        if (videoCallbackName != null) {
            JsInstruction instruction = new JsInstruction();
            JsInstruction.Result eventData = new JsInstruction.Result(JsInstruction.ResultCode.SUCCESS,
                    new JsInstruction.VideoStateData(JsInstruction.VideoState.PREPARED, 0)
                            .toJson());
            instruction.setResult(eventData);
            instruction.setCallback(videoCallbackName);
            instruction.setType(JsInstruction.Type.CALLBACK);
            dispatchEvent(instruction);
        }
    }

    @Override
    public void onVideoBuffering() {
    }

    @Override
    public void onVideoError(int errCode, int extra, String msg) {
        if (videoCallbackName != null) {
            JsInstruction instruction = new JsInstruction();
            // Errors are still delivered with a SUCCESS result code; the failure is carried by the
            // ERROR state in the data.
            JsInstruction.Result eventData = new JsInstruction.Result(JsInstruction.ResultCode.SUCCESS,
                    new JsInstruction.VideoStateData(JsInstruction.VideoState.ERROR, currentPosition)
                            .toJson());
            instruction.setResult(eventData);
            instruction.setCallback(videoCallbackName);
            instruction.setType(JsInstruction.Type.CALLBACK);
            dispatchEvent(instruction);
        }
    }

    @Override
    public void onVideoProgress(long position, long duration) {
        // The position is stored first, so a later pause, error or completion can report it. Each
        // update is then forwarded as PLAYING and checked against the threshold.
        currentPosition = position;
        if (videoCallbackName != null) {
            JsInstruction instruction = new JsInstruction();
            JsInstruction.Result eventData = new JsInstruction.Result(JsInstruction.ResultCode.SUCCESS,
                    new JsInstruction.VideoStateData(JsInstruction.VideoState.PLAYING, position)
                            .toJson());
            instruction.setResult(eventData);
            instruction.setCallback(videoCallbackName);
            instruction.setType(JsInstruction.Type.CALLBACK);

            dispatchEvent(instruction);
        }

        // All four conditions must hold: not yet fired, a registered callback id, a positive
        // threshold, and a position that has reached it.
        if (!progressReported && thresholdCallbackName != null && thresholdTime > 0 && position >= thresholdTime) {
            progressReported = true;

            // The threshold callback carries no data, only a SUCCESS result.
            JsInstruction instruction = new JsInstruction();
            JsInstruction.Result eventData = new JsInstruction.Result(JsInstruction.ResultCode.SUCCESS,
                    null);
            instruction.setResult(eventData);
            instruction.setCallback(thresholdCallbackName);
            instruction.setType(JsInstruction.Type.CALLBACK);

            dispatchEvent(instruction);
        }

    }

    @Override
    public void onPlayStateChanged(int state) {
    }

    @Override
    public void onVideoCompletion() {
        if (videoCallbackName != null) {
            JsInstruction instruction = new JsInstruction();
            // Completion reports the last progress position, not the duration.
            JsInstruction.Result eventData = new JsInstruction.Result(JsInstruction.ResultCode.SUCCESS,
                    new JsInstruction.VideoStateData(JsInstruction.VideoState.COMPLETED, currentPosition)
                            .toJson());
            instruction.setResult(eventData);
            instruction.setCallback(videoCallbackName);
            instruction.setType(JsInstruction.Type.CALLBACK);

            dispatchEvent(instruction);
        }
    }

    @Override
    public void onVideoPause() {
        if (videoCallbackName != null) {
            JsInstruction instruction = new JsInstruction();
            JsInstruction.Result eventData = new JsInstruction.Result(JsInstruction.ResultCode.SUCCESS,
                    new JsInstruction.VideoStateData(JsInstruction.VideoState.PAUSED, currentPosition)
                            .toJson());
            instruction.setResult(eventData);
            instruction.setCallback(videoCallbackName);
            instruction.setType(JsInstruction.Type.CALLBACK);
            dispatchEvent(instruction);
        }
    }

    @Override
    public void onVideoResume() {
        if (videoCallbackName != null) {
            JsInstruction instruction = new JsInstruction();
            // Resume reuses the PLAYING state with the last known position, unlike start, which
            // reports 0.
            JsInstruction.Result eventData = new JsInstruction.Result(JsInstruction.ResultCode.SUCCESS,
                    new JsInstruction.VideoStateData(JsInstruction.VideoState.PLAYING, currentPosition)
                            .toJson());
            instruction.setResult(eventData);
            instruction.setCallback(videoCallbackName);
            instruction.setType(JsInstruction.Type.CALLBACK);
            dispatchEvent(instruction);
        }
    }

    @Override
    public void onVideoStart() {
        if (videoCallbackName != null) {
            JsInstruction instruction = new JsInstruction();
            JsInstruction.Result eventData = new JsInstruction.Result(JsInstruction.ResultCode.SUCCESS,
                    new JsInstruction.VideoStateData(JsInstruction.VideoState.PLAYING, 0)
                            .toJson());
            instruction.setResult(eventData);
            instruction.setCallback(videoCallbackName);
            instruction.setType(JsInstruction.Type.CALLBACK);
            dispatchEvent(instruction);
        }
    }

    /**
     * 设置视频工具类
     */
    public void setJSVideoBridge(VideoBridge bridge) {
        this.videoBridge = bridge;
    }
}
