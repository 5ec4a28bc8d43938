/*
 * Shows a screen with two tappable entries, each opening its own step-by-step guide activity
 * (GuideEarmoActivity or GuideGrowpActivity). Both launches set that guide's show-back extra to
 * true, so a guide opened from here shows its back icon and honours the back key.
 */
package com.bm.android.smarthermo.view.activity.settings.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 说明使用
 */

public class GuideChooseDeviceActivity extends SmarthermoBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide_choose_device);

        initView();
    }

    private void initView() {
        ToolbarUtils.setTitle(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.common_tutorial));

        // The activity itself listens to both entries, and onClick tells them apart by view id.
        findViewById(R.id.earmo_layout).setOnClickListener(this);
        findViewById(R.id.growp_layout).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.earmo_layout:
                intent = new Intent(context, GuideEarmoActivity.class);
                // Without this extra the guide hides its back icon and ignores the back key, which
                // leaves its last step as the only way out.
                intent.putExtra(GuideEarmoActivity.EARMO_SHOW_BACK, true);
                startActivity(intent);
                break;
            case R.id.growp_layout:
                intent = new Intent(context, GuideGrowpActivity.class);
                intent.putExtra(GuideGrowpActivity.GROWP_SHOW_BACK, true);
                startActivity(intent);
                break;
        }
        // Runs after the switch on every click, including for ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
