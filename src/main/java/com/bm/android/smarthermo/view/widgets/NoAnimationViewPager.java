/*
 * ViewPager whose swiping stays off until setCanScroll(true), because both touch handlers return
 * false while canScroll is false. Its setCurrentItem always jumps to the page without the scroll
 * animation.
 */
package com.bm.android.smarthermo.view.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoAnimationViewPager extends ViewPager {

    /**
     * Defaults to false, so a new pager ignores swipes.
     */
    private boolean canScroll;

    public NoAnimationViewPager(Context context) {
        super(context);
    }

    public NoAnimationViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent (MotionEvent ev) {
        if (canScroll) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public void setCurrentItem(int item) {
        // Passing false as smoothScroll makes the page change instantly.
        super.setCurrentItem(item, false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (canScroll) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }


    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
}
