/*
 * Builds a food record label by inflating the label_food layout into this RecordBaseLabel. It
 * keeps the breast, bottle and food sections and their text views in public fields, so callers set
 * their text and visibility directly after construction.
 */
package com.bm.android.smarthermo.view.widgets.labels.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.android.smarthermo.R;

public class FoodLabel extends RecordBaseLabel {

    public LinearLayout breastLayout, contentLayout, bottleLayout;
    public TextView bottleContent, breastContent, foodContent, title;

    public FoodLabel(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Passing this as root attaches the inflated views as children, which the lookups below
        // and the base class's recursive text colouring both rely on.
        LayoutInflater.from(getContext()).inflate(R.layout.label_food, this);
        breastLayout = (LinearLayout) findViewById(R.id.breast_layout);
        bottleLayout = (LinearLayout) findViewById(R.id.bottle_layout);
        bottleContent = (TextView) findViewById(R.id.bottle_content);
        breastContent = (TextView) findViewById(R.id.breast_content);
        contentLayout = (LinearLayout) findViewById(R.id.food_layout);
        foodContent = (TextView) findViewById(R.id.food_content);
        title = (TextView) findViewById(R.id.food_title);

    }

}
