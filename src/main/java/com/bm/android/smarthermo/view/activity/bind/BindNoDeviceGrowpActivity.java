/*
 * Shown when the GROWP search found no device, using the weight variant of the layout. Retry
 * starts a BLE scan on the GROWP device from BelvatixBLE and then finishes with RESULT_OK. The
 * back arrow finishes with no result set, so the caller sees the default RESULT_CANCELED. The
 * retry tap is guarded against fast double clicks, and both buttons report to the analytics
 * helper.
 */
package com.bm.android.smarthermo.view.activity.bind;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.belvatix.be.model.DeviceType;

import com.basic.util.CommonUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.thermometer.ble.BelvatixBLE;
import com.bm.android.thermometer.ble.exceptions.NoDeviceExistException;
import com.bm.android.thermometer.ble.exceptions.NoPermissionException;
import com.bm.android.thermometer.ble.exceptions.NotEnableBleException;
import com.bm.android.thermometer.ble.exceptions.NotSupportBleException;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BindNoDeviceGrowpActivity extends SmarthermoBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_no_device_weight);
        // Finishing from the back arrow returns no explicit result to the caller.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TextView retry = (TextView) findViewById(R.id.retry);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Repeat taps inside the fast-click window are tracked, then dropped before any
                // scan starts.
                if (CommonUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                try {
                    // A scan on the GROWP device is started before the screen closes.
                    BelvatixBLE.getInstance().getBleDevice(DeviceType.GROWP).scan();
                } catch (NoDeviceExistException e) {
                    // All four exceptions are only printed; the retry result is sent whether or
                    // not the scan started.
                    e.printStackTrace();
                } catch (NotSupportBleException e) {
                    e.printStackTrace();
                } catch (NoPermissionException e) {
                    e.printStackTrace();
                } catch (NotEnableBleException e) {
                    e.printStackTrace();
                }
                retry();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void retry() {
        // RESULT_OK marks a retry, as opposed to the cancelled result left by the back arrow.
        setResult(Activity.RESULT_OK);
        finish();
    }


}
