// Stand-in for the vivo ad SDK's plain colour background view of ColorBackgroundView.
package com.vivo.mobilead.unified.base.view.widget;

import android.content.Context;
import android.view.View;

public class ColorBackgroundNative extends View {
    public ColorBackgroundNative(Context context) {
        super(context);
    }

    public void updateColor(int color) {
        setBackgroundColor(color);
    }

    public void updateAlpha(float alpha) {
        setAlpha(alpha);
    }
}
