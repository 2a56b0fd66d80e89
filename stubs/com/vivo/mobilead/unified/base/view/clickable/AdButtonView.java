// Stand-in for the vivo ad SDK's ad button of an info bar: a clickable widget row.
package com.vivo.mobilead.unified.base.view.clickable;

import android.content.Context;

import com.vivo.ad.view.ClickView;

public class AdButtonView extends ClickView {
    public AdButtonView(Context context) {
        super(context);
    }
}
