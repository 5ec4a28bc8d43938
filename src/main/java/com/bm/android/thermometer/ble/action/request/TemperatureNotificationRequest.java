/*
 * Turns notification on the temperature measurement characteristic on or off; the flag goes in
 * valueBoolean under the BOOLEAN value type.
 */
package com.bm.android.thermometer.ble.action.request;

import com.bm.android.thermometer.ble.base.Constants;

public class TemperatureNotificationRequest extends BleRequest {

    public TemperatureNotificationRequest(boolean enable) {
        this.characteristicUUID = Constants.UUID_TEMPERATE_MEASUREMENT;
        this.actionType = BleRequestActionType.SET_NOTIFICATION;
        this.valueType = BleRequestValueType.BOOLEAN;
        this.valueBoolean = enable;
    }

}
