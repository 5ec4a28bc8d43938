/*
 * Adds nothing to InnerListLayoutLeft except a separate class name for layout XML, inflated
 * through the two-argument constructor.
 */
package com.bm.android.smarthermo.view.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.bm.android.thermometer.sys.widgets.listitems.InnerListLayoutLeft;

/**
 * 无分割线的列表行（标题、内容、右箭头）
 */
public class InnerListLayoutNoDivider extends InnerListLayoutLeft {

    public InnerListLayoutNoDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
