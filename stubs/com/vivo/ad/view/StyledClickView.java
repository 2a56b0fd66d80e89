// Stand-in for the vivo ad SDK's styled click widget; the style is not read (the touch and click keeping of ClickView).
package com.vivo.ad.view;

import android.content.Context;

public class StyledClickView extends ClickView {
    public StyledClickView(Context context, int adStyle) {
        super(context);
    }
}
