package com.bm.android.thermometer.ble.action.request;

import android.content.Context;

import com.basic.util.TimeUtil;
import com.bm.android.thermometer.ble.base.Constants;
import com.bm.android.thermometer.ble.utils.CurrentTimeServiceUtil;
import com.orhanobut.logger.Logger;

/**
 * Reads the device clock before it is set, to learn how far it was off. Readings the device stamped
 * with that clock are moved by deviceTimeOffset.
 */
public class ReadDeviceTimeRequest extends BleRequest {
    /**
     * Phone time minus device time, in seconds.
     */
    public static int deviceTimeOffset;

    public ReadDeviceTimeRequest() {
        this.characteristicUUID = Constants.UUID_CURRENT_TIME;
        this.actionType = BleRequestActionType.READ;
        this.valueType = BleRequestValueType.NO_VALUE;
    }

    @Override
    public boolean analyzeData(Context context, byte[] bytes) {
        int deviceTime = CurrentTimeServiceUtil.getTimestamp(bytes);
        deviceTimeOffset = TimeUtil.getTimestamp(System.currentTimeMillis()) - deviceTime;
        Logger.i("ble get device time : " + deviceTime + " , offset : " + deviceTimeOffset);
        return true;
    }
}
