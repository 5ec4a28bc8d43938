/*
 * Search screen for SMARTTHERMO built on BindSearchDeviceActivity, which supplies bleDevice,
 * scanHandler and scanRunnable. It overrides the base's showBinding, showBindSuc and fail hooks to
 * switch between a Lottie loading view and a success view. On success it waits 2 seconds, opens
 * GuideEarmoActivity unless the guide preference says the guide was already shown, then finishes.
 * On failure it stops scanning, destroys the device and opens BindNoDeviceEarmoActivity for a
 * result. Leaving by the back arrow or the back key tears down BLE only when no device is
 * connected.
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
import com.bm.android.smarthermo.view.activity.settings.guide.GuideEarmoActivity;
import com.orhanobut.logger.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BindSearchDeviceEarmoActivity extends BindSearchDeviceActivity {
    /**
     * Request code sent with BindNoDeviceEarmoActivity; its result comes back under this code.
     */
    public static final int DEVICE_SEARCH_RESULT = 456;
    private LottieAnimationView deviceBindLoading;
    private LottieAnimationView deviceBindOk;
    private ViewGroup bindDeviceBindingContainer;
    private ViewGroup bindDeviceOkContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_search_device);
        // The device type is set before initBind so that binding targets SMARTTHERMO. initView
        // must also run before initBind, because the show hooks use the views it looks up.
        setDeviceType(DeviceType.SMARTTHERMO);
        initView();
        initBind();
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A connected device is kept. Only an unconnected one has its pending scan
                // removed, its animation stopped and the device destroyed.
                if(!bleDevice.isConnected()){
                    scanHandler.removeCallbacks(scanRunnable);
                    deviceBindLoading.cancelAnimation();
                    bleDevice.destroy();
                }
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        deviceBindLoading = (LottieAnimationView) findViewById(R.id.deviceBindLoading);
        bindDeviceBindingContainer = (ViewGroup) findViewById(R.id.bindDeviceBindingContainer);
        bindDeviceOkContainer = (ViewGroup) findViewById(R.id.bindDeviceOkContainer);
        deviceBindOk = (LottieAnimationView) findViewById(R.id.deviceBindOk);
    }

    @Override
    protected void showBinding() {
        // Resets both animations and both containers first, so only the loading state is visible.
        hideAll();
        bindDeviceBindingContainer.setVisibility(View.VISIBLE);
        deviceBindLoading.setVisibility(View.VISIBLE);
        deviceBindLoading.playAnimation();
    }

    @Override
    protected void showBindSuc() {
        // The loading animation is stopped and hidden before the success animation plays in its
        // place.
        deviceBindLoading.cancelAnimation();
        deviceBindLoading.setVisibility(View.GONE);
        deviceBindOk.setVisibility(View.VISIBLE);
        deviceBindOk.playAnimation();
        bindDeviceBindingContainer.setVisibility(View.GONE);
        bindDeviceOkContainer.setVisibility(View.VISIBLE);
        // The 2000 ms delay lets the success animation play before bindSuccess leaves the screen.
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
        // The guide opens only while the preference reads false, and a missing value counts as
        // false. This file reads the flag but never writes it.
        if(!isGuideShowed(context)){
            Intent intent = new Intent(context, GuideEarmoActivity.class);
            intent.putExtra("EARMO_SHOW_BACK", false);
            context.startActivity(intent);
        }
        finish();

    }

    private boolean isGuideShowed(Context context) {
        // The preference file and the key share the name EARMO_GUIDE_SHOWED, and the default of
        // false makes the guide appear on first bind.
        SharedPreferences sharedPreferences = context.getSharedPreferences("EARMO_GUIDE_SHOWED", Context.MODE_PRIVATE);
        boolean showed = sharedPreferences.getBoolean("EARMO_GUIDE_SHOWED", false);
        return showed;
    }

    @Override
    protected void fail() {
        Logger.i("ble bind failed！！！");
        // The scan retry is cancelled and the device destroyed before the no-device screen opens,
        // so no stale scan runs behind it.
        scanHandler.removeCallbacks(scanRunnable);
        deviceBindLoading.cancelAnimation();
        bindDeviceBindingContainer.setVisibility(View.GONE);
        bleDevice.destroy();
        startActivityForResult(new Intent(this, BindNoDeviceEarmoActivity.class), DEVICE_SEARCH_RESULT);
    }

    @Override
    public void onBackPressed() {
        // Same teardown as the back arrow: a connected device is left alone, and any other device
        // stops scanning and is destroyed.
        if(!bleDevice.isConnected()){
            scanHandler.removeCallbacks(scanRunnable);
            deviceBindLoading.cancelAnimation();
            bleDevice.destroy();
        }
        super.onBackPressed();
    }

}
