package com.bm.android.smarthermo.view.widgets.chart.growth;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;

/**
 * Growth curve chart; its x axis is drawn by a GrowthXAxisRenderer (labels at the age slots).
 */
public class GrowthLineChart extends LineChart {

    public GrowthLineChart(Context context) {
        super(context);
    }

    public GrowthLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GrowthLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        setXAxisRenderer(new GrowthXAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer));
    }
}
