/*
 * Draws x-axis grid lines and labels only at whole multiples of the chart's scaleTimes step that
 * fall inside the visible x range. getDrawPositions builds these positions from tempLineChart's
 * current visible range. renderGridLines and drawLabels each take their own array from it, convert
 * it to pixels in place and draw at the x of each pair.
 */
package com.bm.android.smarthermo.view.widgets.chart.temp;

import android.graphics.Canvas;
import android.graphics.Path;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class TempXAxisRenderer extends XAxisRenderer {

    /**
     * Supplies the visible x range and the step size, both read again on every draw.
     */
    private TempLineChart    tempLineChart;

    public TempXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans, TempLineChart tempLineChart) {
        super(viewPortHandler, xAxis, trans);
        this.tempLineChart = tempLineChart;
    }

    /**
     * Grid lines are clipped to the grid rectangle, and the clip is restored afterwards so the
     * rest of the chart is not limited by it.
     */
    @Override
    public void renderGridLines(Canvas c) {
        if (mXAxis.isDrawGridLinesEnabled() && mXAxis.isEnabled()) {
            int clipRestoreCount = c.save();
            c.clipRect(getGridClippingRect());

            if (mRenderGridLinesBuffer.length != mAxis.mEntryCount * 2) {
                mRenderGridLinesBuffer = new float[mXAxis.mEntryCount * 2];
            }

            setupGridPaint();

            Path gridLinePath = mRenderGridLinesPath;
            gridLinePath.reset();

            float[] positions = getDrawPositions();

            mTrans.pointValuesToPixel(positions);

            for (int i = 0; i < positions.length; i += 2) {
                drawGridLine(c, positions[i], positions[i + 1], gridLinePath);
            }
            c.restoreToCount(clipRestoreCount);
        }
    }

    @Override
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {

        final float labelRotationAngleDegrees = mXAxis.getLabelRotationAngle();

        float[] positions = getDrawPositions();
        // The clone keeps the unconverted x values for the formatter, because pointValuesToPixel
        // overwrites positions in place.
        float[] drawValues = positions.clone();

        mTrans.pointValuesToPixel(positions);

        for (int i = 0; i < positions.length; i += 2) {
            float x = positions[i];

            if (mViewPortHandler.isInBoundsX(x)) {

                String label = mXAxis.getValueFormatter().getFormattedValue(drawValues[i], mXAxis);

                if (mXAxis.isAvoidFirstLastClippingEnabled()) {

                    // Because of the positions.length > 2 test, a lone label is handled by the i
                    // == 0 branch instead and is shifted right.
                    if (i == positions.length - 2 && positions.length > 2) {
                        float width = Utils.calcTextWidth(mAxisLabelPaint, label);

                        // Prevent drawing of right last label
                        if (width > mViewPortHandler.offsetRight() * 2 && x + width > mViewPortHandler.getChartWidth()) {
                            // The last label is pulled left by half its width only when it is
                            // wider than twice the right offset and would also run past the chart
                            // width.
                            x -= width / 2;
                        }
                    } else if (i == 0) {

                        float width = Utils.calcTextWidth(mAxisLabelPaint, label);
                        // Whenever clipping avoidance is on, the first label is pushed right by
                        // half its width.
                        x += width / 2;
                    }
                }

                drawLabel(c, label, x, pos, anchor, labelRotationAngleDegrees);
            }
        }
    }
    
    /**
     * Precondition: getScaleTimes is positive. Example with step 5 and visible x from 3.7 to 25.2:
     * first = 3/5*5+5 = 5, last = 25/5*5 = 25, count = (25-5)/5+1 = 5, giving 5, 10, 15, 20, 25. A
     * lowest x of exactly 10 starts at 15. With x from 6 to 7, count is (5-10)/5+1 = 0 and the
     * array is empty.
     */
    private float[] getDrawPositions() {
    	float [] positions = null;
    	
    	// The cast applies to the x value before the integer division, so the fraction is dropped
    	// first.
    	int firstPosi = (int) tempLineChart.getLowestVisibleX() / tempLineChart.getScaleTimes() * tempLineChart.getScaleTimes() + tempLineChart.getScaleTimes();
    	int lastPosi  = (int) tempLineChart.getHighestVisibleX() / tempLineChart.getScaleTimes() * tempLineChart.getScaleTimes();
    	
    	int positionCount = (lastPosi - firstPosi) / tempLineChart.getScaleTimes() + 1;
    	
    	positions = new float[positionCount * 2];
    	
    	for (int i = 0; i < positions.length; i += 2) {
    		
    		positions[i] = (i / 2 ) * tempLineChart.getScaleTimes() + firstPosi;
    		// The second slot only copies x so the array has the x,y pair layout that
    		// pointValuesToPixel works on. The callers here read the x slot.
    		positions[i + 1] = positions[i];
    	}
    	
    	return positions;
    }
}
