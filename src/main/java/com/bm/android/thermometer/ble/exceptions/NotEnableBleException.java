package com.bm.android.thermometer.ble.exceptions;

/**
 * Bluetooth is switched off.
 */
public class NotEnableBleException extends Exception {
    public NotEnableBleException() {
        super();
    }
}
