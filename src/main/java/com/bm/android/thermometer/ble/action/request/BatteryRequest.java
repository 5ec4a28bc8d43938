/*
 * Reads the standard battery level characteristic and stores the parsed level for the device type
 * given at construction.
 */
package com.bm.android.thermometer.ble.action.request;

import android.content.Context;

import cn.belvatix.be.model.DeviceType;

import com.bm.android.thermometer.ble.BleCallback;
import com.bm.android.thermometer.ble.base.Constants;
import com.bm.android.thermometer.ble.utils.BatteryServiceUtil;
import com.bm.android.thermometer.ble.utils.CustomServiceUtil;
import com.orhanobut.logger.Logger;

/**
 * ble battery request
 *
 */
public class BatteryRequest extends BleRequest {

    public BatteryRequest(DeviceType deviceType) {
        this.deviceType = deviceType;
        this.characteristicUUID = Constants.UUID_BATTERY_LEVEL;
        this.actionType = BleRequestActionType.READ;
        this.valueType = BleRequestValueType.NO_VALUE;
    }

    /**
     * Parses the level once and saves it both per device type and in CustomServiceUtil. object
     * gets the value read back from BatteryServiceUtil for this device type rather than the parsed
     * int. The method returns true whatever the bytes contained.
     */
    @Override
    public boolean analyzeData(Context context, byte[] bytes) {
        int batteryLevel = BatteryServiceUtil.getBatteryLevel(bytes);
        Logger.i("ble get battery data : " + batteryLevel);
        BatteryServiceUtil.setBatteryLevel(context, batteryLevel, deviceType);
        CustomServiceUtil.setBatteryLevel(context, batteryLevel);
        this.currentBleStatus = BleCallback.BleStatus.GET_BATTERY;
        this.object = BatteryServiceUtil.getBatteryLevel(context, deviceType);
        return true;
    }
}
