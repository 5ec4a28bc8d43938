package com.bm.android.thermometer.ble.exceptions;

/**
 * Scanning needs both coarse and fine location permission.
 */
public class NoPermissionException extends Exception {
    public NoPermissionException() {
        super();
    }
}
