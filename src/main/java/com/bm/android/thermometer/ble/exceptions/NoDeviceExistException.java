package com.bm.android.thermometer.ble.exceptions;

/**
 * No device of the asked type was registered by BelvatixBLE.init.
 */
public class NoDeviceExistException extends Exception {
    public NoDeviceExistException() {
        super();
    }
}
