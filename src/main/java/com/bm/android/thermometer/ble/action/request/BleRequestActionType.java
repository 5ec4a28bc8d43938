package com.bm.android.thermometer.ble.action.request;

/**
 * write or read action
 *
 */

public enum BleRequestActionType {
    /**
     * SET_NOTIFICATION pairs with a BOOLEAN value; SET_INDICATION pairs with descriptor BYTE
     * values.
     */
    READ,
    WRITE,
    SET_NOTIFICATION,
    SET_INDICATION;


}
