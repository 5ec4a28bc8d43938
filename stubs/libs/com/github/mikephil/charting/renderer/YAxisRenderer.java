/*
 * Stand-in for com.github.mikephil.charting.renderer.YAxisRenderer (MPAndroidChart, not served by
 * a package registry): draws a y axis line, its horizontal grid lines, its labels outside the
 * content area and its limit lines.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Renders a y axis: values are paired as (0, value) and mapped to pixels by the Transformer, and
 * each y pixel becomes a horizontal grid line, a label beside the content area, or a zero or limit
 * line at that height. Unlike MPAndroidChart, this stub draws the zero line with the grid colour
 * and width, not the axis's zero-line colour and width. It always puts labels outside the content
 * area at a fixed 5 dp gap, ignoring the inside-chart position and the axis's offsets, and places
 * limit-line labels without the limit line's own offsets.
 */
public class YAxisRenderer extends AxisRenderer {
    protected YAxis mYAxis;
    protected Path mRenderGridLinesPath = new Path();
    protected RectF mGridClippingRect = new RectF();
    protected Paint mZeroLinePaint;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans, yAxis);
        mYAxis = yAxis;
        mZeroLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mZeroLinePaint.setStyle(Paint.Style.STROKE);
    }

    public RectF getGridClippingRect() {
        mGridClippingRect.set(mViewPortHandler.getContentRect());
        mGridClippingRect.inset(0f, -mAxis.getGridLineWidth());
        return mGridClippingRect;
    }

    /** The label values as (0, value) pairs turned into pixels; the y pixels are at odd indices. */
    protected float[] getTransformedPositions() {
        float[] positions = new float[mYAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2) {
            positions[i + 1] = mYAxis.mEntries[i / 2];
        }
        mTrans.pointValuesToPixel(positions);
        return positions;
    }

    protected Path linePath(Path p, int i, float[] positions) {
        p.moveTo(mViewPortHandler.contentLeft(), positions[i + 1]);
        p.lineTo(mViewPortHandler.contentRight(), positions[i + 1]);
        return p;
    }

    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled()) {
            return;
        }
        if (mYAxis.isDrawGridLinesEnabled()) {
            int clipRestoreCount = c.save();
            c.clipRect(getGridClippingRect());
            mGridPaint.setColor(mYAxis.getGridColor());
            mGridPaint.setStrokeWidth(mYAxis.getGridLineWidth());
            mGridPaint.setPathEffect(mYAxis.getGridDashPathEffect());
            Path gridLinePath = mRenderGridLinesPath;
            gridLinePath.reset();
            float[] positions = getTransformedPositions();
            for (int i = 0; i < positions.length; i += 2) {
                c.drawPath(linePath(gridLinePath, i, positions), mGridPaint);
                gridLinePath.reset();
            }
            c.restoreToCount(clipRestoreCount);
        }
        if (mYAxis.isDrawZeroLineEnabled()) {
            drawZeroLine(c);
        }
    }

    protected void drawZeroLine(Canvas c) {
        float[] pts = new float[]{0f, 0f};
        mTrans.pointValuesToPixel(pts);
        mZeroLinePaint.setColor(mYAxis.getGridColor());
        mZeroLinePaint.setStrokeWidth(mYAxis.getGridLineWidth());
        c.drawLine(mViewPortHandler.contentLeft(), pts[1], mViewPortHandler.contentRight(), pts[1], mZeroLinePaint);
    }

    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) {
            return;
        }
        mAxisLinePaint.setColor(mYAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mYAxis.getAxisLineWidth());
        float x = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT
                ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }

    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
            return;
        }
        applyLabelPaint();
        float[] positions = getTransformedPositions();
        float xOffset = Utils.convertDpToPixel(5f);
        boolean left = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
        mAxisLabelPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? mViewPortHandler.contentLeft() - xOffset : mViewPortHandler.contentRight() + xOffset;
        float yOffset = Utils.calcTextHeight(mAxisLabelPaint) / 3f;
        for (int i = 0; i < positions.length; i += 2) {
            String text = mYAxis.getValueFormatter().getFormattedValue(mYAxis.mEntries[i / 2], mYAxis);
            c.drawText(text, x, positions[i + 1] + yOffset, mAxisLabelPaint);
        }
    }

    /** Widest label, for the chart's offsets. */
    public float getRequiredWidth() {
        applyLabelPaint();
        float max = 0;
        for (int i = 0; i < mYAxis.mEntryCount; i++) {
            String text = mYAxis.getValueFormatter().getFormattedValue(mYAxis.mEntries[i], mYAxis);
            max = Math.max(max, Utils.calcTextWidth(mAxisLabelPaint, text));
        }
        return max;
    }

    public void renderLimitLines(Canvas c) {
        for (LimitLine l : mYAxis.getLimitLines()) {
            if (!l.isEnabled()) {
                continue;
            }
            float[] pts = new float[]{0f, l.getLimit()};
            mTrans.pointValuesToPixel(pts);
            int save = c.save();
            c.clipRect(mViewPortHandler.getContentRect().left, mViewPortHandler.getContentRect().top - l.getLineWidth(),
                    mViewPortHandler.getContentRect().right, mViewPortHandler.getContentRect().bottom + l.getLineWidth());
            mLimitLinePaint.setStyle(Paint.Style.STROKE);
            mLimitLinePaint.setColor(l.getLineColor());
            mLimitLinePaint.setStrokeWidth(Utils.convertDpToPixel(l.getLineWidth()));
            mLimitLinePaint.setPathEffect(l.getDashPathEffect());
            Path path = new Path();
            path.moveTo(mViewPortHandler.contentLeft(), pts[1]);
            path.lineTo(mViewPortHandler.contentRight(), pts[1]);
            c.drawPath(path, mLimitLinePaint);
            c.restoreToCount(save);

            String label = l.getLabel();
            if (label != null && !label.isEmpty()) {
                Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                textPaint.setColor(l.getTextColor());
                textPaint.setTextSize(Utils.convertDpToPixel(l.getTextSize()));
                float xOffset = Utils.convertDpToPixel(4f);
                float textHeight = Utils.calcTextHeight(textPaint);
                boolean right = l.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP
                        || l.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_BOTTOM;
                boolean top = l.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP
                        || l.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_TOP;
                textPaint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float x = right ? mViewPortHandler.contentRight() - xOffset : mViewPortHandler.contentLeft() + xOffset;
                float y = top ? pts[1] - xOffset : pts[1] + textHeight;
                c.drawText(label, x, y, textPaint);
            }
        }
    }
}
