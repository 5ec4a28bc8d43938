package com.bm.android.thermometer.sys.widgets.loading;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A LoadingImageViewCover whose wedge follows a percentage set from outside: each frame it grows
 * by step degrees until it reaches percent * 3.6 degrees.
 */
public class LoadingImageViewCoverManual extends LoadingImageViewCover {

    private float step;

    private float targetAngle;

    public LoadingImageViewCoverManual(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts at initAngle degrees of wedge, drawn from startAngle.
     */
    public void start(float startAngle, float initAngle, float step) {
        this.step = step;
        start(startAngle, 360, step, 0, null);
        currentDisAngle = initAngle;
        targetAngle = initAngle;
    }

    public void setPercent(int percent) {
        targetAngle = Math.min(360, percent * 3.6f);
        invalidate();
    }

    @Override
    protected void refresh() {
        if (loading && currentDisAngle < targetAngle) {
            currentDisAngle = Math.min(targetAngle, currentDisAngle + step);
            invalidate();
        }
    }
}
