package com.bm.android.thermometer.sys.widgets.skin;

import android.content.Context;
import android.util.AttributeSet;

import skin.support.widget.SkinCompatLinearLayout;

/**
 * Linear layout that takes part in skin switching through SkinCompatLinearLayout. It adds no
 * behaviour of its own.
 */
public class BmLinearLayout extends SkinCompatLinearLayout {
    public BmLinearLayout(Context context) {
        super(context);
    }

    public BmLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BmLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
