/*
 * Reads the weight battery level from the custom characteristic; GrowpBleActionImpl queues this
 * read right after the GET_WEIGHT_BATTERY write.
 */
package com.bm.android.thermometer.ble.action.request;

import android.content.Context;

import com.bm.android.thermometer.ble.BleCallback;
import com.bm.android.thermometer.ble.utils.BatteryServiceUtil;
import com.orhanobut.logger.Logger;

/**
 * Growp weight battery read request
 */

public class GrowpBatteryReadRequest extends BaseCustomReadRequest {

    public GrowpBatteryReadRequest() {
        super();
    }

    /**
     * Uses the same parser as BatteryRequest, but stores the level separately as the weight
     * battery and reports GET_WEIGHT_BATTERY.
     */
    @Override
    public boolean analyzeData(Context context, byte[] bytes) {
        int batteryLevel = BatteryServiceUtil.getBatteryLevel(bytes);
        Logger.i("ble get weight battery data : " + batteryLevel);
        BatteryServiceUtil.setWeightBatteryLevel(context, batteryLevel);
        this.currentBleStatus = BleCallback.BleStatus.GET_WEIGHT_BATTERY;
        this.object = BatteryServiceUtil.getWeightBatteryLevel(context);
        return super.analyzeData(context, bytes);
    }
}
