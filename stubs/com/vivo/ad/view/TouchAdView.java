// Stand-in for the vivo ad SDK's touch ad frame (the touch and click keeping of AdView).
package com.vivo.ad.view;

import android.content.Context;

public class TouchAdView extends AdView {
    public TouchAdView(Context context) {
        super(context);
    }
}
