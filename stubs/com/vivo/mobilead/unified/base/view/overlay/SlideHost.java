// Stand-in for the vivo ad SDK's slide-in host: the context and the view that owns the animation.
package com.vivo.mobilead.unified.base.view.overlay;

import android.content.Context;

public class SlideHost {
    public final Context context;
    public final AnimTargetHost owner;

    public SlideHost(Context context, AnimTargetHost owner) {
        this.context = context;
        this.owner = owner;
    }
}
