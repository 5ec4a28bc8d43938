/*
 * Builds a growth record label by inflating label_height_weight into this RecordBaseLabel. It
 * exposes the height, weight and head sections, their value and unit text views, and a tips area
 * as public fields for callers to fill and show or hide.
 */
package com.bm.android.smarthermo.view.widgets.labels.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.android.smarthermo.R;

public class HeightLabel extends RecordBaseLabel {

    public ViewGroup heightLayout, headLayout, weightLayout, tipsLayout;

    public TextView weightTv, heightTv, headTv, weightUnit, heightUnit, headUnit;
    public TextView tipsContent;

    public HeightLabel(Context context) {
        super(context);
        init();
    }

    private void init() {
        // This runs from the constructor after super, so getContext is already set; a missing id
        // leaves its field null rather than failing here.
        LayoutInflater.from(getContext()).inflate(R.layout.label_height_weight, this);
        heightLayout = (ViewGroup) findViewById(R.id.height_layout);
        weightLayout = (ViewGroup) findViewById(R.id.weight_layout);
        headLayout = (ViewGroup) findViewById(R.id.head_layout);

        weightUnit = (TextView) findViewById(R.id.weight_unit);
        heightUnit = (TextView) findViewById(R.id.height_unit);
        headUnit = (TextView) findViewById(R.id.head_unit);

        weightTv = (TextView) findViewById(R.id.weight);
        heightTv = (TextView) findViewById(R.id.height);
        headTv = (TextView) findViewById(R.id.head);

        tipsLayout = (ViewGroup) findViewById(R.id.tips_layout);
        tipsContent = (TextView) findViewById(R.id.tips_content);

    }

}
