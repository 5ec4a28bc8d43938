/*
 * Turns notifications on the Growp measurement characteristic on or off, passing the flag as a
 * boolean instead of bytes.
 */
package com.bm.android.thermometer.ble.action.request;

import com.bm.android.thermometer.ble.base.Constants;

/**
 * to set notification.
 *
 */
public class GrowpNotificationRequest extends BleRequest {

    public GrowpNotificationRequest(boolean enable) {
        this.characteristicUUID = Constants.UUID_GROWP_MEASUREMENT;
        this.actionType = BleRequestActionType.SET_NOTIFICATION;
        this.valueType = BleRequestValueType.BOOLEAN;
        this.valueBoolean = enable;
    }

}
