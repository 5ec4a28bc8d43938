package com.bm.android.thermometer.ble.action.response;

/**
 * What a BleResponse carries: a characteristic or a descriptor.
 */
public enum BleResponseType {
    CHARACTERISTIC,
    DESCRIPTOR
}
