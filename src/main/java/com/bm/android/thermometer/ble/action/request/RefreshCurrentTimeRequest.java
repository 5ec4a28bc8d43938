/*
 * Writes the READ bytes from CurrentTimeServiceUtil to the time update control point as a byte
 * value, and sets its own characteristic and action.
 */
package com.bm.android.thermometer.ble.action.request;

import com.bm.android.thermometer.ble.base.Constants;
import com.bm.android.thermometer.ble.utils.CurrentTimeServiceUtil;

public class RefreshCurrentTimeRequest extends BleRequest {

    public RefreshCurrentTimeRequest() {
        this.characteristicUUID = Constants.UUID_TIME_UPDATE_CONTROL_POINT;
        this.actionType = BleRequestActionType.WRITE;
        this.valueType = BleRequestValueType.BYTE;
        this.value = CurrentTimeServiceUtil.READ;
    }

}
