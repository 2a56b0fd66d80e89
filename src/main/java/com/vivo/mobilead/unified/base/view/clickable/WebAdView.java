/*
 * A CommonWebView subclass implementing S5View that adds only three string fields. Its constructor
 * passes the context and the isGDTSDK flag straight to the superclass.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S5View;

import app.util.crypto.StringDecoder;

public class WebAdView extends CommonWebView implements S5View {
    // Decoded strings; not read by this class.
    private String tag = StringDecoder.decode(new byte[]{-4}, 206);
    private String label = StringDecoder.decode(new byte[]{-90}, 146);
    private String extra = StringDecoder.decode(new byte[]{-51}, 248);

    public WebAdView(Context context, boolean isGDTSDK) {
        super(context, isGDTSDK);
    }
}
