/*
 * An AdLayout marked with S1View that adds no behaviour of its own; all layout and click handling
 * comes from AdLayout.
 */
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;

import com.vivo.ad.view.AdLayout;
import com.vivo.mobilead.nnative.viewcallback.S1View;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class PlainAdView extends AdLayout implements S1View {
    private String firstText = StringDecryptKt.decryptString(new byte[]{}, 3);
    private String secondText = StringDecryptKt.decryptString(new byte[]{}, 152);
    private String thirdText = StringDecoder.decryptString(new byte[]{116}, 64);

    /**
     * With only a Context constructor, this view cannot be inflated from XML.
     */
    public PlainAdView(Context context) {
        super(context);
    }
}
