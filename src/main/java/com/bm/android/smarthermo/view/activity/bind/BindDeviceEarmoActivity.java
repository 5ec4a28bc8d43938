/*
 * Prompt screen offering to bind a SMARTTHERMO device. "Bind now" asks BelvatixBLE for the device
 * of that type and then opens BindGuideEarmoActivity, closing this screen whatever the lookup
 * threw. "Decide later" acts like the back key. Clicks pass through CommonUtil.isFastDoubleClick
 * so rapid repeats are dropped, and every click path reports to the analytics helper.
 * handleMessage, from BelvatixHandlerInterface, closes the screen on any message.
 */
package com.bm.android.smarthermo.view.activity.bind;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.belvatix.be.model.DeviceType;

import com.basic.thread.BelvatixHandlerInterface;
import com.basic.util.CommonUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.control.LocationController;
import com.bm.android.smarthermo.utils.WebViewUtil;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.thermometer.ble.BelvatixBLE;
import com.bm.android.thermometer.ble.exceptions.NoDeviceExistException;
import com.bm.android.thermometer.ble.exceptions.NotSupportBleException;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BindDeviceEarmoActivity extends SmarthermoBaseActivity implements
        View.OnClickListener, BelvatixHandlerInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        // The back arrow closes the screen without starting any binding.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        final Button bindDeviceNow = (Button) findViewById(R.id.bindingDeviceNow);
        final TextView decideLater = (TextView) findViewById(R.id.decideLater);
        bindDeviceNow.setOnClickListener(this);
        decideLater.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A rapid second tap does nothing but is still tracked before returning.
        if (CommonUtil.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int id = v.getId();
        if (id == R.id.bindingDeviceNow) {
            bindDevice();
        } else if (id == R.id.decideLater) {
            clickDecideLater();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void clickDecideLater() {
        onBackPressed();
    }

    /**
     * 绑定设备
     */
    private void bindDevice() {
        try {
            // The returned device is not kept here; only the exceptions thrown decide whether the
            // user is warned.
            BelvatixBLE.getInstance().getBleDevice(DeviceType.SMARTTHERMO);
        } catch (NoDeviceExistException e) {
            // A missing device is only logged, and the guide screen still opens.
            e.printStackTrace();
        } catch (NotSupportBleException e) {
            // Without BLE 4 support a short toast is shown, yet the guide screen still opens just
            // after it.
            Toast.makeText(this, R.string.remind_not_support_ble_4, Toast.LENGTH_SHORT).show();
        }
        startActivity(new Intent(this, BindGuideEarmoActivity.class));
        finish();
    }

    /**
     * 购买地址
     */
    private void startWebPage() {
        // The shop URL is picked by LocationController from the current location and opened in the
        // in-app web view under the buy title.
        String url = LocationController.getInstance().getLocationShopUrl(context);
        WebViewUtil.gotoWebView(context, getString(R.string.buy_femometer_web_title), url);
    }

    @Override
    public void handleMessage(Message msg) {
        // Any message from the handler interface closes this screen.
        finish();
    }
}
