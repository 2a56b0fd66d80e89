/*
 * Runs a 1200 ms ObjectAnimator on the target view that AnimTargetHost resolves from the host's
 * owner, with an AnimEndListener that receives this runnable. On pads the property animates from 0
 * to -80 dp. On other devices it starts at 51 dp and uses a different property name. The host's
 * context supplies the dp-to-pixel conversion.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.animation.ObjectAnimator;

import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import app.util.crypto.ByteStringDecoder;
import app.util.crypto.StringDecoder;

public class SlideInAnimator extends SafeRunnable {
    public final SlideHost host;

    public SlideInAnimator(SlideHost slideHost) {
        this.host = slideHost;
    }

    @Override
    public void safelyRun() {
        ObjectAnimator btnAnim;
        // Shared end value. At a density of 2 it is about -160 px.
        float bgEndValue = -DensityUtils.dip2px(host.context, 80);
        if (DeviceUtils.isPad(host.context)) {
            btnAnim = ObjectAnimator.ofFloat(AnimTargetHost.getAnimTarget(host.owner), StringDecoder.decryptString(new byte[]{}, 109), 0, bgEndValue);
        } else {
            float btnEndValue = DensityUtils.dip2px(host.context, 51);
            btnAnim = ObjectAnimator.ofFloat(AnimTargetHost.getAnimTarget(host.owner), ByteStringDecoder.decryptString(new byte[]{}, 52), btnEndValue, bgEndValue);
        }
        // The listener is given this runnable, which is how end handling can reach the host.
        btnAnim.addListener(new AnimEndListener(this));
        btnAnim.setDuration(1200);
        btnAnim.start();
    }
}
