/*
 * A BaseAdView subclass that implements S8View but adds no behaviour. It holds three string fields
 * and only passes its context to the superclass constructor.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;

import com.vivo.ad.view.BaseAdView;
import com.vivo.mobilead.nnative.viewcallback.S8View;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class SimpleAdFrameView extends BaseAdView implements S8View {
    // Decoded strings; not read by this class.
    private String tag = StringDecryptKt.decrypt(new byte[]{}, 126);
    private String label = StringDecoder.decode(new byte[]{-97}, 172);
    private String extra = StringDecryptKt.decrypt(new byte[]{}, 128);

    public SimpleAdFrameView(Context context) {
        super(context);
    }

}
