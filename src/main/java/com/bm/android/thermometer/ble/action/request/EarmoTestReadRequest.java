/*
 * Reads the test reply from the custom characteristic and records whether the Earmo test passed.
 */
package com.bm.android.thermometer.ble.action.request;

import android.content.Context;

import cn.belvatix.be.model.DeviceType;

import com.bm.android.thermometer.ble.utils.CustomServiceUtil;
import com.bm.android.thermometer.ble.utils.TestServiceUtil;

/**
 * Earmo test read request
 *
 */

public class EarmoTestReadRequest extends BaseCustomReadRequest {

    public EarmoTestReadRequest() {
        super();
    }

    /**
     * Null or empty bytes count as a failure. The flag is stored under DeviceType.SMARTTHERMO
     * before the base result is returned.
     */
    @Override
    public boolean analyzeData(Context context, byte[] bytes) {
        TestServiceUtil.setTestPassed(context, bytes != null && bytes.length > 0 && bytes[0] == CustomServiceUtil.EARMO_TEST_READ[0], DeviceType.SMARTTHERMO);
        return super.analyzeData(context, bytes);
    }

}
