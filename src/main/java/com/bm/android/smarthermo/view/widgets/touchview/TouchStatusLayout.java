/*
 * A RelativeLayout that dims to 60% opacity on press and goes back to full opacity on release or
 * cancel; setCanTouch(false) stops touch events before they reach the layout or any child.
 */
package com.bm.android.smarthermo.view.widgets.touchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class TouchStatusLayout extends RelativeLayout {
    public TouchStatusLayout(Context context) {
        super(context);
    }

    public TouchStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Defaults to true, so touches work until setCanTouch(false) is called.
     */
    private boolean canTouch = true;

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            setAlpha(0.6f);
            break;
        case MotionEvent.ACTION_UP:
            setAlpha(1.0f);
            break;
        case MotionEvent.ACTION_CANCEL:
            setAlpha(1.0f);
            break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning false refuses the gesture, so neither the children nor onTouchEvent here see
        // it, and the alpha does not change.
        if (canTouch) {
            return super.dispatchTouchEvent(event);
        } else {
            return false;
        }
    }
}
