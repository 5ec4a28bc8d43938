/*
 * Reads the Growp test reply from the custom characteristic and records whether the test passed.
 */
package com.bm.android.thermometer.ble.action.request;

import android.content.Context;

import cn.belvatix.be.model.DeviceType;

import com.bm.android.thermometer.ble.utils.CustomServiceUtil;
import com.bm.android.thermometer.ble.utils.TestServiceUtil;

/**
 * Growp test read request
 *
 */

public class GrowpTestReadRequest extends BaseCustomReadRequest {

    public GrowpTestReadRequest() {
        super();
    }

    /**
     * A null or empty reply counts as failing. The flag is stored under DeviceType.GROWP before
     * the base result is returned.
     */
    @Override
    public boolean analyzeData(Context context, byte[] bytes) {
        TestServiceUtil.setTestPassed(context, bytes != null && bytes.length > 0 && bytes[0] == CustomServiceUtil.GROWP_TEST_READ[0], DeviceType.GROWP);
        return super.analyzeData(context, bytes);
    }

}
