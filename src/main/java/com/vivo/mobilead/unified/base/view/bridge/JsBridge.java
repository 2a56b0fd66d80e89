/*
 * Receives calls from page script and hands each one to a single listener. Each exposed method
 * with a body parses its argument as JSON, wraps it in a JsMessage and calls the matching listener
 * method. When no listener is set the call returns before parsing, and a message that is not valid
 * JSON is logged and dropped. AdWebView registers the bridge with its page and supplies the
 * listener.
 */
package com.vivo.mobilead.unified.base.view.bridge;

import android.webkit.JavascriptInterface;

import com.vivo.mobilead.util.LogUtil;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridge {

    /**
     * setListener can clear this while page calls run on the bridge thread. Each method therefore
     * reads it once into a local, so the null check and the call see the same value.
     */
    private JsBridgeListener listener;

    /**
     * Each method matches one exposed bridge method. Implementations run on the bridge's calling
     * thread and must move UI work to the main thread themselves.
     */
    public interface JsBridgeListener {

        void onSetVideoState(JsMessage jsMessage);

        void onSendTrack(JsMessage jsMessage);

        void onCloseWebview(JsMessage jsMessage);

        void onRequestVideoCallback(JsMessage jsMessage);

        void onRegisterVisibilityStateChange(JsMessage jsMessage);

        void onGetAdsData(JsMessage jsMessage);

        void onAdsConvert(JsMessage jsMessage);

        void onRegisterVideoStateChange(JsMessage jsMessage);
    }



    /**
     * Passing null detaches the bridge: later page calls return without parsing.
     */
    public void setListener(JsBridgeListener listener) {
        this.listener = listener;
    }


    /**
     * Conversion result from the page; a parse failure is logged and no result reaches the
     * listener.
     */
    @JavascriptInterface
    public void adsConvert(final String msg) {
        try {
            // Reading the field once means a concurrent setListener(null) cannot make the call
            // fail between the check and the use.
            JsBridgeListener bridgeListener = listener;
            if (bridgeListener != null) {
                JSONObject object = new JSONObject(msg);
                JsMessage jsMessage = new JsMessage(object);
                bridgeListener.onAdsConvert(jsMessage);
            }
        } catch (JSONException e) {
            LogUtil.e(StringDecoder.decryptString(new byte[]{}, 125), StringDecryptKt.decryptString(new byte[]{}, 61), e);
        }
    }

    @JavascriptInterface
    public void reduceTime(final String msg) {
    }

    @JavascriptInterface
    public void closeWebview(final String msg) {
        try {
            JsBridgeListener bridgeListener = listener;
            if (bridgeListener != null) {
                JSONObject object = new JSONObject(msg);
                JsMessage jsMessage = new JsMessage(object);
                bridgeListener.onCloseWebview(jsMessage);
            }
        } catch (JSONException e) {
            LogUtil.e(StringDecryptKt.decryptString(new byte[]{}, 238), StringDecoder.decryptString(new byte[]{}, 130), e);
        }

    }

    /**
     * Unlike the other methods, this one catches every exception. A runtime failure while building
     * or answering the ad data is logged instead of reaching the web view.
     */
    @JavascriptInterface
    public void getAdsData(final String msg) {
        try {
            JsBridgeListener bridgeListener = listener;
            if (bridgeListener != null) {
                JSONObject object = new JSONObject(msg);
                JsMessage jsMessage = new JsMessage(object);
                bridgeListener.onGetAdsData(jsMessage);
            }
        } catch (Exception e) {
            LogUtil.e(StringDecoder.decryptString(new byte[]{}, 230), StringDecoder.decryptString(new byte[]{}, 20), e);
        }
    }

    /**
     * Registers the callback id that will receive every later player state event.
     */
    @JavascriptInterface
    public void registerVideoStateChange(final String msg) {
        try {
            JsBridgeListener bridgeListener = listener;
            if (bridgeListener != null) {
                JSONObject object = new JSONObject(msg);
                JsMessage jsMessage = new JsMessage(object);
                bridgeListener.onRegisterVideoStateChange(jsMessage);
            }
        } catch (JSONException e) {
            LogUtil.e(StringDecryptKt.decryptString(new byte[]{}, 133), StringDecryptKt.decryptString(new byte[]{}, 181), e);
        }
    }

    /**
     * Registers the callback id that will receive visible and invisible changes.
     */
    @JavascriptInterface
    public void registerVisibilityStateChange(final String msg) {
        try {
            JsBridgeListener bridgeListener = listener;
            if (bridgeListener != null) {
                JSONObject object = new JSONObject(msg);
                JsMessage jsMessage = new JsMessage(object);
                bridgeListener.onRegisterVisibilityStateChange(jsMessage);
            }
        } catch (JSONException e) {
            LogUtil.e(StringDecoder.decryptString(new byte[]{}, 107), StringDecoder.decryptString(new byte[]{}, 21), e);
        }
    }


    /**
     * Carries the threshold position, and the callback id to answer once playback reaches it.
     */
    @JavascriptInterface
    public void requestVideoCallback(final String msg) {
        try {
            JsBridgeListener bridgeListener = listener;
            if (bridgeListener != null) {
                JSONObject object = new JSONObject(msg);
                JsMessage jsMessage = new JsMessage(object);
                bridgeListener.onRequestVideoCallback(jsMessage);
            }
        } catch (JSONException e) {
            LogUtil.e(StringDecryptKt.decryptString(new byte[]{}, 161), StringDecryptKt.decryptString(new byte[]{}, 102), e);
        }
    }

    /**
     * Tracking request; the listener reads the URL and extra info from the message data.
     */
    @JavascriptInterface
    public void sendTrack(final String msg) {
        try {
            JsBridgeListener bridgeListener = listener;
            if (bridgeListener != null) {
                JSONObject object = new JSONObject(msg);
                JsMessage jsMessage = new JsMessage(object);
                bridgeListener.onSendTrack(jsMessage);
            }
        } catch (JSONException e) {
            LogUtil.e(StringDecoder.decryptString(new byte[]{}, 10), StringDecryptKt.decryptString(new byte[]{}, 29), e);
        }
    }

    /**
     * Play or pause request from the page, applied to the native video bridge on the UI thread.
     */
    @JavascriptInterface
    public void setVideoState(final String msg) {
        try {
            JsBridgeListener bridgeListener = listener;
            if (bridgeListener != null) {
                JSONObject object = new JSONObject(msg);
                JsMessage jsMessage = new JsMessage(object);
                bridgeListener.onSetVideoState(jsMessage);
            }
        } catch (JSONException e) {
            LogUtil.e(StringDecryptKt.decryptString(new byte[]{}, 151), StringDecryptKt.decryptString(new byte[]{}, 170), e);
        }
    }

}
