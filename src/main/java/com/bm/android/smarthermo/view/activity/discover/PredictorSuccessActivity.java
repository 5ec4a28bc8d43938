/*
 * Shows the predicted height received in the "value" float extra, together with the current
 * height-unit label under the shared predictor title.
 */
package com.bm.android.smarthermo.view.activity.discover;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.UnitConfig;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;

public class PredictorSuccessActivity extends SmarthermoBaseActivity {

    public static final String VALUE = "value";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_predictor_success);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ToolbarUtils.setTitle(this, toolbar, getString(R.string.height_predictor));

        // Falls back to 0 when the extra is missing, so 0.0 is displayed.
        float value = getIntent().getFloatExtra(VALUE, 0);
        ((TextView) findViewById(R.id.value)).setText(String.valueOf(value));
        ((TextView) findViewById(R.id.unit)).setText(UnitConfig.getInstance().getHeightString());
    }
}
