/*
 * Writes the DEVICE_SLEEP command to the refresh-setting characteristic to tell the device to
 * sleep.
 */
package com.bm.android.thermometer.ble.action.request;

import com.bm.android.thermometer.ble.utils.CustomServiceUtil;

/**
 * enter sleep command.
 *
 */

public class MakeDeviceSleepRequest extends BaseRefreshRequest {

    public MakeDeviceSleepRequest() {
        this.value = CustomServiceUtil.DEVICE_SLEEP;
    }

}
