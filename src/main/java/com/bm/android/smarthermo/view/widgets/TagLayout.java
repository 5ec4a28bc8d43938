/*
 * Flow layout that places children left to right and wraps to a new row when the next child,
 * margins included, would pass the measured width. onMeasure works out every child's rectangle
 * into children, and onLayout only applies them, so layout depends on a measure pass having run.
 */
package com.bm.android.smarthermo.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class TagLayout extends ViewGroup {
    /**
     * One {left, top, right, bottom} box per child, in child order, rebuilt on each measure.
     */
    private List<int[]> children = new ArrayList<>();

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring itself first makes getMeasuredWidth available as the wrap limit below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        children.clear();

        int maxWidth = 0;
        int maxHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        int rowHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            // This cast needs every child to carry LinearLayout.LayoutParams.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
            // Row height comes from the tallest child in the row. For example, heights 30 and 50
            // on row one, then a wrap at 40, give a total of 90.
            if (i == 0) {
                maxHeight = params.topMargin + child.getMeasuredHeight() + params.bottomMargin;
            }

            // With width 100 and children 60 and 50 wide, the second one wraps: usedWidth resets
            // to 0 and usedHeight grows by the first row's height.
            if (usedWidth + params.leftMargin + child.getMeasuredWidth() + params.rightMargin > getMeasuredWidth()) {
                usedWidth = 0;
                usedHeight += rowHeight;
                rowHeight = 0;
            }
            rowHeight = Math.max(rowHeight, params.topMargin + child.getMeasuredHeight() + params.bottomMargin);
            maxHeight = usedHeight + rowHeight;

            children.add(new int[]{usedWidth + params.leftMargin, usedHeight + params.topMargin,
                    usedWidth + params.leftMargin + child.getMeasuredWidth(), usedHeight + params.topMargin + child.getMeasuredHeight()});
            usedWidth += params.leftMargin + child.getMeasuredWidth() + params.rightMargin;
            if (usedWidth > maxWidth) {
                maxWidth = usedWidth;
            }
        }

        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);

        // An EXACTLY spec keeps the parent's size; otherwise the widest row and the total row
        // height are used.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : maxWidth, modeHeight == MeasureSpec.EXACTLY ? sizeHeight : maxHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int[] point = children.get(i);
            // The stored boxes already include margins and are relative to this view, so l and t
            // are not needed.
            child.layout(point[0], point[1], point[2], point[3]);
        }
    }
}
