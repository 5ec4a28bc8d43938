/*
 * Sends voice command bytes supplied by the caller; everything else comes from BaseRefreshRequest.
 */
package com.bm.android.thermometer.ble.action.request;

public class VoiceWriteRequest extends BaseRefreshRequest {

    public VoiceWriteRequest(byte[] value) {
        this.value = value;
    }

}
