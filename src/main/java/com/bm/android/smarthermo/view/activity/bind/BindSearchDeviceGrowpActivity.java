/*
 * Drives the pairing screen for the GROWP device type on top of the shared search-and-bind flow in
 * BindSearchDeviceActivity. onCreate sets the layout and device type before calling initBind,
 * because initBind reads deviceType and calls the display hooks, and those hooks need the views
 * found in initView. The overridden hooks switch between a looping binding animation and a success
 * animation. On success it waits two seconds and may then open a guide screen. On failure it tears
 * down the BLE device and opens a no-device screen for a result, which the base class handles.
 */
package com.bm.android.smarthermo.view.activity.bind;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import cn.belvatix.be.model.DeviceType;

import com.airbnb.lottie.LottieAnimationView;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.view.activity.bind.base.BindSearchDeviceActivity;
import com.bm.android.smarthermo.view.activity.settings.guide.GuideGrowpActivity;
import com.orhanobut.logger.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Growp设备配对
 */

public class BindSearchDeviceGrowpActivity extends BindSearchDeviceActivity {
    /**
     * Has the same value as the base class constant, so the request code sent in fail() matches
     * the check in the inherited onActivityResult.
     */
    public static final int DEVICE_SEARCH_RESULT = 456;
    private ViewGroup bindDeviceBindingContainer;
    private ViewGroup bindDeviceOkContainer;
    private LottieAnimationView deviceBindLoading;
    private LottieAnimationView deviceBindOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_search_device_weight);
        setDeviceType(DeviceType.GROWP);
        initView();
        initBind();
    }

    private void initView() {
        View back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The scan is torn down only while no device is connected; a connected device is
                // left as it is when the screen closes.
                if (!bleDevice.isConnected()) {
                    scanHandler.removeCallbacks(scanRunnable);
                    deviceBindLoading.cancelAnimation();
                    bleDevice.destroy();
                }
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        deviceBindLoading = findViewById(R.id.deviceBindLoading);
        bindDeviceBindingContainer = findViewById(R.id.bindDeviceBindingContainer);
        bindDeviceOkContainer = findViewById(R.id.bindDeviceOkContainer);
        deviceBindOk = findViewById(R.id.deviceBindOk);
    }

    @Override
    protected void showBinding() {
        // Clears whichever state was showing before, so the binding view can be shown again after
        // a retry.
        hideAll();
        bindDeviceBindingContainer.setVisibility(View.VISIBLE);
        deviceBindLoading.setVisibility(View.VISIBLE);
        deviceBindLoading.playAnimation();
    }

    @Override
    protected void showBindSuc() {
        deviceBindLoading.cancelAnimation();
        deviceBindLoading.setVisibility(View.GONE);

        deviceBindOk.setVisibility(View.VISIBLE);
        deviceBindOk.playAnimation();

        bindDeviceBindingContainer.setVisibility(View.GONE);
        bindDeviceOkContainer.setVisibility(View.VISIBLE);

        // The delay lets the success animation play for two seconds before bindSuccess finishes
        // this screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bindSuccess();
            }
        }, 2000);
    }

    private void hideAll() {
        deviceBindLoading.cancelAnimation();
        deviceBindOk.cancelAnimation();

        deviceBindLoading.setVisibility(View.GONE);
        deviceBindOk.setVisibility(View.GONE);

        bindDeviceBindingContainer.setVisibility(View.GONE);
        bindDeviceOkContainer.setVisibility(View.GONE);
    }

    protected void bindSuccess() {
        // The guide opens only while the stored flag is false; this class never writes the flag.
        if (!isGuideShowed(context)) {
            Intent intent = new Intent(context, GuideGrowpActivity.class);
            intent.putExtra("GROWP_SHOW_BACK", false);
            context.startActivity(intent);
        }
        finish();
    }

    private boolean isGuideShowed(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("GROWP_GUIDE_SHOWED", Context.MODE_PRIVATE);
        return preferences.getBoolean("GROWP_GUIDE_SHOWED", false);
    }

    @Override
    protected void fail() {
        Logger.i("ble bind failed！！！");
        // Stops the pending timeout so it cannot reach timeout() and call fail() a second time
        // while the no-device screen is up.
        scanHandler.removeCallbacks(scanRunnable);
        deviceBindLoading.cancelAnimation();
        bindDeviceBindingContainer.setVisibility(View.GONE);
        bleDevice.destroy();
        // in case of scan fail when bind
        Intent intent = new Intent(BindSearchDeviceGrowpActivity.this, BindNoDeviceGrowpActivity.class);
        // The result comes back through the inherited onActivityResult: RESULT_OK shows the
        // binding view and scans again, and any other result finishes this screen.
        startActivityForResult(intent, DEVICE_SEARCH_RESULT);
    }

    @Override
    public void onBackPressed() {
        if (!bleDevice.isConnected()) {
            scanHandler.removeCallbacks(scanRunnable);
            deviceBindLoading.cancelAnimation();
            bleDevice.destroy();
        }
        super.onBackPressed();
    }
}
