/*
 * Flow layout that wraps children into rows, with one set of margins from setMargin applied to
 * every child instead of per-child layout params. onMeasure measures each child and, when the
 * height is not fixed, uses getDesiredHeight for the height the rows need. onLayout repeats the
 * same row logic in layoutHorizontal to place the children. Both passes skip GONE children and
 * must wrap the same way, or the computed height and the placed rows disagree.
 */
package com.bm.android.smarthermo.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class WrapLayout extends ViewGroup {

    /**
     * Margins shared by all children, zero until setMargin is called; setMargin does not request
     * layout, so the new values apply on the next layout pass.
     */
    private int left, top, right, bottom;

    public WrapLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public WrapLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutHorizontal();
    }

    public void setMargin(int l, int t, int r, int b) {
        this.left = l;
        this.top = t;
        this.right = r;
        this.bottom = b;
    }

    private void layoutHorizontal() {

        final int N = getChildCount();
        // The usable row width leaves out the padding and one left and one right margin.
        final int maxWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - left - right;
        int childTop = getPaddingTop() + top;
        int childLeft = getPaddingLeft() + left;
        int lineHeight = 0;
        // Counts down the space left in the current row.
        int lineWidth = maxWidth;

        for (int i = 0; i < N; i++) {
            View child = getChildAt(i);

            if (child == null || child.getVisibility() == GONE) {
                continue;
            }

            int childWidth = (int) child.getMeasuredWidth();
            int childHeightWithMargin = (int) child.getMeasuredHeight() + top + bottom;
            int childWidthWithMargin = childWidth + left + right;

            // With maxWidth 200, child widths of 80 and margins of 10 each side make 100 per
            // child: two fit, and the third starts a new row, lower by the tallest height in the
            // row above.
            if (lineWidth < childWidthWithMargin) {
                childTop += lineHeight;
                childLeft = getPaddingLeft() + left;
                lineHeight = 0;
                lineWidth = maxWidth;
            }
            // Each child gets its measured size; the margins only shift its position.
            setChildFrame(child, childLeft, childTop, childWidth, child.getMeasuredHeight());
            lineHeight = Math.max(lineHeight, childHeightWithMargin);
            childLeft += childWidthWithMargin;
            lineWidth -= childWidthWithMargin;

        }

    }

    private void setChildFrame(View child, int left, int top, int width, int height) {
        int r = left + width;
        int b = top + height;
        child.layout(left, top, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int mode = MeasureSpec.getMode(heightMeasureSpec);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }
        // AT_MOST and UNSPECIFIED both take the computed height, so under AT_MOST the result can
        // exceed the parent's limit.
        if (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) {
            // Height not fixed: measure with the height the wrapped children need
            int specWidth = MeasureSpec.getSize(widthMeasureSpec);
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getDesiredHeight(specWidth), MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private int getDesiredHeight(int specWidth) {
        int maxWidth = specWidth - getPaddingLeft() - getPaddingRight() - left - right;
        // The total starts with the vertical padding plus one top and one bottom margin.
        int childrenTotalHeight = getPaddingTop() + getPaddingBottom() + top + bottom;
        int lineWidth = maxWidth;
        int lineHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null || child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth() + left + right;
            int childHeight = child.getMeasuredHeight() + top + bottom;

            if (lineWidth < childWidth) {
                // new line
                lineWidth = maxWidth;
                childrenTotalHeight += lineHeight;
                lineHeight = 0;
            }
            lineWidth -= childWidth;
            lineHeight = Math.max(childHeight, lineHeight);
        }

        // The last row never reaches the wrap branch, so its height is added here.
        childrenTotalHeight += lineHeight;
        return childrenTotalHeight;

    }

}
