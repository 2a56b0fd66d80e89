// Stand-in for the vivo ad SDK's plain ad layout (a frame for an ad's views).
package com.vivo.ad.view;

import android.content.Context;
import android.widget.FrameLayout;

public class AdLayout extends FrameLayout {
    public AdLayout(Context context) {
        super(context);
    }
}
