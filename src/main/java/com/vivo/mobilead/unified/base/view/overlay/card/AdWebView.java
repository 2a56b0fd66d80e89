/*
 * Transparent WebView that shows an ad page and is brought in front of its siblings when created.
 * It can expose a JavaScript bridge backed by a listener. loadAd stores the ad, copies its cookie
 * setting, and installs a client that reports an event under the caller's key after the default
 * error handling. The bridge and the client are set up by separate calls, in either order.
 */
package com.vivo.mobilead.unified.base.view.overlay.card;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;

import com.vivo.ad.model.AdConfigInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.callback.LightComponentsJsInterface;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.web.AdWebViewClient;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class AdWebView extends CommonWebView implements S9View {


    private String decodedText = StringDecoder.decode(new byte[]{}, 207);
    private String decodedTextAlt = StringDecryptKt.decryptString(new byte[]{}, 208);
    private String decodedTextExtra = StringDecryptKt.decryptString(new byte[]{}, 195);

    private AdModel adModel;

    private LightComponentsListener listener;


    public AdWebView(Context context) {
        // The false argument is passed unchanged to the CommonWebView constructor before this
        // class's own setup runs.
        super(context, false);
        init();
    }

    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
        bringToFront();  // 确保 WebView 在前面
    }

    public void setLightComponentsListener(LightComponentsListener listener) {
        // The listener is stored even when null, but the bridge is registered only for a non-null
        // one; passing null later does not remove a bridge added earlier.
        this.listener = listener;
        if (listener != null) {
            addJavascriptInterface(new LightComponentsJsInterface(getContext(), this, listener), StringDecoder.decode(new byte[]{}, 60));
        }
    }

    public void loadAd(AdModel adModel, final String reportKey) {
        // The model is assigned before the null check, so a null ad clears the earlier model but
        // keeps the previous client and cookie setting.
        this.adModel = adModel;

        if (adModel == null) {
            return;
        }

        AdConfigInfo c = adModel.getAdConfig();
        if (c != null) {
            // Without an ad config, the cookie flag inherited from CommonWebView keeps its current
            // value.
            isCookieAccess = c.isCookieAccessEnabled();
        }

        setWebViewClient(new AdWebViewClient(getContext(), AdWebView.this, this, adModel.getWebClientConfig(), false, adModel) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The ad is read from the field when the error happens, so a later loadAd changes
                // which ad is reported, while reportKey stays fixed for each client.
                ReportUtil.reportEvent(AdWebView.this.adModel, reportKey, 1, 1);
            }
        });
    }
}
