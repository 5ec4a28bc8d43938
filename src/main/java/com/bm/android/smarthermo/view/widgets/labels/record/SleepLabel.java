/*
 * Builds a sleep record label from label_sleep, exposing the bed, wake and total sections with
 * their time texts. At construction it keeps only one of two alternative duration strings, chosen
 * by a language check.
 */
package com.bm.android.smarthermo.view.widgets.labels.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.basic.controller.LanguageManager;
import com.bm.android.smarthermo.R;

public class SleepLabel extends RecordBaseLabel {

    public ViewGroup bedLayout, wakeLayout, totalLayout;
    public TextView sleepTime, getUpTime, totalText;

    public SleepLabel(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.label_sleep, this);
        bedLayout = (ViewGroup) findViewById(R.id.bed_layout);
        wakeLayout = (ViewGroup) findViewById(R.id.wake_layout);
        totalLayout = (ViewGroup) findViewById(R.id.total_layout);
        sleepTime = (TextView) findViewById(R.id.sleep_time);
        getUpTime = (TextView) findViewById(R.id.getup_time);
        totalText = (TextView) findViewById(R.id.sleep_total);
        View hoursSleep = findViewById(R.id.sleep_str_1);
        View hrSleep = findViewById(R.id.sleep_str_2);
        // When LanguageManager reports Turkish for this context, sleep_str_1 is hidden, otherwise
        // sleep_str_2 is. Both views must exist in the layout, since neither lookup is
        // null-checked before setVisibility.
        if (LanguageManager.getInstance().isTurkish(getContext())) {
            hoursSleep.setVisibility(View.GONE);
        } else {
            hrSleep.setVisibility(View.GONE);
        }
    }

}
