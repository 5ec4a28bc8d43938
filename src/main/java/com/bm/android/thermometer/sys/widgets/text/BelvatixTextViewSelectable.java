/*
 * A TextView that makes itself clickable in every constructor, so it takes touch events even
 * without a click listener.
 */
package com.bm.android.thermometer.sys.widgets.text;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BelvatixTextViewSelectable extends TextView {
    public BelvatixTextViewSelectable(Context context) {
        super(context);
        initView();
    }

    public BelvatixTextViewSelectable(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BelvatixTextViewSelectable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs after super, so it overrides any clickable value set in XML.
     */
    private void initView() {
        setClickable(true);
    }
}
