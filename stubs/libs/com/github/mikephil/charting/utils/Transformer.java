/*
 * Stand-in for com.github.mikephil.charting.utils.Transformer (MPAndroidChart, not served by a
 * package registry): turns chart values (x, y pairs) into pixels of the content area, from the
 * visible x range of the viewport and the y range of its axis.
 */
package com.github.mikephil.charting.utils;

public class Transformer {
    protected ViewPortHandler mViewPortHandler;
    private float mXMin, mXRange = 1f, mYMin, mYRange = 1f;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** x range of the whole axis and y range of the axis this transformer belongs to. */
    public void prepareMatrix(float xMin, float xRange, float yMin, float yRange) {
        mXMin = xMin;
        mXRange = xRange <= 0 ? 1f : xRange;
        mYMin = yMin;
        mYRange = yRange <= 0 ? 1f : yRange;
    }

    public float xToPixel(float x) {
        float visibleRange = mXRange / mViewPortHandler.getScaleX();
        return mViewPortHandler.contentLeft()
                + (x - mViewPortHandler.getLowestX()) / visibleRange * mViewPortHandler.contentWidth();
    }

    public float yToPixel(float y) {
        return mViewPortHandler.contentBottom() - (y - mYMin) / mYRange * mViewPortHandler.contentHeight();
    }

    public float pixelToX(float px) {
        float visibleRange = mXRange / mViewPortHandler.getScaleX();
        float width = mViewPortHandler.contentWidth();
        if (width <= 0) {
            return mViewPortHandler.getLowestX();
        }
        return mViewPortHandler.getLowestX() + (px - mViewPortHandler.contentLeft()) / width * visibleRange;
    }

    public float getXMin() {
        return mXMin;
    }

    /** Transforms (x, y) value pairs into pixels, in place. */
    public void pointValuesToPixel(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = xToPixel(pts[i]);
            pts[i + 1] = yToPixel(pts[i + 1]);
        }
    }
}
