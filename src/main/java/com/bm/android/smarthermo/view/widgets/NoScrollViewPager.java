package com.bm.android.smarthermo.view.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手势滑动的ViewPager，setCurrentItem不受影响
 */
public class NoScrollViewPager extends ViewPager {
    /**
     * Swiping is allowed until setCanScroll(false) is called.
     */
    private boolean canScroll = true;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With canScroll false, both overrides return false without calling super. The pager then
        // neither takes touches from its children nor handles swipes, and the children still
        // receive them.
        return canScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }
}
