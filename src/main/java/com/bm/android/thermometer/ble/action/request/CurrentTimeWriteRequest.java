/*
 * Writes the given timestamp to the current time characteristic, encoded by
 * CurrentTimeServiceUtil.getDate.
 */
package com.bm.android.thermometer.ble.action.request;

import com.bm.android.thermometer.ble.base.Constants;
import com.bm.android.thermometer.ble.utils.CurrentTimeServiceUtil;

import java.util.Calendar;

/**
 * write current time ble request
 *
 */
public class CurrentTimeWriteRequest extends BleRequest {

    public CurrentTimeWriteRequest(int currentTime) {
        this.characteristicUUID = Constants.UUID_CURRENT_TIME;
        this.actionType = BleRequestActionType.WRITE;
        this.valueType = BleRequestValueType.BYTE;
        // The weekday comes from the phone's clock when the request is built, not from
        // currentTime.
        this.value = CurrentTimeServiceUtil.getDate(currentTime, Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
    }

}
