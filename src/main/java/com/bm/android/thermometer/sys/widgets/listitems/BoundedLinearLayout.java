/*
 * Linear layout that caps its measured width and height at optional pixel bounds read from the
 * BoundedView attributes. Each bound only narrows the size the parent offers before normal linear
 * layout measuring runs, so a smaller parent offer still wins.
 */
package com.bm.android.thermometer.sys.widgets.listitems;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.bm.android.thermometer.sys.widgets.R;
import com.bm.android.thermometer.sys.widgets.skin.BmLinearLayout;

/**
 * 边际
 */

public class BoundedLinearLayout extends BmLinearLayout {
    
    private int boundedWidth = 0;
    private int boundedHeight = 0;

    public BoundedLinearLayout(Context context) {
        super(context);
    }

    public BoundedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Both bounds default to 0, which onMeasure treats as no bound. The one-argument
        // constructor leaves them at 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BoundedView);
        boundedWidth = a.getDimensionPixelSize(R.styleable.BoundedView_bounded_width, 0);
        boundedHeight = a.getDimensionPixelSize(R.styleable.BoundedView_bounded_height, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Replaces the spec size with the bound but keeps the parent's mode. For example, AT_MOST
        // 1080 with a bound of 600 becomes AT_MOST 600, while an offer of 400 stays as it is.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if(boundedWidth > 0 && boundedWidth < widthSize){
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(boundedWidth, widthMode);
        }

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if(boundedHeight > 0 && boundedHeight < heightSize){
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(boundedHeight, heightMode);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public int getmBoundedWidth() {
        return boundedWidth;
    }

    /**
     * Setters only store the value, which applies at the next measure pass.
     */
    public void setmBoundedWidth(int boundedWidth) {
        this.boundedWidth = boundedWidth;
    }

    public int getBoundedHeight() {
        return boundedHeight;
    }

    public void setBoundedHeight(int boundedHeight) {
        this.boundedHeight = boundedHeight;
    }
}
