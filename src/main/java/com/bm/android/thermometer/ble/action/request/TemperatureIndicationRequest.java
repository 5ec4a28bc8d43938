/*
 * Sets indication on the temperature measurement characteristic using bytes supplied by the
 * caller. When those bytes are the standard disable-notification descriptor value, analyzeData
 * changes the reported status to START_OTA. Turning temperature indication off is therefore the
 * step that begins an OTA update.
 */
package com.bm.android.thermometer.ble.action.request;

import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;

import com.bm.android.thermometer.ble.BleCallback;
import com.bm.android.thermometer.ble.base.Constants;
import com.orhanobut.logger.Logger;

import java.util.Arrays;

public class TemperatureIndicationRequest extends BleRequest {

    public TemperatureIndicationRequest(byte[] value) {
        this.characteristicUUID = Constants.UUID_TEMPERATE_MEASUREMENT;
        this.actionType = BleRequestActionType.SET_INDICATION;
        this.valueType = BleRequestValueType.BYTE;
        this.value = value;
    }

    @Override
    public boolean analyzeData(Context context, byte[] data) {
        // Checks the bytes this request sent, not the reply data; any other value leaves the
        // status alone, and true is still returned.
        if (Arrays.equals(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE, value)) {
            Logger.i("ble stop listening temperature， begin OTA");
            currentBleStatus = BleCallback.BleStatus.START_OTA;
        }
        return true;
    }
}
