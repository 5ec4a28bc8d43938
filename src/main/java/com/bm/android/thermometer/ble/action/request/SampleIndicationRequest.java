/*
 * Sets indication on the sample data characteristic and writes the caller's bytes as the value; it
 * keeps the inherited analyzeData.
 */
package com.bm.android.thermometer.ble.action.request;

import com.bm.android.thermometer.ble.base.Constants;

public class SampleIndicationRequest extends BleRequest {

    public SampleIndicationRequest(byte[] value) {
        this.characteristicUUID = Constants.UUID_SAMPLE_DATA;
        this.actionType = BleRequestActionType.SET_INDICATION;
        this.valueType = BleRequestValueType.BYTE;
        this.value = value;
    }
}
