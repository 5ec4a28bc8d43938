/*
 * Writes unit bytes supplied by the caller; during analysis it marks SET_UNIT and then hands the
 * result to the analyzeData of BaseRefreshRequest.
 */
package com.bm.android.thermometer.ble.action.request;

import android.content.Context;

import com.bm.android.thermometer.ble.BleCallback;

public class UnitWriteRequest extends BaseRefreshRequest {

    public UnitWriteRequest(byte[] value) {
        this.value = value;
    }

    @Override
    public boolean analyzeData(Context context, byte[] data) {
        currentBleStatus = BleCallback.BleStatus.SET_UNIT;
        return super.analyzeData(context, data);
    }

}
