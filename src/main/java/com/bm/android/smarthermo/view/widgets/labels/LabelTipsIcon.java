package com.bm.android.smarthermo.view.widgets.labels;

import android.content.Context;
import android.util.AttributeSet;

import com.bm.android.thermometer.sys.widgets.BelvatixCircleView;

/**
 * Circle view for tip icons. It adds no behaviour beyond the BelvatixCircleView constructors.
 */
public class LabelTipsIcon extends BelvatixCircleView {
    public LabelTipsIcon(Context context) {
        super(context);
    }
    public LabelTipsIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelTipsIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
