package com.bm.android.thermometer.bodystatus;

/**
 * Posted before a body-status record is sent to the server; carries its StatusType value.
 */
public class UploadBodystatusEvent {
    private final int statusType;

    public UploadBodystatusEvent(int statusType) {
        this.statusType = statusType;
    }
}
