package com.bm.android.smarthermo.view.widgets.chart.temp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Temperature line chart: x in hours from startTime, grid lines and labels every getScaleTimes()
 * hours (TempXAxisRenderer), the first y grid line left out (TempYAxisRenderer), and each
 * segment's fill drawn from TempLineDataSet.getFillDrawables().
 */
public class TempLineChart extends LineChart {

    private int startTime;
    private int endTime;
    private int totalLabel;
    private int scaleTimes = 1;

    public TempLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        setXAxisRenderer(new TempXAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer, this));
        setRendererLeftYAxis(new TempYAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer));
        mRenderer = new TempLineChartRenderer(mViewPortHandler, mLeftAxisTransformer);
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setTotalLabel(int totalLabel) {
        this.totalLabel = totalLabel;
    }

    /**
     * The largest zoom: at maxScaleX the visible width is the x range divided by maxScaleX.
     */
    public void setScaleMax(float maxScaleX, float maxScaleY) {
        mViewPortHandler.setMaximumScaleX(maxScaleX);
        mViewPortHandler.setMaximumScaleY(maxScaleY);
    }

    public void setScaleTimes(int scaleTimes) {
        this.scaleTimes = scaleTimes;
    }

    public int getScaleTimes() {
        return scaleTimes;
    }

    /**
     * Fills a segment with its drawable from TempLineDataSet, clipped to the area under it;
     * other sets keep the plain fill.
     */
    private static class TempLineChartRenderer extends LineChartRenderer {

        TempLineChartRenderer(ViewPortHandler viewPortHandler, Transformer trans) {
            super(viewPortHandler, trans);
        }

        @Override
        protected void drawFilledPath(Canvas c, Path filledPath, LineDataSet set, int segment) {
            List<Drawable> drawables = set instanceof TempLineDataSet ? ((TempLineDataSet) set).getFillDrawables() : null;
            if (drawables == null || segment >= drawables.size()) {
                super.drawFilledPath(c, filledPath, set, segment);
                return;
            }
            Drawable drawable = drawables.get(segment);
            int save = c.save();
            c.clipPath(filledPath);
            drawable.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                    (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
            drawable.draw(c);
            c.restoreToCount(save);
        }
    }
}
