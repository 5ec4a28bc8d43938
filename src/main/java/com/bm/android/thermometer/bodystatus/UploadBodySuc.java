package com.bm.android.thermometer.bodystatus;

/**
 * Posted when the body-status records of a family member reached the server.
 */
public class UploadBodySuc {
    private final int familyId;

    public UploadBodySuc(int familyId) {
        this.familyId = familyId;
    }

    public int getFamilyId() {
        return familyId;
    }
}
