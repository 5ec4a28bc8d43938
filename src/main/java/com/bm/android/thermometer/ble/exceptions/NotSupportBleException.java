package com.bm.android.thermometer.ble.exceptions;

/**
 * The phone has no Bluetooth LE, or BelvatixBLE.init never ran.
 */
public class NotSupportBleException extends Exception {
    public NotSupportBleException() {
        super();
    }
}
