/*
 * Reads the device clock back and checks that it is close to the timestamp the app expected.
 */
package com.bm.android.thermometer.ble.action.request;

import android.content.Context;

import com.bm.android.thermometer.ble.base.Constants;
import com.bm.android.thermometer.ble.utils.CurrentTimeServiceUtil;
import com.orhanobut.logger.Logger;

/**
 * get current time ble request
 *
 */
public class CurrentTimeReadRequest extends BleRequest {
    private int currentTime;

    public CurrentTimeReadRequest(int currentTime) {
        this.characteristicUUID = Constants.UUID_CURRENT_TIME;
        this.actionType = BleRequestActionType.READ;
        this.valueType = BleRequestValueType.NO_VALUE;
        this.currentTime = currentTime;
    }

    @Override
    public boolean analyzeData(Context context, byte[] bytes) {
        int receivedTime = CurrentTimeServiceUtil.getTimestamp(bytes);
        // Success needs an absolute difference of at most 300 units of the timestamp. For example,
        // expecting 1000 and receiving 1250 gives 250 and passes, while receiving 1400 gives 400
        // and fails.
        int interval = Math.abs(currentTime - receivedTime);
        Logger.i("ble get current time data : " + receivedTime + " , set current time data : " + currentTime + " , interval : " + interval);
        if (interval <= 300) {
            Logger.i("ble set current time successfully！");
            return true;
        } else {
            Logger.i("ble set current time failed！");
            return false;
        }
    }

}
