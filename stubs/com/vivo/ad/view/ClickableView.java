// Stand-in for the vivo ad SDK's clickable ad frame (the touch and click keeping of AdView).
package com.vivo.ad.view;

import android.content.Context;

public class ClickableView extends AdView {
    public ClickableView(Context context) {
        super(context);
    }
}
