/*
 * Smaller label avatar that reuses the label avatar setup, then shrinks the text and adds padding
 * around the circle.
 */
package com.bm.android.smarthermo.view.widgets.labels;

import android.content.Context;
import android.util.AttributeSet;

import com.basic.util.CommonUtil;

/**
 * label-distribute头像
 * control class
 */
public class LabelAvatarDistribute extends LabelAvatar {
    public LabelAvatarDistribute(Context context) {
        super(context);
    }

    public LabelAvatarDistribute(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelAvatarDistribute(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init() {
        super.init();
        // Runs after the parent init, so 15 replaces the size 20 set there.
        textView.setTextSize(15f);
        setCirclePadding(CommonUtil.dpToPx(2));
    }
}
