/*
 * Lets the home app bar be pulled past its full height. While the bar is fully expanded, further
 * downward drags stretch its bottom edge and scale the header background up, and the stretch is
 * undone when the nested scroll stops. Layout records the rest height once, and the nested-scroll
 * callbacks route each drag either to scale or to the default behavior. recovery then restores
 * scale 1 and the rest bottom, animated over 200 ms unless a fast fling ended the gesture.
 * totalDy, lastScale and lastBottom carry the stretch between these calls.
 */
package com.bm.android.smarthermo.view.activity.home;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.view.widgets.HomeBarImageBg;

public class OverScrollBehavior extends AppBarLayout.Behavior {

    /**
     * Pull distance in px at which the scale reaches its cap of 2.
     */
    private static final float TARGET_HEIGHT = 1000;

    private HomeBarImageBg targetView;
    private int parentHeight;
    private int targetViewHeight;
    private float lastScale;
    private int lastBottom;
    /**
     * Accumulated downward pull in px, capped at TARGET_HEIGHT.
     */
    private float totalDy;
    private int lastParentBottom;
    /**
     * isFling blocks stretching during a fling, and isAnimate chooses between an animated and an
     * instant recovery.
     */
    private boolean isFling;
    private boolean isAnimate;

    public OverScrollBehavior() {
    }

    public OverScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        // The view lookup and height capture run once, after the first layout, so parentHeight is
        // the app bar's laid-out full height.
        boolean superData = super.onLayoutChild(parent, abl, layoutDirection);
        if (null == targetView) {
            targetView = (HomeBarImageBg) parent.findViewById(R.id.family_member_bg_show);
            initial(abl);
        }
        return superData;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout abl, View child, View target, int nestedScrollAxes, int type) {
        isAnimate = true;
        // The first target bottom seen becomes the reference, and the fling flag is cleared only
        // when a new scroll starts with the list at or above it.
        if (0 == lastParentBottom) {
            lastParentBottom = target.getBottom();
        }
        if (target.getBottom() <= lastParentBottom) {
            isFling = false;
        }
        return super.onStartNestedScroll(parent, abl, child, target, nestedScrollAxes, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout parent, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        // A drag goes to scale when pulling down at or beyond full height, or pushing up while
        // still stretched; otherwise the bar collapses or expands normally.
        if ((dy < 0 && child.getBottom() >= parentHeight) || (dy > 0 && child.getBottom() > parentHeight)) {
            scale(child, target, dy);
        } else {
            super.onNestedPreScroll(parent, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout parent, AppBarLayout appBarLayout, View target, float velocityX, float velocityY) {
        // A vertical fling faster than 100 px/s marks the gesture as a fling, which stops further
        // stretching and makes the recovery instant.
        if (Math.abs(velocityY) > 100) {
            isAnimate = false;
            isFling = true;
        }
        return super.onNestedPreFling(parent, appBarLayout, target, velocityX, velocityY);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        // The stretch is undone before the default stop handling runs.
        recovery(abl);
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
    }

    private void initial(AppBarLayout abl) {
        // Clipping is turned off so the scaled background can draw past the app bar's bounds.
        abl.setClipChildren(false);
        parentHeight = abl.getHeight();
        targetViewHeight = parentHeight;
    }

    private void scale(final AppBarLayout abl, final View target, int dy) {
        if (isFling && abl.getBottom() >= parentHeight)
            return;
        // dy is negative when pulling down, so this adds the pull. Pushing up subtracts from it,
        // and the lower clamp on lastScale keeps the scale from dropping below 1.
        totalDy += -dy;
        totalDy = Math.min(totalDy, TARGET_HEIGHT);
        lastScale = 1 + totalDy / TARGET_HEIGHT;
        lastScale = Math.max(1, lastScale);
        ViewCompat.setScaleX(targetView, lastScale);
        ViewCompat.setScaleY(targetView, lastScale);
        // Example: parentHeight 600 and totalDy 250 give a scale of 1.25 and a bottom of 600 + 300
        // × 0.25 = 675. At the 1000 cap the bottom reaches 900.
        lastBottom = parentHeight + (int) ((targetViewHeight / 2) * (lastScale - 1));
        abl.setBottom(lastBottom);
        // Keeps the list pinned at its top while the header stretches.
        target.setScrollY(0);
    }

    private void recovery(final AppBarLayout abl) {
        // There is nothing to undo unless the net pull is downward.
        if (totalDy > 0) {
            totalDy = 0;
            if (isAnimate) {
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(lastScale, 1).setDuration(200);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float tempScale = (float) animation.getAnimatedValue();
                        ViewCompat.setScaleX(targetView, tempScale);
                        ViewCompat.setScaleY(targetView, tempScale);
                        // The bottom moves linearly with the animated fraction. From 675 with
                        // parentHeight 600, halfway gives 675 − 75 × 0.5 = 637.5, truncated to
                        // 637.
                        abl.setBottom((int) (lastBottom - (lastBottom - parentHeight) * animation.getAnimatedFraction()));
                    }
                });
                valueAnimator.start();
            } else {
                // After a fling, the stretch is removed in a single step.
                ViewCompat.setScaleX(targetView, 1);
                ViewCompat.setScaleY(targetView, 1);
                abl.setBottom(parentHeight);
            }
        }
    }
}
