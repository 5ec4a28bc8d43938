/*
 * Draws the y-axis grid but leaves out the line at the first transformed position, then draws the
 * zero line if it is enabled.
 */
package com.bm.android.smarthermo.view.widgets.chart.temp;

import android.graphics.Canvas;
import android.graphics.Path;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class TempYAxisRenderer extends YAxisRenderer {

    public TempYAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    /**
     * When the axis is disabled nothing is drawn, the zero line included.
     */
    @Override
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

            // draw the grid, skipping the first line
            for (int i = 0; i < positions.length; i += 2) {

                // Pair index 0 is the first transformed position, so its line is skipped. Each
                // later path is drawn and then reset at once, so lines do not pile up in one path.
                if (i != 0) {
                    c.drawPath(linePath(gridLinePath, i, positions), mGridPaint);
                    gridLinePath.reset();
                }
            }

            c.restoreToCount(clipRestoreCount);
        }

        // The zero line is drawn after the clip is restored, so the grid clipping rectangle does
        // not limit it.
        if (mYAxis.isDrawZeroLineEnabled()) {
            drawZeroLine(c);
        }
    }
}
