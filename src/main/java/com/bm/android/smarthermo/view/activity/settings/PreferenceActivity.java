/*
 * Shows the height, weight and temperature units in use and lets the user change each one through
 * a reusable choice dialog. A tap on one of the three rows opens the matching dialog with the
 * stored unit preselected. The selection callback saves the new unit, refreshes that row's text,
 * and then pushes the unit to the Bluetooth device of the matching type. Any change sets a flag,
 * and when the activity is destroyed a single label-refresh event is posted so other screens
 * redraw their units.
 */
package com.bm.android.smarthermo.view.activity.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvatix.be.model.DeviceType;
import cn.belvatix.be.unit.TemperatureUnit;

import com.basic.event.LollypopEvent;
import com.basic.event.LollypopEventBus;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.UnitConfig;
import com.bm.android.smarthermo.control.event.LabelEventRefresh;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.smarthermo.view.widgets.dialog.AlertUnit;
import com.bm.android.thermometer.ble.BelvatixBLE;
import com.bm.android.thermometer.ble.BelvatixBleDevice;
import com.bm.android.thermometer.ble.exceptions.NoDeviceExistException;
import com.bm.android.thermometer.ble.exceptions.NotSupportBleException;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;
import com.bm.android.thermometer.sys.widgets.dialog.BaseAlertCallback;
import com.bm.android.thermometer.temperature.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 简单的设置
 */

public class PreferenceActivity extends SmarthermoBaseActivity implements View.OnClickListener {

    private RelativeLayout heightLayout;
    private RelativeLayout weightLayout;
    private RelativeLayout tempLayout;

    private TextView heightContent;
    private TextView weightContent;
    private TextView tempContent;

    /**
     * Each dialog is created on its first tap and then reused, so later taps only reset its data
     * before showing it again.
     */
    private AlertUnit alertHeight;
    private AlertUnit alertWeight;
    private AlertUnit alertTemp;

