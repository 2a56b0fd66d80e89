// Stand-in for the vivo ad SDK's shaped click widget (the touch and click keeping of ClickView); the style and the
// corner radii are not read.
package com.vivo.ad.view;

import android.content.Context;

public class ShapedClickView extends ClickView {
    public ShapedClickView(Context context, int adStyle) {
        super(context);
    }

    public ShapedClickView(Context context, float[] radii) {
        super(context);
    }
}
