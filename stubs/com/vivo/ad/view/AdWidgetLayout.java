// Stand-in for the vivo ad SDK's clickable widget row: a LinearLayout that hands its clicks to a ClickCallback.
package com.vivo.ad.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.vivo.mobilead.unified.base.callback.ClickCallback;

public class AdWidgetLayout extends LinearLayout {
    protected ClickCallback clickListener;

    public AdWidgetLayout(Context context) {
        super(context);
    }

    public void setOnADWidgetClickListener(ClickCallback clickListener) {
        this.clickListener = clickListener;
    }
}
