/*
 * RelativeLayout where touch dispatch ends. Children still see events first, because onTouchEvent
 * runs only when no child took the event, so only touches on bare areas of this layout are
 * swallowed.
 */
package com.bm.android.smarthermo.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterTouchLayout extends RelativeLayout {

    public InterTouchLayout(Context context) {
        super(context);
    }

    public InterTouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterTouchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Consumes every touch so it does not reach the views beneath
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

}
