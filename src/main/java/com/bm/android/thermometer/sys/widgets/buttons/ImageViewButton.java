/*
 * An ImageView that makes itself clickable and drops to half opacity from finger down until the
 * finger lifts or the gesture is cancelled.
 */
package com.bm.android.thermometer.sys.widgets.buttons;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * An image that acts as a button: it dims while pressed.
 */
public class ImageViewButton extends AppCompatImageView {

    public ImageViewButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Being clickable makes super.onTouchEvent consume ACTION_DOWN, so the later UP and CANCEL
        // events reach this view.
        setClickable(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setAlpha(1f);
                break;
        }
        // The alpha change is only visual; clicks are still handled by the base class.
        return super.onTouchEvent(event);
    }
}
