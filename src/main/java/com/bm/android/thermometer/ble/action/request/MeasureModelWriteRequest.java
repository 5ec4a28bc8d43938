/*
 * Sends measure-model command bytes supplied by the caller; everything else comes from
 * BaseRefreshRequest.
 */
package com.bm.android.thermometer.ble.action.request;

public class MeasureModelWriteRequest extends BaseRefreshRequest {

    public MeasureModelWriteRequest(byte[] value) {
        this.value = value;
    }

}
