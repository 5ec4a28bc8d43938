/*
 * A refresh-style request whose only setting is the fixed refresh-indoor-temperature command bytes
 * from CustomServiceUtil.
 */
package com.bm.android.thermometer.ble.action.request;

import com.bm.android.thermometer.ble.utils.CustomServiceUtil;

public class RefreshIndoorTemperature extends BaseRefreshRequest {

    public RefreshIndoorTemperature() {
        this.value = CustomServiceUtil.REFRESH_INDOOR_TEMPERATURE;
    }

}
