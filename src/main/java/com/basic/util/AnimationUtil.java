/*
 * Wraps ObjectAnimator for a one-shot vertical slide of a view that reports back when it ends.
 */
package com.basic.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimationUtil {

    public interface AnimationCallback {
        void animationEnd();
    }

    /**
     * Moves the view's Y from fromY to toY over duration ms, then calls the callback.
     */
    public static void moveVertical(View view, float fromY, float toY, int duration, final AnimationCallback callback) {
        // Animates the absolute View.Y property, which is top plus translationY, so fromY and toY
        // are positions within the parent rather than offsets.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.Y, fromY, toY);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also fires when the animation is cancelled, so the callback runs
                // in that case too.
                callback.animationEnd();
            }
        });
        animator.start();
    }
}
