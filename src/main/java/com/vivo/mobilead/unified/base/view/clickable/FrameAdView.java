/*
 * A FrameLayout that adds no behaviour beyond implementing S14View; it holds three string fields.
 * Its only constructor takes a Context, so it cannot be inflated from XML.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.nnative.viewcallback.S14View;
import androidx.annotation.NonNull;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class FrameAdView extends FrameLayout implements S14View {
    // Decoded strings; not read by this class.
    private String tag = StringDecoder.decode(new byte[]{-53}, 250);
    private String label = StringDecryptKt.decrypt(new byte[]{}, 238);
    private String extra = StringDecoder.decode(new byte[]{-77}, 135);

    public FrameAdView(@NonNull Context context) {
        super(context);
    }

}
