/*
 * Slides the toolbar into view as the app bar it depends on collapses, by recomputing the
 * toolbar's top margin on every change.
 */
package com.bm.android.smarthermo.view.activity.mycenter;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.utils.DisplayUtil;

public class MyCenterBehavior extends AppBarLayout.ScrollingViewBehavior {

    private int maxHeight;

    public MyCenterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The first bottom seen is taken as the fully expanded height.
        if (maxHeight == 0) {
            maxHeight = dependency.getBottom();
        }
        Toolbar toolbar = (Toolbar) parent.findViewById(R.id.toolbar);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        // With maxHeight 600 and 50dp = 150px: a bottom of 600 gives a margin of -150 (hidden),
        // 250 gives -100, and 150 or less gives 0 (shown).
        int offset = maxHeight / 2 - dependency.getBottom();
        params.topMargin = Math.max(offset, 0);
        params.topMargin = Math.min(-DisplayUtil.dip2px(parent.getContext(), 50) + params.topMargin, 0);
        toolbar.setLayoutParams(params);
        return super.onDependentViewChanged(parent, child, dependency);
    }
}
