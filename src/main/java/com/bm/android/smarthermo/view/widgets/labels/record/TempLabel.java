/*
 * Builds a temperature record label from label_home_temperature, exposing the reading, its unit,
 * level, curve text and tips area as public fields for callers to fill.
 */
package com.bm.android.smarthermo.view.widgets.labels.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.android.smarthermo.R;

public class TempLabel extends RecordBaseLabel {


    /**
     * All five are TextViews, including tempCurve, so the temp_curve view in the layout must be a
     * TextView or the cast in init throws.
     */
    public TextView temperature, unit, level, tipsContent, tempCurve;
    public ViewGroup tipsLayout;

    public TempLabel(Context context) {
        super(context);
        init();
    }


    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.label_home_temperature, this);
        temperature = (TextView) findViewById(R.id.temperature);
        unit = (TextView) findViewById(R.id.temperature_unit);
        level = (TextView) findViewById(R.id.temperature_level);
        tipsLayout = (ViewGroup) findViewById(R.id.tips_layout);
        tipsContent = (TextView) findViewById(R.id.tips_content);
        tempCurve = (TextView) findViewById(R.id.temp_curve);
    }
}
