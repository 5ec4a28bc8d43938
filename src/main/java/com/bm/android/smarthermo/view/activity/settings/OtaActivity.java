/*
 * Runs a firmware update for one Bluetooth thermometer and shows its progress and outcome.
 * onCreate resolves the device for the requested type and registers bleCallback; start then
 * downloads the firmware and passes the stream to the device's doOta. The device reports back
 * through bleCallback, which routes each status to showProgress, setSuc or setFail. otaStartTime
 * times each attempt so one upgrade record is sent per attempt, and canBack blocks the back key
 * from the start of an attempt until it succeeds or fails. The callback is unregistered in
 * onDestroy.
 */
package com.bm.android.smarthermo.view.activity.settings;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.belvatix.be.model.DeviceType;
import cn.belvatix.be.model.FirmwareInfo;
import cn.belvatix.be.model.device.UpgradeDeviceInfo;

import com.basic.util.CommonUtil;
import com.basic.util.TimeUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.control.EoDeviceManager;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.thermometer.ble.BleCallback;
import com.bm.android.thermometer.ble.BelvatixBLE;
import com.bm.android.thermometer.ble.BelvatixBleDevice;
import com.bm.android.thermometer.ble.exceptions.NoDeviceExistException;
import com.bm.android.thermometer.ble.exceptions.NotSupportBleException;
import com.bm.android.thermometer.business.BelvatixUpgrade;
import com.bm.android.thermometer.device.controller.DeviceManager;
import com.bm.android.thermometer.statistics.BelvatixStatistics;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;
import com.bm.android.thermometer.sys.widgets.loading.LoadingImageViewCoverManual;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.InputStream;

public class OtaActivity extends SmarthermoBaseActivity {
    /**
     * Intent extra key for the DeviceType to update; if the extra is null, deviceType keeps its
     * SMARTTHERMO default.
     */
    public static String DEVICE_TYPE = "DEVICE_TYPE";

    private DeviceType deviceType = DeviceType.SMARTTHERMO;
    private TextView progressText;
    private TextView progressTextPercent;
    private Button retry;
    private ImageView imgSuc;
    private ImageView imgError;
    private ViewGroup otaProgress;
    private TextView txt;
    private LoadingImageViewCoverManual loading;

    /**
     * False while an attempt is running, so onBackPressed refuses to leave; connectEnd sets it
     * back to true after success or failure.
     */
    private boolean canBack;

    private BelvatixBleDevice bleDevice;

