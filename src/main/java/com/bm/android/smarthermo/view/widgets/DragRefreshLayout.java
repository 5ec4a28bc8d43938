/*
 * Puts the third-party refresh layout into its pure-scroll mode as soon as it is constructed.
 */
package com.bm.android.smarthermo.view.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class DragRefreshLayout extends TwinklingRefreshLayout {


    public DragRefreshLayout(Context context) {
        this(context, null, 0);
        // The chained constructor already ran init, so the one- and two-argument constructors
        // switch the mode on twice.
        init();
    }

    public DragRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        init();
    }

    public DragRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        setPureScrollModeOn();

    }
}
