/*
 * Fills the chart marker for a highlighted point from the entry and the model's x labels, then
 * shifts it to sit centred above the point; until setUnit and setModel are called, the unit is
 * empty and the label blank.
 */
package com.bm.android.smarthermo.view.widgets.chart.growth;

import android.content.Context;
import android.widget.TextView;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.model.growth.GrowthChartModel;
import com.bm.android.smarthermo.model.growth.GrowthEntry;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Marker for a measured growth point: the recorded value with its unit and the age label of its
 * x slot, centred above the point.
 */
public class GrowthMarkerView extends MarkerView {

    private TextView value;
    private TextView label;
    private String unit = "";
    private GrowthChartModel model;

    public GrowthMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        value = (TextView) findViewById(R.id.value);
        label = (TextView) findViewById(R.id.label);
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setModel(GrowthChartModel model) {
        this.model = model;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // A GrowthEntry shows its recorded value rather than the plotted y; with 12.5 and unit
        // "kg" the text is "12.5kg".
        float trueValue = e instanceof GrowthEntry ? ((GrowthEntry) e).getTrueValue() : e.getY();
        value.setText(trueValue + unit);
        int x = (int) e.getX();
        // The x is truncated to an index into the model's labels, so x 3.0 shows labelsX.get(3); a
        // missing model or list, or an index out of range, gives a blank label.
        if (model != null && model.getLabelsX() != null && x >= 0 && x < model.getLabelsX().size()) {
            label.setText(model.getLabelsX().get(x));
        } else {
            label.setText("");
        }
        super.refreshContent(e, highlight);
        // Width is halved with integer division: a 101-pixel marker moves 50 left and its full
        // height up.
        setOffset(new MPPointF(-(getWidth() / 2), -getHeight()));
    }
}
