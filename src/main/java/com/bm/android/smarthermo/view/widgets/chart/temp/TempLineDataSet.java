package com.bm.android.smarthermo.view.widgets.chart.temp;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Line data set whose fill is drawn per segment (entry i-1 to entry i) from its own drawable.
 */
public class TempLineDataSet extends LineDataSet {

    private List<Drawable> fillDrawables;

    public TempLineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setFillDrawables(List<Drawable> fillDrawables) {
        this.fillDrawables = fillDrawables;
    }

    public List<Drawable> getFillDrawables() {
        return fillDrawables;
    }
}
