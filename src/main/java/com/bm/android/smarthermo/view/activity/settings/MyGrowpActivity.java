/*
 * Shows and controls the paired GROWP device: battery icons for its height and weight parts,
 * firmware version and update entry, measuring units, and unpairing. onCreate gets the device from
 * BelvatixBLE and registers bleCallback, and closes the screen at once if no device can be had.
 * onResume redraws the screen from values stored by DeviceManager and UnitConfig. Every click goes
 * through onClick, which lets the device actions run only over a live BLE connection checked by
 * isConnected. Unit changes are saved to UnitConfig, sent to the device and announced with a
 * LabelEventRefresh; unpairing clears the stored address, releases the device and posts
 * LabelEventUnpaired before closing.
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

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.basic.util.CommonUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.UnitConfig;
import com.bm.android.smarthermo.control.EoDeviceManager;
import com.bm.android.smarthermo.control.event.LabelEventRefresh;
import com.bm.android.smarthermo.control.event.LabelEventUnpaired;
import com.bm.android.smarthermo.utils.BleUtils;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.smarthermo.view.widgets.dialog.AlertUnit;
import com.bm.android.thermometer.ble.BleCallback;
import com.bm.android.thermometer.ble.BelvatixBLE;
import com.bm.android.thermometer.ble.BelvatixBleDevice;
import com.bm.android.thermometer.ble.exceptions.NoDeviceExistException;
import com.bm.android.thermometer.ble.exceptions.NotSupportBleException;
import com.bm.android.thermometer.device.controller.DeviceManager;
import com.bm.android.thermometer.sys.widgets.dialog.BaseAlertCallback;
import com.bm.android.thermometer.sys.widgets.dialog.BelvatixHorizontalDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MyGrowpActivity extends SmarthermoBaseActivity implements View.OnClickListener {
    private ImageView heightBattery, weightBattery;
    private TextView update, version;
    private TextView unbind, heightTv, weightTv;
    private AlertUnit alertHeight, alertWeight;
    /**
     * Battery percentage thresholds used by refreshView: above batteryMid counts as high, above
     * batteryLow up to batteryMid as mid, and anything else as low.
     */
    private final int batteryLow = 10;
    private final int batteryMid = 90;
    /**
     * Device handle shared by the click handlers, the unit dialogs and onDestroy; it stays null
     * when onCreate cannot obtain it.
     */
    private BelvatixBleDevice bleDevice;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_growp);

        // Either failure ends the screen before initView and checkOta run. Because finish() is
        // called inside onCreate, Android goes straight to onDestroy, so refreshView in onResume
        // never touches unbound views.
        try {
            bleDevice = BelvatixBLE.getInstance()
                    .getBleDevice(DeviceType.GROWP);
            bleDevice.registerBleCallback(bleCallback);
        } catch (NoDeviceExistException e) {
            this.finish();
            return;
        } catch (NotSupportBleException e) {
            this.finish();
            return;
        }

        initView();
        checkOta();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redrawn on every resume, so the screen picks up stored values that changed while it was
        // in the background, such as after coming back from OtaActivity.
        refreshView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the path where onCreate finished without a device. Unregistering
        // stops the device from calling back into this destroyed screen.
        if (bleDevice != null) {
            bleDevice.unregisterBleCallback(bleCallback);
        }
    }

    private void initView() {
        heightBattery = (ImageView) findViewById(R.id.height_battery_icon);
        weightBattery = (ImageView) findViewById(R.id.weight_battery_icon);

        unbind = (TextView) findViewById(R.id.unbind);
        update = (TextView) findViewById(R.id.firmware_update);
        version = (TextView) findViewById(R.id.firmware_version);
        heightTv = (TextView) findViewById(R.id.height_tv);
        weightTv = (TextView) findViewById(R.id.weight_tv);

        unbind.setOnClickListener(this);
        update.setOnClickListener(this);
        findViewById(R.id.height_battery_layout).setOnClickListener(this);
        findViewById(R.id.weight_battery_layout).setOnClickListener(this);
        findViewById(R.id.firmware_layout).setOnClickListener(this);
        findViewById(R.id.height_layout).setOnClickListener(this);
        findViewById(R.id.weight_layout).setOnClickListener(this);
        findViewById(R.id.icon_back).setOnClickListener(this);

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.growp_bg));
        }
    }

    private void refreshView() {
        // Worked example: a level of 95 shows the high icon and 50 the mid icon. A level of 10
        // falls through to the low branch, because the mid range needs more than 10. The low
        // branch also shows a toast on every resume.
        int batteryLevel = DeviceManager.getInstance().getBatteryLevel(this, DeviceType.GROWP);
        if (batteryLevel > batteryMid) {
            heightBattery.setImageResource(R.drawable.device_icon_battery_high);
        } else if (batteryLevel > batteryLow
                && batteryLevel <= batteryMid) {
            heightBattery.setImageResource(R.drawable.device_icon_battery_mid);
        } else {
            Toast.makeText(this, getString(R.string.remind_the_growp_ruler_battery_low),
                    Toast.LENGTH_SHORT).show();
            heightBattery.setImageResource(R.drawable.device_icon_battery_low);
        }

        // The scale part has only two states: any level above 0 shows the high icon, and 0 or less
        // shows the low icon together with a toast.
        if (DeviceManager.getInstance().getWeightBatteryLevel(context) > 0) {
            weightBattery.setImageResource(R.drawable.device_icon_battery_high);
        } else {
            Toast.makeText(this, getString(R.string.remind_the_growp_scale_battery_low),
                    Toast.LENGTH_SHORT).show();
            weightBattery.setImageResource(R.drawable.device_icon_battery_low);
        }

        // Puts "V" in front of whatever firmware version DeviceManager has stored for GROWP.
        version.setText("V" + DeviceManager.getInstance()
                .getDeviceFirmwareVersion(this, DeviceType.GROWP));
        heightTv.setText(UnitConfig.getInstance().getHeightString());
        weightTv.setText(UnitConfig.getInstance().getWeightString());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A click rejected by isFastDoubleClick(1000L) does nothing except being tracked. Every
        // exit from this method, early returns included, calls trackViewOnClick exactly once.
        if (CommonUtil.isFastDoubleClick(1000L)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.icon_back:
                finish();
                break;
            case R.id.unbind:
                reBindDevice();
                break;
            // Both ids lead to the same update flow. It first needs a connected device, then asks
            // needOTA whether an update exists.
            case R.id.firmware_update:
            case R.id.update:
                if (!isConnected(R.string.remind_connect_growp)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                startOta();
                break;
            // Tapping the firmware row gives feedback only when no update is needed. When one is
            // needed nothing happens here, and the update entry made visible by checkOta is the
            // way in.
            case R.id.firmware_layout:
                if (!isConnected(R.string.remind_device_firmware_not_connect)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!BleUtils.needOTA(this, DeviceType.GROWP)) {
                    Toast.makeText(this, getString(R.string.remind_device_firmware_already_latest_info), Toast.LENGTH_SHORT).show();
                }
                break;
            // Both battery rows share one connection check and one information toast; the icons
            // themselves change only in refreshView.
            case R.id.height_battery_layout:
            case R.id.weight_battery_layout:
                if (!isConnected(R.string.remind_device_power_not_connect)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Toast.makeText(this, getString(R.string.remind_device_power_already_latest_info), Toast.LENGTH_SHORT).show();
                break;
            case R.id.height_layout:
                if (!isConnected(R.string.remind_connect_growp)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showHeightChoose();
                break;
            case R.id.weight_layout:
                if (!isConnected(R.string.remind_connect_growp)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                showWeightChoose();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The dialog is created once and reused. Its positions count from 0 while UnitConfig stores
     * units from 1, hence the minus one here and the plus one in the callback. Example: a stored
     * unit of 2 preselects position 1, and picking position 0 saves 1.
     */
    private void showHeightChoose() {
        if (alertHeight == null) {
            alertHeight = new AlertUnit(context);
        }
        alertHeight.setData(AlertUnit.Type.HEIGHT, UnitConfig.getInstance().getHeightUnit() - 1);
        alertHeight.show(new BaseAlertCallback() {
            @Override
            public void doCallback(Object o) {
                int value = (int) o;
                value = value + 1;
                UnitConfig.getInstance().setHeightUnit(context, value);
                heightTv.setText(UnitConfig.getInstance().getHeightString());
                // Only values equal to CM or INCH are sent to the device; any other value is still
                // saved locally and announced, but not sent.
                if (value == UnitConfig.Height.CM.getValue()) {
                    bleDevice.setUnit(BelvatixBleDevice.UnitType.CM);
                } else if (value == UnitConfig.Height.INCH.getValue()) {
                    bleDevice.setUnit(BelvatixBleDevice.UnitType.INCH);
                }
                // Posted right after the local save. bleCallback posts another refresh when the
                // device reports SET_UNIT_GROWP, so listeners may see two.
                LollypopEventBus.post(new LollypopEvent<Object>(new LabelEventRefresh()));
            }
        });
    }

    /**
     * Uses the same position-plus-one scheme as showHeightChoose; the three recognised weight
     * values map to the KG, LB and JIN device units.
     */
    private void showWeightChoose() {
        if (alertWeight == null) {
            alertWeight = new AlertUnit(context);
        }
        alertWeight.setData(AlertUnit.Type.WEIGHT, UnitConfig.getInstance().getWeightUnit() - 1);
        alertWeight.show(new BaseAlertCallback() {
            @Override
            public void doCallback(Object o) {
                int value = (int) o;
                value = value + 1;
                UnitConfig.getInstance().setWeightUnit(context, value);
                weightTv.setText(UnitConfig.getInstance().getWeightString());
                if (value == UnitConfig.Weight.KILOGRAM.getValue()) {
                    bleDevice.setUnit(BelvatixBleDevice.UnitType.KG);
                } else if (value == UnitConfig.Weight.POUND.getValue()) {
                    bleDevice.setUnit(BelvatixBleDevice.UnitType.LB);
                } else if (value == UnitConfig.Weight.JIN.getValue()) {
                    bleDevice.setUnit(BelvatixBleDevice.UnitType.JIN);
                }
                LollypopEventBus.post(new LollypopEvent<Object>(new LabelEventRefresh()));
            }
        });
    }

    // 判断设备是否处于连接状态
    private boolean isConnected(int msg) {
        if (!bleDevice.isConnected()) {
            Toast.makeText(this, getString(msg), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Confirming runs the unpair steps in order. The address must be read before clearAddress
     * removes it, unpair gets both the address and an UnpairDeviceInfo built from it, and the
     * device is released from BelvatixBLE before it is destroyed. Cancelling closes the dialog
     * with no change.
     */
    private void reBindDevice() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.earmo_unpair))
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // The success toast appears before unpair is called, so it does not
                        // reflect that call's result.
                        Toast.makeText(getApplicationContext(), getString(R.string.remind_unpair_successfully), Toast.LENGTH_SHORT).show();
                        String address = EoDeviceManager.getInstance()
                                .getAddress(DeviceType.GROWP, context);
                        UnpairDeviceInfo info = new UnpairDeviceInfo();
                        info.setDeviceId(address);
                        info.setDeviceType(DeviceType.GROWP);
                        DeviceManager.getInstance().unpair(context, address, info);
                        EoDeviceManager.getInstance().clearAddress(context, DeviceType.GROWP);
                        BelvatixBLE.getInstance().release(context, bleDevice);
                        bleDevice.destroy();

                        // 发送全局广播通知解绑成功
                        LollypopEventBus.post(new LollypopEvent<>(new LabelEventUnpaired(DeviceType.GROWP)));

                        finish();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton(R.string.common_cancel, null)
                .show();
    }

    /**
     * Reached only with a connected device. It shows the confirmation dialog when needOTA reports
     * an update, and otherwise a toast saying the firmware is current.
     */
    private void startOta() {
        if (BleUtils.needOTA(this, DeviceType.GROWP)) {
            showOtaDialog();
        } else {
            Toast.makeText(this, R.string.earmo_firmware_already_update, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs once in onCreate and only ever makes the update entry visible; resuming the screen does
     * not check again.
     */
    private void checkOta() {
        if (BleUtils.needOTA(this, DeviceType.GROWP)) {
            update.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The dialog is not cancelable, so back presses and outside taps cannot dismiss it; only its
     * buttons close it. Confirming opens OtaActivity with DeviceType.GROWP passed as a
     * Serializable extra under OtaActivity.DEVICE_TYPE.
     */
    private void showOtaDialog() {
        new BelvatixHorizontalDialog(this)
                .setMessage(getString(R.string.remimd_sure_to_update_firmware))
                .setCancelable(false)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(MyGrowpActivity.this, OtaActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(OtaActivity.DEVICE_TYPE, DeviceType.GROWP);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .show();
    }

    /**
     * Registered in onCreate and unregistered in onDestroy; every status other than SET_UNIT_GROWP
     * is ignored.
     */
    private final BleCallback bleCallback = new BleCallback() {
        @Override
        public void callback(BleStatus status, Object o) {
            // 设备单位设置完成后通知刷新
            if (status == BleStatus.SET_UNIT_GROWP) {
                LollypopEventBus.post(new LollypopEvent<Object>(new LabelEventRefresh()));
            }
        }
    };
}