    /**
     * Set by every selection callback, even when the same unit is chosen again, and read only in
     * onDestroy.
     */
    private boolean needRefresh = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prefer);
        // Must follow setContentView, because initView looks up views in the inflated layout.
        initView();
    }

    private void initView() {
        ToolbarUtils.setTitle(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.me_unit_settings));

        heightContent = findViewById(R.id.height_content);
        weightContent = findViewById(R.id.weight_content);
        tempContent = findViewById(R.id.temp_content);

        heightLayout = findViewById(R.id.height_unit);
        heightLayout.setOnClickListener(this);
        // Each row's text is filled from the stored setting right away, so the screen opens
        // showing the current units.
        updateHeight();

        weightLayout = findViewById(R.id.weight_unit);
        weightLayout.setOnClickListener(this);
        updateWeight();

        tempLayout = findViewById(R.id.temp_unit);
        tempLayout.setOnClickListener(this);
        updateTemp();
    }

    private void updateHeight() {
        heightContent.setText(UnitConfig.getInstance().getHeightString());
    }

    private void updateWeight() {
        weightContent.setText(UnitConfig.getInstance().getWeightString());
    }

    private void updateTemp() {
        // Temperature text comes from the temperature utilities rather than UnitConfig, because
        // that is where showTempChoose saves the choice.
        tempContent.setText(Utils.getTempUnit(context));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.height_unit:
                showHeightChoose();
                break;
            case R.id.weight_unit:
                showWeightChoose();
                break;
            case R.id.temp_unit:
                showTempChoose();
                break;
        }
        // Click tracking runs after the dialog opens, and it runs for every click, including ids
        // the switch does not handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showHeightChoose() {
        if (alertHeight == null) {
            alertHeight = new AlertUnit(context);
        }
        // Stored height codes start at one while dialog indexes start at zero, so subtracting one
        // preselects the current unit: code 2 opens with index 1 checked.
        alertHeight.setData(AlertUnit.Type.HEIGHT, UnitConfig.getInstance().getHeightUnit() - 1);
        alertHeight.show(new BaseAlertCallback() {
            @Override
            public void doCallback(Object data) {
                // Converts the chosen index back to a stored code; for example, index 0 becomes
                // code 1.
                int unit = ((Integer) data) + 1;
                UnitConfig.getInstance().setHeightUnit(context, unit);
                updateHeight();
                needRefresh = true;

                try {
                    // The local setting is already saved at this point. If no device of this type
                    // exists or Bluetooth is unsupported, the catch below skips only the device
                    // sync. A code that matches neither CM nor INCH leaves the device unit
                    // unchanged.
                    BelvatixBleDevice mDevice = BelvatixBLE.getInstance().getBleDevice(DeviceType.GROWP);
                    if (unit == UnitConfig.Height.CM.getValue()) {
                        mDevice.setUnit(BelvatixBleDevice.UnitType.CM);
                    } else if (unit == UnitConfig.Height.INCH.getValue()) {
                        mDevice.setUnit(BelvatixBleDevice.UnitType.INCH);
                    }
                } catch (NoDeviceExistException | NotSupportBleException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showWeightChoose() {
        if (alertWeight == null) {
            alertWeight = new AlertUnit(context);
        }
        alertWeight.setData(AlertUnit.Type.WEIGHT, UnitConfig.getInstance().getWeightUnit() - 1);
        alertWeight.show(new BaseAlertCallback() {
            @Override
            public void doCallback(Object data) {
                int unit = ((Integer) data) + 1;
                UnitConfig.getInstance().setWeightUnit(context, unit);
                updateWeight();
                needRefresh = true;

                try {
                    BelvatixBleDevice mDevice = BelvatixBLE.getInstance().getBleDevice(DeviceType.GROWP);
                    // Uses the same index-to-code mapping as height. Three weight codes are
                    // forwarded to the device, and any other code leaves the device unit as it
                    // was.
                    if (unit == UnitConfig.Weight.KILOGRAM.getValue()) {
                        mDevice.setUnit(BelvatixBleDevice.UnitType.KG);
                    } else if (unit == UnitConfig.Weight.POUND.getValue()) {
                        mDevice.setUnit(BelvatixBleDevice.UnitType.LB);
                    } else if (unit == UnitConfig.Weight.JIN.getValue()) {
                        mDevice.setUnit(BelvatixBleDevice.UnitType.JIN);
                    }
                } catch (NoDeviceExistException | NotSupportBleException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showTempChoose() {
        if (alertTemp == null) {
            alertTemp = new AlertUnit(context);
        }
        // Temperature uses a fixed two-entry order with no offset: index 0 is Celsius and index 1
        // is Fahrenheit.
        alertTemp.setData(AlertUnit.Type.TEMP, Utils.isUnitCentigrade(context) ? 0 : 1);
        alertTemp.show(new BaseAlertCallback() {
            @Override
            public void doCallback(Object data) {
                int unit = ((Integer) data);
                if (unit == 0) {
                    Utils.saveTemperatureUnit(context, TemperatureUnit.CELSIUS);
                } else {
                    Utils.saveTemperatureUnit(context, TemperatureUnit.FAHRENHEIT);
                }
                updateTemp();
                needRefresh = true;

                try {
                    BelvatixBleDevice mDevice = BelvatixBLE.getInstance().getBleDevice(DeviceType.SMARTTHERMO);
                    // Reads the unit back from storage after saving, so the device follows what
                    // was persisted rather than the raw dialog index.
                    if (Utils.isUnitCentigrade(context)) {
                        mDevice.setUnit(BelvatixBleDevice.UnitType.C);
                    } else {
                        mDevice.setUnit(BelvatixBleDevice.UnitType.F);
                    }
                } catch (NoDeviceExistException | NotSupportBleException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Posted once per visit however many units changed, and only if at least one selection was
        // made.
        if (needRefresh) {
            LollypopEventBus.post(new LollypopEvent<>(new LabelEventRefresh()));//刷新标签
        }
    }
}
