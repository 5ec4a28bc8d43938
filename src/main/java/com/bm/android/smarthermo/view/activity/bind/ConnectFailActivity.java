/*
 * Shows a connection-failed screen whose retry button sets RESULT_OK and closes it, so a caller
 * that started it for a result can try again; leaving by back returns Android's default canceled
 * result.
 */
package com.bm.android.smarthermo.view.activity.bind;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.basic.util.CommonUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ConnectFailActivity extends SmarthermoBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_no_device);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ToolbarUtils.setTitle(this, toolbar, getString(R.string.remind_connection_failed));

        TextView retry = findViewById(R.id.retry);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A tap that isFastDoubleClick flags is ignored, though it is still recorded for
                // analytics before returning, so a quick second tap does not run retry() again.
                if (CommonUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                retry();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void retry() {
        // RESULT_OK has to be set before finish() so that the caller receives it.
        setResult(RESULT_OK);
        finish();
    }

}
