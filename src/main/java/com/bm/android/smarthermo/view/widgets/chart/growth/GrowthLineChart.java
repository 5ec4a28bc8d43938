package com.bm.android.smarthermo.view.widgets.chart.growth;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

/**
 * Growth curve chart; its x axis is drawn by a GrowthXAxisRenderer (labels at the age slots).
 */
public class GrowthLineChart extends LineChart {
    public GrowthLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init() {
        super.init();
        setXAxisRenderer(new GrowthXAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer));
    }
}
