/*
 * Sets indication on the Growp measurement characteristic with the descriptor bytes supplied, and
 * treats the disable case as the start of OTA.
 */
package com.bm.android.thermometer.ble.action.request;

import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;

import com.bm.android.thermometer.ble.BleCallback;
import com.bm.android.thermometer.ble.base.Constants;
import com.orhanobut.logger.Logger;

import java.util.Arrays;

/**
 * indication request
 *
 */
public class GrowpIndicationRequest extends BleRequest {

    public GrowpIndicationRequest(byte[] enable) {
        this.characteristicUUID = Constants.UUID_GROWP_MEASUREMENT;
        this.actionType = BleRequestActionType.SET_INDICATION;
        this.valueType = BleRequestValueType.BYTE;
        this.value = enable;
    }

    /**
     * The check compares this request's own value, not the reply bytes, so a request built with
     * DISABLE_NOTIFICATION_VALUE sets START_OTA. Either way the method returns true.
     */
    @Override
    public boolean analyzeData(Context context, byte[] bytes) {
        if (Arrays.equals(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE, value)) {//关闭监听，ota标志
            Logger.i("ble stop listening temperature， begin OTA");
            this.currentBleStatus = BleCallback.BleStatus.START_OTA;
        }
        return true;
    }

}
