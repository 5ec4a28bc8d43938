/*
 * Shows one tip card from a LabelVacModel and opens a web page when it is tapped. init inflates
 * the label_vac layout and keeps the title, subtitle and timestamp views. setData fills those
 * views and installs a click listener that calls WebViewUtil. onTouchEvent dims the card while a
 * finger is down, as press feedback.
 */
package com.bm.android.smarthermo.view.widgets.labels;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.model.LabelVacModel;
import com.bm.android.smarthermo.utils.TimeFormatUtil;
import com.bm.android.smarthermo.utils.WebViewUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VacLabel extends RelativeLayout {
    private TextView title;
    private TextView subTitle;
    private TextView timestamp;

    public VacLabel(Context context) {
        super(context);
        init();
    }

    public VacLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VacLabel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(getContext()).inflate(R.layout.label_vac, this);

        title = findViewById(R.id.title);
        subTitle = findViewById(R.id.sub_title);
        timestamp = findViewById(R.id.timestamp);
    }

    public void setData(final LabelVacModel model) {
        // The card text comes from getVacTips, while the page opened on tap uses the model's own
        // getTitle and getUrl.
        title.setText(model.getVacTips().getTitle());
        subTitle.setText(model.getVacTips().getSubTitle());

        timestamp.setText(TimeFormatUtil.formatTime(model.getOrdTime()));

        // Each setData call replaces the listener, so a reused card opens the page of the latest
        // model.
        setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                WebViewUtil.gotoWebView(getContext(), model.getTitle(), model.getUrl());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Alpha drops to 0.6 on press and returns to 1 on release or cancel. Handling cancel keeps
        // the card from staying dimmed when a parent takes over the gesture, as during a scroll.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.setAlpha(0.6f);
                break;
            case MotionEvent.ACTION_UP:
                this.setAlpha(1);
                break;
            case MotionEvent.ACTION_CANCEL:
                this.setAlpha(1);
                break;
        }
        // The event still goes to RelativeLayout, which fires the click listener from setData on
        // release.
        return super.onTouchEvent(event);
    }
}
