/*
 * Gives an image press feedback: it drops to 60% opacity while touched and returns to full opacity
 * on release or cancel, while the superclass still handles the event.
 */
package com.bm.android.smarthermo.view.widgets.touchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class TouchStatusImageView extends ImageView {
    public TouchStatusImageView(Context context) {
        super(context);
    }

    public TouchStatusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchStatusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw action codes are compared, so move and pointer events fall through and leave the
        // alpha unchanged.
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
}
