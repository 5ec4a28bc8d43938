package com.bm.android.thermometer.temperature;

/**
 * Posted when the temperatures of a family member reached the server.
 */
public class UploadTempSuc {
    private final int familyId;

    public UploadTempSuc(int familyId) {
        this.familyId = familyId;
    }

    public int getFamilyId() {
        return familyId;
    }
}
