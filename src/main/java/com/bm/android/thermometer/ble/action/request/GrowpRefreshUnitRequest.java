package com.bm.android.thermometer.ble.action.request;

import com.bm.android.thermometer.ble.utils.CustomServiceUtil;

/**
 * refresh unit request. refresh the unit , then you can set thermometer work unit.
 *
 */

public class GrowpRefreshUnitRequest extends BaseRefreshRequest {

    /**
     * Must come before any GrowpUnitWriteRequest, as addUnitAction orders them.
     */
    public GrowpRefreshUnitRequest() {
        this.value = CustomServiceUtil.REFRESH_UNIT_GROWP;
    }

}
