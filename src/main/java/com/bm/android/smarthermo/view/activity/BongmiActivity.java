/*
 * Shows a page with three buttons, each of which opens a page in EarmoWebViewActivity through
 * WebViewUtil. The download button uses a fixed URL, and the two buy buttons use links read from
 * string resources. Every click handler reports the tap to Sensors Data analytics on each exit
 * path, including the early return taken when a link resource is empty.
 */
package com.bm.android.smarthermo.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.utils.WebViewUtil;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BongmiActivity extends SmarthermoBaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bongmi);
        ToolbarUtils.setTitle(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.common_bongmi));

        findViewById(R.id.download_femometer).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // context is a field inherited from the base activity, used here to start the web
                // view activity.
                WebViewUtil.gotoWebView(context, getResources().getString(R.string.home_download), "https://www.device-maker.example/app/download.html");
                // The tracking call runs after navigation on this path and before each early
                // return on the others, so every tap is recorded exactly once.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.buy_femometer).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                String buyFemometerLink = getResources().getString(R.string.buy_femometer);
                // An empty resource string means there is no buy link. The tap is still tracked,
                // but nothing opens.
                if (TextUtils.isEmpty(buyFemometerLink)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                WebViewUtil.gotoWebView(context, getResources().getString(R.string.femometer), buyFemometerLink);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.buy_nasal).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Same pattern as the buy button above, with its own link resource and page title.
                String buyPartnerProduct = getResources().getString(R.string.buy_nasal);
                if (TextUtils.isEmpty(buyPartnerProduct)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                WebViewUtil.gotoWebView(context, getResources().getString(R.string.nasal), buyPartnerProduct);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Only delegates to the superclass; the page has no state to refresh on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }
}
