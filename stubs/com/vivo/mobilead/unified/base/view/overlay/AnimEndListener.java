// Stand-in for the vivo ad SDK's end step of a slide-in: logs that the slide ended (the host's own step is not here).
package com.vivo.mobilead.unified.base.view.overlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.vivo.mobilead.util.LogUtil;

public class AnimEndListener extends AnimatorListenerAdapter {
    private final SlideInAnimator animator;

    public AnimEndListener(SlideInAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        LogUtil.d("SlideInAnimator", "slide-in ended");
    }
}
