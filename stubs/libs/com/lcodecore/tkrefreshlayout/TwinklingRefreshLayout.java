// Stand-in for TwinklingRefreshLayout of lcodecore's TwinklingRefreshLayout library (com.lcodecore.tkrefreshlayout),
// which no registry serves: the container and its pure scroll mode (content overscrolls and springs back), as the
// app's DragRefreshLayout uses it.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * In pure scroll mode, takes a vertical drag once it passes the touch slop towards an end the
 * first child cannot scroll past, moves that child by half the finger's travel, and animates it
 * back on release. Unlike the library, this stub has no refresh header, load footer or listeners.
 */
public class TwinklingRefreshLayout extends FrameLayout {

    private static final float DRAG_RATE = 0.5f;

    private boolean pureScrollMode;
    private final int touchSlop;
    private float downY;
    private float lastY;

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * No refresh or load: the content can only be pulled past its ends and springs back.
     */
    public void setPureScrollModeOn() {
        pureScrollMode = true;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (!pureScrollMode || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop
                        && (dy > 0 && !content.canScrollVertically(-1) || dy < 0 && !content.canScrollVertically(1))) {
                    lastY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (!pureScrollMode || content == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                content.setTranslationY(content.getTranslationY() + (ev.getY() - lastY) * DRAG_RATE);
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ViewCompat.animate(content).translationY(0).setDuration(250).start();
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
