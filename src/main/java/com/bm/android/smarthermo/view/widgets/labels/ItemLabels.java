/*
 * Groups label views under one day heading: addLabels replaces the contents of the labels
 * container and sets the heading from a timestamp, and showDayView shows or hides that heading.
 */
package com.bm.android.smarthermo.view.widgets.labels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.utils.TimeFormatUtil;

import java.util.List;

public class ItemLabels extends FrameLayout {
    private TextView day;

    public ItemLabels(Context context) {
        super(context);
        init();
    }

    public ItemLabels(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemLabels(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        setLayoutParams(new LayoutParams(-1, -2));
        LayoutInflater.from(getContext()).inflate(R.layout.item_labels, this);
        day = (TextView) findViewById(R.id.day);
    }

    public void addLabels(List<View> views, int timestamp) {
        LinearLayout layout = (LinearLayout) findViewById(R.id.labels);
        // Clearing first lets the same item be refilled; each passed view must have no parent yet,
        // or addView throws.
        layout.removeAllViews();
        for (View view : views) {
            layout.addView(view);
        }
        day.setText(TimeFormatUtil.formatHomeDay(getContext(), timestamp));
    }

    public void showDayView(boolean show) {
        if (show) {
            day.setVisibility(VISIBLE);
        } else {
            day.setVisibility(GONE);
        }
    }
}
