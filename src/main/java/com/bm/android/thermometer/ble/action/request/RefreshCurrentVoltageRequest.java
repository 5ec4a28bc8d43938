/*
 * A refresh-style request whose only setting is the fixed refresh-current-voltage command bytes
 * from CustomServiceUtil.
 */
package com.bm.android.thermometer.ble.action.request;

import com.bm.android.thermometer.ble.utils.CustomServiceUtil;

public class RefreshCurrentVoltageRequest extends BaseRefreshRequest {


    public RefreshCurrentVoltageRequest() {
        this.value = CustomServiceUtil.REFRESH_CURRENT_VOLTAGE;
    }

}
