package com.bm.android.thermometer.bodystatus;

/**
 * Codes posted on the event bus when body-status data changed.
 */
public enum RefreshCode {
    // An upload of body-status records ended, whether or not it succeeded.
    UPLOAD_BODY_STATUS_FINISH
}
