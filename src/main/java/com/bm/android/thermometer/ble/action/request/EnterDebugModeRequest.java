/*
 * Writes the ENTER_DEBUG command through the refresh-setting characteristic set up by
 * BaseRefreshRequest.
 */
package com.bm.android.thermometer.ble.action.request;

import com.bm.android.thermometer.ble.utils.CustomServiceUtil;

/**
 * enter debug mode request.
 */

public class EnterDebugModeRequest extends BaseRefreshRequest {

    public EnterDebugModeRequest() {
        this.value = CustomServiceUtil.ENTER_DEBUG;
    }
}
