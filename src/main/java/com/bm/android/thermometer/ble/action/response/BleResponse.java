/*
 * Wraps one GATT callback result, from either a characteristic or a descriptor, with its status
 * code, so both kinds can be handled through one type.
 */
package com.bm.android.thermometer.ble.action.response;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

/**
 * One answer from the device: a write ack, a read or a notification. Only the field named by its
 * type is set.
 */
public class BleResponse {
    private final BleResponseType type;
    private final BluetoothGattCharacteristic characteristic;
    private final BluetoothGattDescriptor descriptor;
    /**
     * The status passed in from the callback, kept as given and not checked here.
     */
    private final int status;

    /**
     * The unused field is set to null, so getType tells which getter returns the object.
     */
    public BleResponse(BluetoothGattCharacteristic characteristic, int status) {
        this.type = BleResponseType.CHARACTERISTIC;
        this.characteristic = characteristic;
        this.descriptor = null;
        this.status = status;
    }

    public BleResponse(BluetoothGattDescriptor descriptor, int status) {
        this.type = BleResponseType.DESCRIPTOR;
        this.characteristic = null;
        this.descriptor = descriptor;
        this.status = status;
    }

    public BleResponseType getType() {
        return type;
    }

    public BluetoothGattCharacteristic getCharacteristic() {
        return characteristic;
    }

    public BluetoothGattDescriptor getDescriptor() {
        return descriptor;
    }

    public int getStatus() {
        return status;
    }
}
