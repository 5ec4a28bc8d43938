/*
 * A RelativeLayout that follows skin changes through SkinCompatRelativeLayout; its three standard
 * view constructors only forward to the superclass.
 */
package com.bm.android.thermometer.sys.widgets.skin;

import android.content.Context;
import android.util.AttributeSet;

import skin.support.widget.SkinCompatRelativeLayout;

public class BmRelativeLayout extends SkinCompatRelativeLayout {
    public BmRelativeLayout(Context context) {
        super(context);
    }

    public BmRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BmRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
