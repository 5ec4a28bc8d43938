/*
 * Stand-in for com.github.mikephil.charting.charts.Chart (MPAndroidChart, not served by a package
 * registry): the chart view (a ViewGroup) holding the data, the viewport, the x axis, legend,
 * description, marker and the highlighted entry.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart<T> extends ViewGroup {
    protected T mData;
    protected ViewPortHandler mViewPortHandler;
    protected XAxis mXAxis;
    protected Legend mLegend;
    protected Description mDescription;
    protected IMarker mMarker;
    protected boolean mDrawMarkers = true;
    protected boolean mTouchEnabled = true;
    protected Highlight mIndicesToHighlight;
    protected OnChartGestureListener mGestureListener;
    protected LineChartRenderer mRenderer;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        setWillNotDraw(false);
        Utils.init(getContext());
        mViewPortHandler = new ViewPortHandler();
        mXAxis = new XAxis();
        mLegend = new Legend();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        notifyDataSetChanged();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public abstract void notifyDataSetChanged();

    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDescription(Description desc) {
        // The description is only stored in this stub and never drawn, while the library draws it,
        // by default in the lower right corner.
        mDescription = desc;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public void setDrawMarkers(boolean enabled) {
        mDrawMarkers = enabled;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setOnChartGestureListener(OnChartGestureListener l) {
        mGestureListener = l;
    }

    /** Highlights the given entry (null removes the highlight) and redraws. */
    public void highlightValue(Highlight high) {
        mIndicesToHighlight = high;
        invalidate();
    }
}
