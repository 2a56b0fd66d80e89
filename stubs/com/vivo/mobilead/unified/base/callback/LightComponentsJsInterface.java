// Stand-in for the vivo ad SDK's JS interface of an ad card's light components: no page call of it is known here, so
// it offers none.
package com.vivo.mobilead.unified.base.callback;

import android.content.Context;
import android.webkit.WebView;

public class LightComponentsJsInterface {
    public LightComponentsJsInterface(Context context, WebView webView, LightComponentsListener listener) {
    }
}
