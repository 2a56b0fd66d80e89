// Stand-in for the vivo ad SDK's view that owns a slide-in animation: the view it animates.
package com.vivo.mobilead.unified.base.view.overlay;

import android.view.View;

public class AnimTargetHost {
    private final View animTarget;

    public AnimTargetHost(View animTarget) {
        this.animTarget = animTarget;
    }

    public static View getAnimTarget(AnimTargetHost host) {
        return host.animTarget;
    }
}
