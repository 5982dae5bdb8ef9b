package com.garrivo.jiachebaodian.util;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Small view animations.
 */
public class AnimationUtil {

    /**
     * An endless gentle pulse: the view grows to 110% and back, one second each way.
     */
    public static void startScaleAnimation(View view) {
        start(ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f));
        start(ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f));
    }

    private static void start(ObjectAnimator animator) {
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.setDuration(1000);
        animator.start();
    }
}
