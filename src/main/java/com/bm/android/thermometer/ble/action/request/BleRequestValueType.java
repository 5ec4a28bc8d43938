package com.bm.android.thermometer.ble.action.request;

/**
 * type of the value written by a ble request
 */

public enum BleRequestValueType {
    /**
     * BOOLEAN uses valueBoolean, BYTE uses the value array, and NO_VALUE carries nothing.
     */
    BOOLEAN,
    UINT16,
    BYTE,
    NO_VALUE;


}
