/*
 * An ImageView that takes part in skin switching through SkinCompatImageView; its three standard
 * constructors pass straight to the superclass.
 */
package com.bm.android.thermometer.sys.widgets.skin;

import android.content.Context;
import android.util.AttributeSet;

import skin.support.widget.SkinCompatImageView;

public class BmImageView extends SkinCompatImageView {

    public BmImageView(Context context) {
        super(context);
    }

    public BmImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BmImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
