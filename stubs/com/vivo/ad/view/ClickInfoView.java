// Stand-in for the vivo ad SDK's click-info ad frame (the touch and click keeping of AdView).
package com.vivo.ad.view;

import android.content.Context;

public class ClickInfoView extends AdView {
    public ClickInfoView(Context context) {
        super(context);
    }
}
