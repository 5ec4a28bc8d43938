/*
 * Stand-in for com.github.mikephil.charting.utils.ViewPortHandler (MPAndroidChart, not served by
 * a package registry): the content area of the chart in pixels and the x zoom (scale between the
 * minimum and maximum scale) with the lowest visible x value, kept in chart values so that it
 * holds before the view is laid out.
 */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();
    protected float mChartWidth;
    protected float mChartHeight;

    private float mScaleX = 1f;
    private float mMinScaleX = 1f;
    private float mMaxScaleX = Float.MAX_VALUE;
    private float mMaxScaleY = Float.MAX_VALUE;
    /** lowest visible x value; the visible width is (axis range / scaleX) */
    private float mLowestX;

    public void setChartDimens(float width, float height, float left, float top, float right, float bottom) {
        mChartWidth = width;
        mChartHeight = height;
        mContentRect.set(left, top, width - right, height - bottom);
    }

    public boolean hasChartDimens() {
        return mChartWidth > 0 && mChartHeight > 0;
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float contentWidth() {
        return mContentRect.width();
    }

    public float contentHeight() {
        return mContentRect.height();
    }

    public float offsetRight() {
        return mChartWidth - mContentRect.right;
    }

    public float getChartWidth() {
        return mChartWidth;
    }

    public boolean isInBoundsX(float x) {
        // one pixel of tolerance, as rounding can put the edge labels just outside
        return x >= mContentRect.left - 1 && x <= mContentRect.right + 1;
    }

    public float getScaleX() {
        return mScaleX;
    }

    public void setScaleX(float scaleX) {
        mScaleX = Math.max(mMinScaleX, Math.min(mMaxScaleX, scaleX));
    }

    public void setMinimumScaleX(float xScale) {
        mMinScaleX = Math.max(1f, xScale);
        setScaleX(mScaleX);
    }

    public void setMaximumScaleX(float xScale) {
        mMaxScaleX = xScale;
        setScaleX(mScaleX);
    }

    public void setMaximumScaleY(float yScale) {
        mMaxScaleY = yScale;
    }

    public float getLowestX() {
        return mLowestX;
    }

    public void setLowestX(float lowestX) {
        mLowestX = lowestX;
    }
}
