/*
 * Sends the EARMO_TEST_WRITE command to the refresh-setting characteristic, ahead of
 * EarmoTestReadRequest in the test connection.
 */
package com.bm.android.thermometer.ble.action.request;

import com.bm.android.thermometer.ble.utils.CustomServiceUtil;

/**
 * Earmo write test request
 *
 */

public class EarmoTestWriteRequest extends BaseRefreshRequest {
    public EarmoTestWriteRequest() {
        this.value = CustomServiceUtil.EARMO_TEST_WRITE;
    }
}