    /**
     * Start of the current attempt in epoch milliseconds, or 0 when no attempt is being timed.
     * start sets it only when it is 0, and setSuc and setFail reset it to 0 after sending their
     * record, so every retry is timed from its own start.
     */
    private long otaStartTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ota);
        ToolbarUtils.setTitle(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.earmo_firmware_update));
        DeviceType type = (DeviceType) getIntent().getExtras().get(DEVICE_TYPE);
        if (type != null) {
            this.deviceType = type;
        }
        // If no device exists for the type or Bluetooth LE is unsupported, the screen closes
        // before initView and start run, leaving bleDevice null, which is why onDestroy checks it
        // for null.
        try {
            bleDevice = BelvatixBLE.getInstance().getBleDevice(this.deviceType);
            bleDevice.registerBleCallback(bleCallback);
        } catch (NoDeviceExistException | NotSupportBleException e) {

            finish();
            return;
        }
        initView();
        start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bleDevice != null) {
            bleDevice.unregisterBleCallback(bleCallback);
        }
    }


    private void hideBackButton() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    private void showBackButton() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }


    private void initView() {
        progressText = (TextView) findViewById(R.id.ota_progress_txt);
        progressTextPercent = (TextView) findViewById(R.id.ota_progress_persent);
        imgSuc = (ImageView) findViewById(R.id.ota_img_suc);
        imgError = (ImageView) findViewById(R.id.ota_img_error);
        otaProgress = (ViewGroup) findViewById(R.id.ota_progress);
        txt = (TextView) findViewById(R.id.ota_txt);
        loading = (LoadingImageViewCoverManual) findViewById(R.id.ota_circle_white);
        retry = (Button) findViewById(R.id.retry);
        // The fast-double-click guard stops one tap from starting two downloads and OTA runs; the
        // click is passed to tracking in both branches.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (CommonUtil.isFastDoubleClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                start();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    private void startView() {
        progressText.setVisibility(View.VISIBLE);
        progressText.setText("0");
        retry.setVisibility(View.GONE);
        txt.setVisibility(View.VISIBLE);
        txt.setText(R.string.remind_device_is_updating);
        imgSuc.clearAnimation();
        imgSuc.setVisibility(View.GONE);
        imgError.clearAnimation();
        imgError.setVisibility(View.GONE);
        otaProgress.clearAnimation();
        otaProgress.setVisibility(View.VISIBLE);
    }


    private void start() {
        // An update needs a live connection, so without one the screen shows the connection-failed
        // message and closes instead of downloading.
        if (!bleDevice.isConnected()) {
            Toast.makeText(
                    this,
                    R.string.earmo_connection_fail_content,
                    Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        if (otaStartTime == 0) {
            otaStartTime = System.currentTimeMillis();
        }

        // Resets the views from any earlier failed attempt, then disables back navigation until
        // the attempt ends.
        startView();
        loading.start(90, 0, 0.5f);
        canBack = false;
        FirmwareInfo info = BelvatixUpgrade.getFirmwareInfo(this, UserBusinessManager.getInstance().getUserId(context), this.deviceType);
        // The server callback decides the path: on success data is the firmware InputStream handed
        // to the device, and progress then arrives through bleCallback; on failure setFail runs at
        // once, with no OTA started.
        DeviceManager.getInstance().getFirmwareFromServer(this, info, new com.basic.util.Callback() {

            @Override
            public void doCallback(Boolean su, Object data) {

                if (su) {
                    InputStream ins = (InputStream) data;

                    bleDevice.doOta(ins);
                } else {
                    setFail();
                }
            }
        });
    }

    /**
     * Ignores values of 0 or less, so the text stays at the "0" set by startView until the device
     * reports. START_OTA sends 1 to show that the transfer has begun.
     */
    private void showProgress(int progress) {
        if (progress > 0) {
            progressText.setText(String.valueOf(progress));
            loading.setPercent(progress);
        }
    }

    /**
     * The otaStartTime check makes the upgrade record go out once per attempt. The elapsed
     * milliseconds pass through TimeUtil.getTimestamp and the result is stored as the upgrade
     * time. The firmware version is read from DeviceManager when the record is built.
     */
    private void setSuc() {
        if (otaStartTime > 0) {
            int time = TimeUtil.getTimestamp(System.currentTimeMillis() - otaStartTime);

            String deviceId = EoDeviceManager.getInstance().getAddress(this.deviceType, context);
            UpgradeDeviceInfo deviceInfo = new UpgradeDeviceInfo();
            deviceInfo.setDeviceId(deviceId);
            deviceInfo.setDeviceType(deviceType);
            deviceInfo.setUpgradeTimeSecs(time);
            deviceInfo.setUpgradeSuccess(true);
            deviceInfo.setUpgradedFirmwareVersion(DeviceManager.getInstance().getDeviceFirmwareVersion(context, deviceType));
            DeviceManager.getInstance().upgrade(context, deviceId, deviceInfo);
            otaStartTime = 0;
        }
        txt.setText(R.string.remind_restarting_firmware);

        // Shows the restarting text for 3000 ms before the final success view.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                showSuc();
            }
        }, 3000);
    }

    /**
     * Sends the failed upgrade record the same way setSuc does, then shows the retry button and
     * the error image and re-enables back. If the link is still up, the device is put back into
     * measuring, and the connection-failed toast is shown in every case.
     */
    private void setFail() {

        if (otaStartTime > 0) {
            int time = TimeUtil.getTimestamp(System.currentTimeMillis() - otaStartTime);

            String deviceId = EoDeviceManager.getInstance().getAddress(this.deviceType, context);

            UpgradeDeviceInfo deviceInfo = new UpgradeDeviceInfo();
            deviceInfo.setDeviceId(deviceId);
            deviceInfo.setDeviceType(deviceType);
            deviceInfo.setUpgradeTimeSecs(time);
            deviceInfo.setUpgradeSuccess(false);
            deviceInfo.setUpgradedFirmwareVersion(DeviceManager.getInstance().getDeviceFirmwareVersion(context, deviceType));
            DeviceManager.getInstance().upgrade(context, deviceId, deviceInfo);
            otaStartTime = 0;
        }
        txt.setVisibility(View.GONE);
        retry.setVisibility(View.VISIBLE);
        hideOtaProgress();
        showImg(false);
        connectEnd();
        if (bleDevice.isConnected()) {
            bleDevice.startMeasure();
        }

        Toast.makeText(
                this,
                R.string.earmo_connection_fail_content,
                Toast.LENGTH_LONG).show();
    }

    private void connectEnd() {
        canBack = true;
    }

    private void showSuc() {
        BelvatixStatistics.onEvent("UpgradeFirmware");
        txt.setText(R.string.earmo_firmware_update_succceed);
        txt.setVisibility(View.VISIBLE);
        retry.setVisibility(View.GONE);
        hideOtaProgress();
        showImg(true);
        connectEnd();
    }

    /**
     * fillAfter keeps the group faded to alpha 0 while its visibility stays VISIBLE; startView
     * clears this animation before the next attempt so the group shows again.
     */
    private void hideOtaProgress() {
        AlphaAnimation show = new AlphaAnimation(1.0f, 0.0f);
        show.setDuration(300);
        show.setFillAfter(true);
        otaProgress.startAnimation(show);

    }

    /**
     * Both images are hidden first, so only the chosen one fades in and grows from 90% to full
     * size around its centre over 500 ms. The set is built with false, so each child animation
     * keeps its own interpolator.
     */
    private void showImg(boolean isSuc) {
        imgSuc.setVisibility(View.GONE);
        imgError.setVisibility(View.GONE);
        Animation animation = new ScaleAnimation(0.9f, 1f, 0.9f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        AlphaAnimation show = new AlphaAnimation(0.0f, 1.0f);
        show.setDuration(500);
        show.setFillAfter(true);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(show);
        set.addAnimation(animation);
        set.setFillAfter(true);
        if (isSuc) {
            imgSuc.setVisibility(View.VISIBLE);
            imgSuc.startAnimation(set);

            loading.clear(360);
        } else {
            imgError.setVisibility(View.VISIBLE);
            imgError.startAnimation(set);

            loading.clear(0);
        }
    }

    @Override
    public void onBackPressed() {
        if (canBack) {
            super.onBackPressed();
        } else {
            Toast.makeText(this, R.string.remind_please_wait, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs the update steps from device statuses; any other status is ignored. END_OTA and
     * OPERATE_FAIL both restore the toolbar's up button before the result view is shown.
     */
    private final BleCallback bleCallback = new BleCallback() {

        @Override
        public void callback(BleStatus status, Object o) {

            switch (status) {
                case START_OTA: {
                    showProgress(1);
                    hideBackButton();
                    break;
                }
                case PROGRESS_OTA: {
                    // For PROGRESS_OTA the payload must be an Integer percentage; another type
                    // would fail at this cast.
                    int percent = (Integer) o;
                    showProgress(percent);
                    break;
                }
                case END_OTA: {
                    showBackButton();
                    setSuc();
                    break;
                }
                case OPERATE_FAIL: {
                    showBackButton();
                    setFail();
                    break;
                }
            }


        }
    };

}
