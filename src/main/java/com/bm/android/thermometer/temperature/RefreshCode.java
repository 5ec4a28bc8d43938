package com.bm.android.thermometer.temperature;

/**
 * Codes posted on the event bus when temperature data changed.
 */
public enum RefreshCode {
    // The raw samples of a measurement were attached to its record.
    MEASURE_SAMPLE_GET_COMPLETE,
    // Every pending temperature record reached the server.
    UPLOAD_TEMPERATURE_SUC
}
