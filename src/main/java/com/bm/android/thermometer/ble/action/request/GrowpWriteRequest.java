/*
 * Writes any command bytes the caller supplies to the refresh-setting characteristic.
 */
package com.bm.android.thermometer.ble.action.request;

public class GrowpWriteRequest extends BaseRefreshRequest {

    public GrowpWriteRequest(byte[] write) {
        this.value = write;
    }
}
