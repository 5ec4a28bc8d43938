/*
 * Writes the caller's alarm bytes unchanged to the UUID_CUSTOM_READ characteristic, the same one
 * BaseCustomReadRequest reads from.
 */
package com.bm.android.thermometer.ble.action.request;

import com.bm.android.thermometer.ble.base.Constants;

/**
 * set alarm ble request
 *
 */
public class AlarmWriteRequest extends BleRequest {

    public AlarmWriteRequest(byte[] alarm) {
        this.characteristicUUID = Constants.UUID_CUSTOM_READ;
        this.actionType = BleRequestActionType.WRITE;
        this.valueType = BleRequestValueType.BYTE;
        this.value = alarm;
    }

}
