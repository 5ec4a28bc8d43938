/*
 * Handles a custom read reply that carries the unit. It marks GET_UNIT, saves the raw bytes, loads
 * the stored unit into object, and then leaves the result to the parent's analyzeData.
 */
package com.bm.android.thermometer.ble.action.request;

import android.content.Context;

import com.bm.android.thermometer.ble.BleCallback;
import com.bm.android.thermometer.ble.utils.UnitServiceUtil;

public class UnitReadRequest extends BaseCustomReadRequest {

    @Override
    public boolean analyzeData(Context context, byte[] data) {
        currentBleStatus = BleCallback.BleStatus.GET_UNIT;
        UnitServiceUtil.setData(context, data);
        object = UnitServiceUtil.getData(context);
        return super.analyzeData(context, data);
    }
}
