/*
 * Writes a measurement interval as UINT16 to the measurement interval characteristic, and keeps
 * sizeTag in offset.
 */
package com.bm.android.thermometer.ble.action.request;

import android.content.Context;

import com.bm.android.thermometer.ble.BleCallback;
import com.bm.android.thermometer.ble.base.Constants;
import com.orhanobut.logger.Logger;

public class TemperatureIntervalRequest extends BleRequest {

    public TemperatureIntervalRequest(int interval, int sizeTag) {
        this.characteristicUUID = Constants.UUID_MEASUREMENT_INTERVAL;
        this.actionType = BleRequestActionType.WRITE;
        this.valueType = BleRequestValueType.UINT16;
        this.valueInt = interval;
        this.offset = sizeTag;
    }

    @Override
    public boolean analyzeData(Context context, byte[] data) {
        // Only an interval of exactly 1 marks MEASURE_START; for example, 1 sets the status while
        // 0 or 5 leave it, and true is returned either way.
        if (valueInt == 1) {
            currentBleStatus = BleCallback.BleStatus.MEASURE_START;
            Logger.i("ble start listening temperature");
        }
        return true;
    }

}
