/*
 * Turns notification on the sample data characteristic on or off; the flag is held in valueBoolean
 * under the BOOLEAN value type, not as bytes.
 */
package com.bm.android.thermometer.ble.action.request;

import com.bm.android.thermometer.ble.base.Constants;

public class SampleNotificationRequest extends BleRequest {

    public SampleNotificationRequest(boolean enable) {
        this.characteristicUUID = Constants.UUID_SAMPLE_DATA;
        this.actionType = BleRequestActionType.SET_NOTIFICATION;
        this.valueType = BleRequestValueType.BOOLEAN;
        this.valueBoolean = enable;
    }
}
