/*
 * A TextView that takes part in skin switching through SkinCompatTextView; its three standard
 * constructors pass straight to the superclass.
 */
package com.bm.android.thermometer.sys.widgets.skin;

import android.content.Context;
import android.util.AttributeSet;

import skin.support.widget.SkinCompatTextView;

public class BmTextView extends SkinCompatTextView {
    public BmTextView(Context context) {
        super(context);
    }

    public BmTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BmTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
