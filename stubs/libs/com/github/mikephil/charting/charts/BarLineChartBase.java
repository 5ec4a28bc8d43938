/*
 * Stand-in for com.github.mikephil.charting.charts.BarLineChartBase (MPAndroidChart, not served by
 * a package registry): a chart with x axis and left/right y axes. It works out the axis ranges
 * from the data (unless set), lays out the content area, draws grid, axes, data, limit lines,
 * circles, values, the highlight and marker, and handles touch: drag moves the visible x range,
 * pinch zooms x between the minimum and maximum scale, a tap highlights the nearest entry of a
 * highlight-enabled data set; every gesture is reported to the OnChartGestureListener.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

/**
 * The type parameter is bound to LineData in this stub, while the library's BarLineChartBase
 * accepts any bar, line, scatter, candle or bubble data.
 */
public abstract class BarLineChartBase<T extends LineData> extends Chart<T> {
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected XAxisRenderer mXAxisRenderer;

    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    /**
     * Nothing in this stub reads this flag, so the y axis can never be zoomed; in the library it
     * lets pinch and double tap zoom the y axis too.
     */
    protected boolean mScaleYEnabled = true;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mDrawBorders = false;
    protected Paint mBorderPaint;

    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;
    private boolean mScaling;
    private float mLastTouchX, mLastTouchY;
    private ChartTouchListener.ChartGesture mLastGesture = ChartTouchListener.ChartGesture.NONE;
    private Float mPendingMoveX;
    private MotionEvent mCurrentEvent;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));

        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                mLastGesture = ChartTouchListener.ChartGesture.SINGLE_TAP;
                if (mGestureListener != null) {
                    mGestureListener.onChartSingleTapped(e);
                }
                Highlight h = getHighlightByTouchPoint(e.getX(), e.getY());
                if (h != null && mIndicesToHighlight != null && h.getX() == mIndicesToHighlight.getX()
                        && h.getDataSetIndex() == mIndicesToHighlight.getDataSetIndex()) {
                    h = null;
                }
                highlightValue(h);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                mLastGesture = ChartTouchListener.ChartGesture.DOUBLE_TAP;
                if (mGestureListener != null) {
                    mGestureListener.onChartDoubleTapped(e);
                }
                if (mDoubleTapToZoomEnabled && mData != null && mData.getEntryCount() > 0) {
                    // The y factor is always 1 here, while the library's double tap also zooms y
                    // by 1.4 when y scaling is enabled.
                    zoom(mScaleXEnabled ? 1.4f : 1f, 1f, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                mLastGesture = ChartTouchListener.ChartGesture.LONG_PRESS;
                if (mGestureListener != null) {
                    mGestureListener.onChartLongPressed(e);
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mLastGesture = ChartTouchListener.ChartGesture.FLING;
                if (mGestureListener != null) {
                    mGestureListener.onChartFling(e1, e2, velocityX, velocityY);
                }
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!mScaleXEnabled) {
                    return true;
                }
                // Pinch here scales only x and reports a y scale of 1 to the listener; the
                // library's touch listener can also scale y, or both axes together with pinch
                // zoom.
                float factor = detector.getCurrentSpanX() > 0 && detector.getPreviousSpanX() > 0
                        ? detector.getCurrentSpanX() / detector.getPreviousSpanX() : detector.getScaleFactor();
                mLastGesture = ChartTouchListener.ChartGesture.X_ZOOM;
                zoom(factor, 1f, detector.getFocusX(), detector.getFocusY());
                if (mGestureListener != null) {
                    mGestureListener.onChartScale(mCurrentEvent, factor, 1f);
                }
                return true;
            }
        });
    }

    // ---- settings ----

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
    }

    public void setBorderWidth(float width) {
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(width));
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public XAxisRenderer getRendererXAxis() {
        return mXAxisRenderer;
    }

    public void setXAxisRenderer(XAxisRenderer xAxisRenderer) {
        mXAxisRenderer = xAxisRenderer;
    }

    public void setRendererLeftYAxis(YAxisRenderer rendererLeftYAxis) {
        mAxisRendererLeft = rendererLeftYAxis;
    }

    // ---- viewport ----

    private float xRange() {
        return mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
    }

    private float visibleXRange() {
        return xRange() / mViewPortHandler.getScaleX();
    }

    private void clampViewport() {
        float low = mViewPortHandler.getLowestX();
        float maxLow = mXAxis.mAxisMaximum - visibleXRange();
        low = Math.min(low, maxLow);
        low = Math.max(low, mXAxis.mAxisMinimum);
        mViewPortHandler.setLowestX(low);
    }

    @Override
    public float getScaleX() {
        return mViewPortHandler == null ? 1f : mViewPortHandler.getScaleX();
    }

    public float getLowestVisibleX() {
        return Math.max(mXAxis.mAxisMinimum, mViewPortHandler.getLowestX());
    }

    public float getHighestVisibleX() {
        return Math.min(mXAxis.mAxisMaximum, mViewPortHandler.getLowestX() + visibleXRange());
    }

    /** Sets the minimum x scale (and zooms in to it where the chart shows more). */
    public void setScaleMinima(float scaleX, float scaleY) {
        // The scaleY argument is ignored in this stub; the library also sets the minimum y scale
        // from it.
        mViewPortHandler.setMinimumScaleX(scaleX);
        clampViewport();
        invalidate();
    }

    /**
     * Zooms by the given factors (relative to the current scale) around the pixel (x, y); the
     * value under that pixel stays in place.
     */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        float oldScale = mViewPortHandler.getScaleX();
        float pivot = mViewPortHandler.hasChartDimens() ? mLeftAxisTransformer.pixelToX(x) : mViewPortHandler.getLowestX();
        // Only the x scale changes here and scaleY is ignored, unlike the library, which also
        // zooms the y axis by that factor.
        mViewPortHandler.setScaleX(oldScale * scaleX);
        float newScale = mViewPortHandler.getScaleX();
        mViewPortHandler.setLowestX(pivot - (pivot - mViewPortHandler.getLowestX()) * oldScale / newScale);
        clampViewport();
        invalidate();
    }

    /** Moves the left edge of the visible range to xValue (once the chart has its size). */
    public void moveViewToX(float xValue) {
        if (!mViewPortHandler.hasChartDimens()) {
            mPendingMoveX = xValue;
            return;
        }
        mViewPortHandler.setLowestX(xValue);
        clampViewport();
        invalidate();
    }

    // ---- data ----

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        // Both y axes take the range of all the data here, while the library gives each axis the
        // range of only the data sets bound to it.
        mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
        mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        clampViewport();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        calculateOffsets();
        if (mPendingMoveX != null && mViewPortHandler.hasChartDimens()) {
            float x = mPendingMoveX;
            mPendingMoveX = null;
            moveViewToX(x);
        }
    }

    private void prepareTransformers() {
        mLeftAxisTransformer.prepareMatrix(mXAxis.mAxisMinimum, xRange(), mAxisLeft.mAxisMinimum,
                mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrix(mXAxis.mAxisMinimum, xRange(), mAxisRight.mAxisMinimum,
                mAxisRight.mAxisMaximum - mAxisRight.mAxisMinimum);
    }

    private void calculateOffsets() {
        mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum);
        mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum);
        float pad = Utils.convertDpToPixel(10f);
        float left = pad, right = Utils.convertDpToPixel(15f), top = pad, bottom = pad;
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            left += mAxisRendererLeft.getRequiredWidth();
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled()) {
            right += mAxisRendererRight.getRequiredWidth();
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            Paint p = new Paint();
            p.setTextSize(Utils.convertDpToPixel(mXAxis.getTextSize()));
            float labelHeight = Utils.calcTextHeight(p) + Utils.convertDpToPixel(4f);
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                top += labelHeight;
            } else {
                bottom += labelHeight;
            }
        }
        mViewPortHandler.setChartDimens(getWidth(), getHeight(), left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, whereas the library's Chart draws its no-data
        // text.
        if (mData == null) {
            return;
        }
        calculateOffsets();
        prepareTransformers();
        mXAxisRenderer.computeAxis(getLowestVisibleX(), getHighestVisibleX());

        mXAxisRenderer.renderGridLines(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        mXAxisRenderer.renderAxisLine(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);

        mRenderer.drawData(canvas, mData);
        mAxisRendererLeft.renderLimitLines(canvas);
        mAxisRendererRight.renderLimitLines(canvas);

        int save = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        mRenderer.drawExtras(canvas, mData);
        canvas.restoreToCount(save);

        mXAxisRenderer.renderAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
        mRenderer.drawValues(canvas, mData);

        if (mDrawBorders) {
            canvas.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
        }
        // The legend and description are never drawn in this stub, unlike the library, which
        // renders both.
        drawHighlightAndMarker(canvas);
    }

    private void drawHighlightAndMarker(Canvas canvas) {
        Highlight h = mIndicesToHighlight;
        if (h == null || h.getDataSetIndex() >= mData.getDataSetCount()) {
            return;
        }
        ILineDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
        Entry e = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            if (set.getEntryForIndex(i).getX() == h.getX()) {
                e = set.getEntryForIndex(i);
                break;
            }
        }
        if (e == null || !set.isHighlightEnabled()) {
            return;
        }
        float[] pt = new float[]{e.getX(), e.getY()};
        mLeftAxisTransformer.pointValuesToPixel(pt);
        if (!mViewPortHandler.isInBoundsX(pt[0])) {
            return;
        }
        mRenderer.drawHighlighted(canvas, mData, h, pt[0], pt[1]);
        if (mMarker != null && mDrawMarkers) {
            mMarker.refreshContent(e, h);
            if (mMarker instanceof MarkerView) {
                ((MarkerView) mMarker).measureAndLayout();
            }
            mMarker.draw(canvas, pt[0], pt[1]);
        }
    }

    /** The entry of a highlight-enabled data set nearest to the touched pixel, or null. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        float maxDistance = Utils.convertDpToPixel(40f);
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float[] pt = new float[]{e.getX(), e.getY()};
                mLeftAxisTransformer.pointValuesToPixel(pt);
                float d = (float) Math.hypot(pt[0] - x, pt[1] - y);
                if (d < bestDistance && Math.abs(pt[0] - x) <= maxDistance) {
                    bestDistance = d;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        mCurrentEvent = event;
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouchX = event.getX();
                mLastTouchY = event.getY();
                mScaling = false;
                mLastGesture = ChartTouchListener.ChartGesture.NONE;
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureStart(event, mLastGesture);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mScaling = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mScaling && event.getPointerCount() == 1) {
                    float dX = event.getX() - mLastTouchX;
                    float dY = event.getY() - mLastTouchY;
                    mLastTouchX = event.getX();
                    mLastTouchY = event.getY();
                    if (mDragEnabled && dX != 0) {
                        mLastGesture = ChartTouchListener.ChartGesture.DRAG;
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        float width = mViewPortHandler.contentWidth();
                        if (width > 0) {
                            // Drag here shifts only the x range; the library's drag also pans y
                            // when the chart is zoomed on y.
                            mViewPortHandler.setLowestX(mViewPortHandler.getLowestX() - dX / width * visibleXRange());
                            clampViewport();
                            invalidate();
                        }
                        if (mGestureListener != null) {
                            mGestureListener.onChartTranslate(event, dX, dY);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                if (mGestureListener != null) {
                    mGestureListener.onChartGestureEnd(event, mLastGesture);
                }
                mScaling = false;
                break;
            default:
                break;
        }
        return true;
    }
}
