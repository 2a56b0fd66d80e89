// Stand-in for the vivo ad SDK's base ad frame (a frame for an ad's views).
package com.vivo.ad.view;

import android.content.Context;
import android.widget.FrameLayout;

public class BaseAdView extends FrameLayout {
    public BaseAdView(Context context) {
        super(context);
    }
}
