/*
 * Variant of InnerListLayoutLeft that differs only by overriding the getLayout hook to return the
 * inner_list_layout_left_with_button resource.
 */
package com.bm.android.smarthermo.view.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.bm.android.smarthermo.R;
import com.bm.android.thermometer.sys.widgets.listitems.InnerListLayoutLeft;

public class InnerListLayoutWithButton extends InnerListLayoutLeft {
    public InnerListLayoutWithButton(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    protected int getLayout() {
        return R.layout.inner_list_layout_left_with_button;
    }

}
