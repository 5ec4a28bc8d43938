/*
 * Sets vertical after the superclass constructor, which needs no axis yet, so rows stack top to
 * bottom and vertical motion scrolls them.
 */
package com.bm.android.thermometer.sys.widgets.wheel;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The vertical TosGallery used by the picker layouts.
 */
public class WheelView extends TosGallery {

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        vertical = true;
    }
}
