/*
 * Lays out the home list under the app bar and keeps the header background image sized to the app
 * bar's bottom edge as it moves. The first bottom seen becomes maxHeight. Later positions are
 * passed to HomeBarImageBg.refreshSize only while they do not exceed maxHeight, so the background
 * follows collapsing but not stretching beyond that height.
 */
package com.bm.android.smarthermo.view.activity.home;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.view.widgets.HomeBarImageBg;

public class ListBehavior extends AppBarLayout.ScrollingViewBehavior {
    private int maxHeight;

    public ListBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // Zero means unset, so a first reading of 0 is replaced by the next one.
        if (0 == maxHeight) {
            maxHeight = dependency.getBottom();
        }
        HomeBarImageBg bgTemp = (HomeBarImageBg) parent.findViewById(R.id.family_member_bg_show);
        if (dependency.getBottom() <= maxHeight) {
            bgTemp.refreshSize(dependency.getBottom());
        }
        return super.onDependentViewChanged(parent, child, dependency);
    }
}
