/*
 * Lets the user pull the fully expanded app bar further down. The extra drag is summed in totalDy,
 * and the whole CoordinatorLayout is translated by that amount. When the nested scroll stops, the
 * layout is animated back.
 */
package com.bm.android.smarthermo.view.activity.mycenter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class OverScrollBehavior extends AppBarLayout.Behavior {

    /**
     * Height at the first layout, taken as the expanded height that must be reached before
     * stretching starts.
     */
    private int parentHeight;
    /**
     * Set when a nested scroll stops and cleared at the next start while no stretch is pending;
     * while it is set, pulls go to the default behavior.
     */
    private boolean stopFling;
    private float totalDy;

    public OverScrollBehavior() {
    }

    public OverScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        if (parentHeight == 0) {
            parentHeight = abl.getHeight();
        }
        return super.onLayoutChild(parent, abl, layoutDirection);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        if (totalDy == 0) {
            stopFling = false;
        }
        return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        //不是向下滑动 或 处在下拉拉伸的时候
        if (dy < 0 || totalDy < 0) {
            // Stretches only once the app bar's bottom has reached parentHeight; for example,
            // totalDy -30 with dy -10 becomes -40.
            if (child.getBottom() >= parentHeight && !stopFling) {
                // An upward dy while stretched shrinks the stretch; a total that would turn
                // positive stops at 0.
                totalDy = Math.min(totalDy + dy, 0);
                translate(coordinatorLayout);
            } else {
                super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
            }
        } else {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    private void translate(CoordinatorLayout coordinatorLayout) {
        if (totalDy <= 0) {
            // A totalDy of -40 moves the layout 40px down.
            ViewCompat.setTranslationY(coordinatorLayout, -totalDy);
        }
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
        recovery(coordinatorLayout);
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
    }

    private void recovery(CoordinatorLayout coordinatorLayout) {
        if (totalDy < 0) {
            // Animates from the current stretch back to 0 over 200ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(coordinatorLayout, "translationY", -totalDy, 0);
            animator.setDuration(200);
            animator.start();
        }
        stopFling = true;
        // Zeroed so that the next scroll start clears stopFling.
        totalDy = 0;
    }

}
