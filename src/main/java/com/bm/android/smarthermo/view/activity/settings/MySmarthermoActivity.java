/*
 * Settings screen for the paired SMARTTHERMO device, covering battery, firmware version and
 * update, temperature unit, volume and unpairing. onCreate looks up the BLE device and registers
 * bleCallback, or closes the screen if the lookup throws. onResume redraws the values from
 * DeviceManager, Utils and VoiceUtil on every return. A single click handler routes each row, and
 * rows that change the device first pass isConnected. The callback registered in onCreate is
 * removed in onDestroy, so the two must stay paired.
 */
package com.bm.android.smarthermo.view.activity.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.belvatix.be.model.DeviceType;
import cn.belvatix.be.model.device.UnpairDeviceInfo;
import cn.belvatix.be.unit.TemperatureUnit;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.util.CommonUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.control.EoDeviceManager;
import com.bm.android.smarthermo.control.event.LabelEventRefresh;
import com.bm.android.smarthermo.control.event.LabelEventUnpaired;
import com.bm.android.smarthermo.utils.BleUtils;
import com.bm.android.smarthermo.utils.VoiceUtil;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.smarthermo.view.widgets.dialog.AlertUnit;
import com.bm.android.thermometer.ble.BleCallback;
import com.bm.android.thermometer.ble.BelvatixBLE;
import com.bm.android.thermometer.ble.BelvatixBleDevice;
import com.bm.android.thermometer.ble.exceptions.NoDeviceExistException;
import com.bm.android.thermometer.ble.exceptions.NotSupportBleException;
import com.bm.android.thermometer.ble.utils.VoiceServiceUtil;
import com.bm.android.thermometer.device.controller.DeviceManager;
import com.bm.android.thermometer.sys.widgets.dialog.BaseAlertCallback;
import com.bm.android.thermometer.sys.widgets.dialog.BelvatixHorizontalDialog;
import com.bm.android.thermometer.temperature.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MySmarthermoActivity extends SmarthermoBaseActivity implements View.OnClickListener {
    /**
     * Battery thresholds in the same unit that DeviceManager.getBatteryLevel returns. Above
     * batteryMid counts as high, above batteryLow up to batteryMid counts as mid, and anything
     * else counts as low.
     */
    private final int batteryLow = 10;
    private final int batteryMid = 90;
    private ImageView battery;
    private TextView version, tempTv, volumeTv, update;
    private TextView unbind;
    private AlertUnit alertTemp;
    private AlertUnit alertVolume;
    private BelvatixBleDevice bleDevice;
    /**
     * Registered on the device in onCreate and removed in onDestroy. When the device reports
     * SET_UNIT it posts LabelEventRefresh so subscribers redraw temperature labels.
     */
    private final BleCallback bleCallback = new BleCallback() {
        @Override public void callback(BleStatus status, Object value) {
            if (status == BleStatus.SET_UNIT) {
                LollypopEventBus.post(new LollypopEvent<>(new LabelEventRefresh()));
            }
        }
    };

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_smarthermo);
        try {
            // If no SMARTTHERMO device exists or BLE is unsupported, the screen closes before
            // initView. An activity finished in onCreate goes straight to onDestroy without
            // onResume, so refreshView never touches unset views.
            bleDevice = BelvatixBLE.getInstance().getBleDevice(DeviceType.SMARTTHERMO);
            bleDevice.registerBleCallback(bleCallback);
        } catch (NoDeviceExistException | NotSupportBleException e) {
            finish();
            return;
        }
        initView();
        // Runs once here. The update button is shown if firmware is outdated at creation, and this
        // class never hides it again.
        checkOta();
    }

    @Override protected void onResume() {
        super.onResume();
        // Re-read on every resume so values changed on other screens appear when the user comes
        // back.
        refreshView();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // bleDevice stays null when getBleDevice threw in onCreate.
        if (null != bleDevice) {
            bleDevice.unregisterBleCallback(bleCallback);
        }
    }

    private void initView() {
        battery = (ImageView) findViewById(R.id.battery_icon);
        unbind = (TextView) findViewById(R.id.unbind);
        update = (TextView) findViewById(R.id.firmware_update);
        version = (TextView) findViewById(R.id.firmware_version);
        volumeTv = (TextView) findViewById(R.id.volume_tv);
        tempTv = (TextView) findViewById(R.id.temp_tv);
        unbind.setOnClickListener(this);
        update.setOnClickListener(this);
        findViewById(R.id.battery_layout).setOnClickListener(this);
        findViewById(R.id.firmware_layout).setOnClickListener(this);
        findViewById(R.id.volume_layout).setOnClickListener(this);
        findViewById(R.id.temp_layout).setOnClickListener(this);
        findViewById(R.id.icon_back).setOnClickListener(this);
        // setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.earmo_bg));
        }
    }

    private void refreshView() {
        int level = DeviceManager.getInstance().getBatteryLevel(this, DeviceType.SMARTTHERMO);
        // Example: level 91 shows the high icon, 90 and 11 show the mid icon, and 10, 0 or a
        // negative value show the low icon plus a low-battery toast. That toast repeats on each
        // resume while the level stays low.
        if (level > batteryMid) {
            battery.setImageResource(R.drawable.device_icon_battery_high);
        } else if (level > batteryLow && level <= batteryMid) {
            battery.setImageResource(R.drawable.device_icon_battery_mid);
        } else {
            Toast.makeText(this, getString(R.string.remind_the_battery_is_low), Toast.LENGTH_SHORT)
                    .show();
            battery.setImageResource(R.drawable.device_icon_battery_low);
        }
        tempTv.setText(Utils.getTempUnit(context));
        volumeTv.setText(VoiceUtil.getVolumeString(context, DeviceType.SMARTTHERMO));
        version.setText(
                "V" + DeviceManager.getInstance().getDeviceFirmwareVersion(this, DeviceType.SMARTTHERMO));
    }

    @Override @SensorsDataInstrumented public void onClick(View view) {
        // Rapid repeated taps are dropped. Like every early return below, this path still reports
        // the click to the analytics helper before leaving.
        if (CommonUtil.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.battery_layout:
                // The battery row only informs the user. When connected it shows an up-to-date
                // toast; when disconnected it shows the not-connected message through isConnected.
                if (isConnected(R.string.remind_device_power_not_connect)) {
                    Toast.makeText(this, getString(R.string.remind_device_power_already_latest_info),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.firmware_layout:
                if (isConnected(R.string.remind_device_firmware_not_connect)) {
                    // When an update is needed this row does nothing further, because the update
                    // is started from the firmware_update button.
                    if (!BleUtils.needOTA(this, DeviceType.SMARTTHERMO)) {
                        Toast.makeText(this, getString(R.string.remind_device_firmware_already_latest_info),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.firmware_update:
            // Both ids share this path. A disconnected device shows a prompt; otherwise startOta
            // checks again whether an update is needed.
            case R.id.update:
                if (!isConnected(R.string.remind_connect_earmo)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                startOta();
                break;
            case R.id.icon_back:
                finish();
                break;
            case R.id.temp_layout:
                if (!isConnected(R.string.remind_connect_earmo)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                showTempChoose();
                break;
            case R.id.unbind:
                // Unpairing is not gated on a connection.
                reBindDevice();
                break;
            case R.id.volume_layout:
                if (!isConnected(R.string.remind_connect_earmo)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                showVolumeChoose();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showTempChoose() {
        if (null == alertTemp) {
            alertTemp = new AlertUnit(context);
        }
        // Index 0 is Celsius and 1 is Fahrenheit, matching the branch in the callback below.
        int current = Utils.isUnitCentigrade(context) ? 0 : 1;
        alertTemp.setData(AlertUnit.Type.TEMP, current);
        alertTemp.show(new BaseAlertCallback() {
            @Override public void doCallback(Object type) {
                // Any index other than 0 is treated as Fahrenheit. The unit is saved locally, then
                // sent to the device, and the label is redrawn from the saved value. A later
                // SET_UNIT report from the device posts LabelEventRefresh again through
                // bleCallback.
                if ((int) type == 0) {
                    Utils.saveTemperatureUnit(context, TemperatureUnit.CELSIUS);
                    bleDevice.setUnit(BelvatixBleDevice.UnitType.C);
                } else {
                    Utils.saveTemperatureUnit(context, TemperatureUnit.FAHRENHEIT);
                    bleDevice.setUnit(BelvatixBleDevice.UnitType.F);
                }
                tempTv.setText(Utils.getTempUnit(context));
                LollypopEventBus.post(new LollypopEvent<>(new LabelEventRefresh()));
            }
        });
    }

    private void showVolumeChoose() {
        if (null == alertVolume) {
            alertVolume = new AlertUnit(context);
        }
        int current = VoiceUtil.getCurrentVolume(context, DeviceType.SMARTTHERMO);
        // The stored volume is halved with integer division to get the dialog index. For example,
        // a stored 3 gives index 1 and a stored 4 gives index 2.
        alertVolume.setData(AlertUnit.Type.VOLUME, current / 2);
        alertVolume.show(new BaseAlertCallback() {
            @Override public void doCallback(Object type) {
                int level = (int) type;
                // Index 0 maps to MUTE, 1 to MID and any other index to MAX. Each branch saves the
                // VoiceLevel value for SMARTTHERMO and then sends the matching VoiceType.
                if (level == 0) {
                    VoiceUtil.saveVolume(context, VoiceServiceUtil.VoiceLevel.MUTE.getValue(),
                            DeviceType.SMARTTHERMO);
                    bleDevice.setVoice(BelvatixBleDevice.VoiceType.MUTE);
                } else if (level == 1) {
                    VoiceUtil.saveVolume(context, VoiceServiceUtil.VoiceLevel.MID.getValue(),
                            DeviceType.SMARTTHERMO);
                    bleDevice.setVoice(BelvatixBleDevice.VoiceType.MID);
                } else {
                    VoiceUtil.saveVolume(context, VoiceServiceUtil.VoiceLevel.MAX.getValue(),
                            DeviceType.SMARTTHERMO);
                    bleDevice.setVoice(BelvatixBleDevice.VoiceType.MAX);
                }
                volumeTv.setText(VoiceUtil.getVolumeString(context, DeviceType.SMARTTHERMO));
            }
        });
    }

    /**
     * When the device is disconnected, shows the caller's message so each row can use its own
     * wording. Returns whether the action may go ahead.
     */
    private boolean isConnected(int resId) {
        if (!bleDevice.isConnected()) {
            Toast.makeText(this, getString(resId), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }


    private void reBindDevice() {
        new AlertDialog.Builder(this).setMessage(getString(R.string.earmo_unpair))
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override @SensorsDataInstrumented public void onClick(DialogInterface dialog, int which) {
                        // Runs only after confirmation, while cancel just dismisses the dialog.
                        // The success toast is shown before the unpair calls run.
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.remind_unpair_successfully), Toast.LENGTH_SHORT).show();
                        // The address must be read before clearAddress erases it, because it
                        // identifies the device in both the UnpairDeviceInfo and the unpair call.
                        String address =
                                EoDeviceManager.getInstance().getAddress(DeviceType.SMARTTHERMO, context);
                        UnpairDeviceInfo deviceInfo = new UnpairDeviceInfo();
                        deviceInfo.setDeviceId(address);
                        deviceInfo.setDeviceType(DeviceType.SMARTTHERMO);
                        DeviceManager.getInstance().unpair(context, address, deviceInfo);
                        EoDeviceManager.getInstance().clearAddress(context, DeviceType.SMARTTHERMO);
                        // The device is released from BelvatixBLE and destroyed.
                        // LabelEventUnpaired then tells subscribers this device type is gone,
                        // before the screen closes.
                        BelvatixBLE.getInstance().release(context, bleDevice);
                        bleDevice.destroy();
                        LollypopEventBus.post(new LollypopEvent<>(new LabelEventUnpaired(DeviceType.SMARTTHERMO)));
                        finish();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).setNegativeButton(R.string.common_cancel, null).show();
    }

    private void startOta() {
        // Checked again at tap time rather than relying on the button visibility that checkOta
        // set.
        if (BleUtils.needOTA(this, DeviceType.SMARTTHERMO)) {
            showOtaDialog();
        } else {
            Toast.makeText(this, R.string.earmo_firmware_already_update, Toast.LENGTH_SHORT).show();
        }
    }

    private void checkOta() {
        if (BleUtils.needOTA(this, DeviceType.SMARTTHERMO)) {
            update.setVisibility(View.VISIBLE);
        }
    }

    private void showOtaDialog() {
        // Not cancelable, so only the two buttons close it. Confirm opens OtaActivity with the
        // device type passed as a serializable extra under OtaActivity.DEVICE_TYPE.
        new BelvatixHorizontalDialog(this).setMessage(getString(R.string.remimd_sure_to_update_firmware))
                .setCancelable(false).setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override @SensorsDataInstrumented public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(MySmarthermoActivity.this, OtaActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(OtaActivity.DEVICE_TYPE, DeviceType.SMARTTHERMO);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).show();
    }
}
