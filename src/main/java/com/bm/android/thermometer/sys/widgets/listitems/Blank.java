package com.bm.android.thermometer.sys.widgets.listitems;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * An empty view that only takes up space.
 */
public class Blank extends View {

    public Blank(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
