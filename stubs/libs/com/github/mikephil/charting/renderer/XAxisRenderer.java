/*
 * Stand-in for com.github.mikephil.charting.renderer.XAxisRenderer (MPAndroidChart, not served by
 * a package registry): draws the x axis line, its vertical grid lines and its labels below
 * (BOTTOM) or above the content area.
 */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Renders the x axis: entry values go through the Transformer to pixels, giving vertical grid
 * lines, one axis line and labels from the axis's value formatter, each skipped when the axis or
 * that part is disabled. Unlike MPAndroidChart, which also handles the inside and both-sided
 * positions, this stub puts the line and labels at the top only for TOP and at the bottom for
 * every other position. It also uses a fixed 4 dp label gap instead of the axis's y offset, and
 * sets no dash effect on the axis line.
 */
public class XAxisRenderer extends AxisRenderer {
    protected XAxis mXAxis;
    protected float[] mRenderGridLinesBuffer = new float[2];
    protected Path mRenderGridLinesPath = new Path();
    protected RectF mGridClippingRect = new RectF();

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans, xAxis);
        mXAxis = xAxis;
        mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
    }

    public RectF getGridClippingRect() {
        mGridClippingRect.set(mViewPortHandler.getContentRect());
        mGridClippingRect.inset(-mAxis.getGridLineWidth(), 0f);
        return mGridClippingRect;
    }

    protected void setupGridPaint() {
        mGridPaint.setColor(mXAxis.getGridColor());
        mGridPaint.setStrokeWidth(mXAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mXAxis.getGridDashPathEffect());
    }

    public void renderGridLines(Canvas c) {
        if (!mXAxis.isDrawGridLinesEnabled() || !mXAxis.isEnabled()) {
            return;
        }
        int clipRestoreCount = c.save();
        c.clipRect(getGridClippingRect());
        if (mRenderGridLinesBuffer.length != mAxis.mEntryCount * 2) {
            mRenderGridLinesBuffer = new float[mXAxis.mEntryCount * 2];
        }
        float[] positions = mRenderGridLinesBuffer;
        for (int i = 0; i < positions.length; i += 2) {
            positions[i] = mXAxis.mEntries[i / 2];
            positions[i + 1] = mXAxis.mEntries[i / 2];
        }
        mTrans.pointValuesToPixel(positions);
        setupGridPaint();
        Path gridLinePath = mRenderGridLinesPath;
        gridLinePath.reset();
        for (int i = 0; i < positions.length; i += 2) {
            drawGridLine(c, positions[i], positions[i + 1], gridLinePath);
        }
        c.restoreToCount(clipRestoreCount);
    }

    protected void drawGridLine(Canvas c, float x, float y, Path gridLinePath) {
        gridLinePath.moveTo(x, mViewPortHandler.contentBottom());
        gridLinePath.lineTo(x, mViewPortHandler.contentTop());
        c.drawPath(gridLinePath, mGridPaint);
        gridLinePath.reset();
    }

    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isDrawAxisLineEnabled() || !mXAxis.isEnabled()) {
            return;
        }
        mAxisLinePaint.setColor(mXAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mXAxis.getAxisLineWidth());
        float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP
                ? mViewPortHandler.contentTop() : mViewPortHandler.contentBottom();
        c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mAxisLinePaint);
    }

    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        applyLabelPaint();
        float yOffset = Utils.convertDpToPixel(4f);
        if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
            drawLabels(c, mViewPortHandler.contentTop() - yOffset, new MPPointF(0.5f, 1f));
        } else {
            drawLabels(c, mViewPortHandler.contentBottom() + yOffset, new MPPointF(0.5f, 0f));
        }
    }

    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        float[] positions = new float[mXAxis.mEntryCount * 2];
        for (int i = 0; i < positions.length; i += 2) {
            positions[i] = mXAxis.mEntries[i / 2];
        }
        mTrans.pointValuesToPixel(positions);
        for (int i = 0; i < positions.length; i += 2) {
            float x = positions[i];
            if (mViewPortHandler.isInBoundsX(x)) {
                String label = mXAxis.getValueFormatter().getFormattedValue(mXAxis.mEntries[i / 2], mXAxis);
                if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                    float width = Utils.calcTextWidth(mAxisLabelPaint, label);
                    if (i == positions.length - 2 && mXAxis.mEntryCount > 1) {
                        if (x + width / 2 > mViewPortHandler.getChartWidth()) {
                            x -= width / 2;
                        }
                    } else if (i == 0) {
                        x += width / 2;
                    }
                }
                drawLabel(c, label, x, pos, anchor, mXAxis.getLabelRotationAngle());
            }
        }
    }

    /** Draws the text so that the anchor point (fractions of its width/height) sits at (x, y). */
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        if (formattedLabel == null || formattedLabel.isEmpty()) {
            return;
        }
        Paint.FontMetrics fm = mAxisLabelPaint.getFontMetrics();
        float width = mAxisLabelPaint.measureText(formattedLabel);
        float height = fm.descent - fm.ascent;
        float drawX = x - width * anchor.x;
        float drawY = y - height * anchor.y - fm.ascent;
        int save = c.save();
        if (angleDegrees != 0f) {
            c.rotate(angleDegrees, x, y);
        }
        c.drawText(formattedLabel, drawX, drawY, mAxisLabelPaint);
        c.restoreToCount(save);
    }
}
