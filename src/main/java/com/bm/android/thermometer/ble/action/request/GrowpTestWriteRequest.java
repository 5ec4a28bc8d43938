/*
 * Sends the GROWP_TEST_WRITE command, which TestGrowpBleActionImpl places between the clear
 * request and the test read.
 */
package com.bm.android.thermometer.ble.action.request;

import com.bm.android.thermometer.ble.utils.CustomServiceUtil;

/**
 * Growp write test request
 *
 */

public class GrowpTestWriteRequest extends BaseRefreshRequest {

    public GrowpTestWriteRequest() {
        this.value = CustomServiceUtil.GROWP_TEST_WRITE;
    }
}
