/*
 * A refresh-style request whose only setting is the fixed clear-write command bytes from
 * CustomServiceUtil.
 */
package com.bm.android.thermometer.ble.action.request;

import com.bm.android.thermometer.ble.utils.CustomServiceUtil;

public class TestClearRequest extends BaseRefreshRequest {

    public TestClearRequest() {
        this.value = CustomServiceUtil.CLEAR_WRITE;
    }

}
