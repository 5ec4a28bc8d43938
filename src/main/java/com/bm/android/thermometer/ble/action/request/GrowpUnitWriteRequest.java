package com.bm.android.thermometer.ble.action.request;

import android.content.Context;

import com.bm.android.thermometer.ble.BleCallback;

/**
 * set unit request. you can set weight and height unit what you want.
 *
 */
public class GrowpUnitWriteRequest extends BaseRefreshRequest {

    public GrowpUnitWriteRequest(byte[] unit) {
        this.value = unit;
    }

    /**
     * Every unit write reports SET_UNIT_GROWP, whether it sets weight or height, so the status
     * alone cannot tell them apart.
     */
    @Override
    public boolean analyzeData(Context context, byte[] bytes) {
        this.currentBleStatus = BleCallback.BleStatus.SET_UNIT_GROWP;
        return super.analyzeData(context, bytes);
    }
}
