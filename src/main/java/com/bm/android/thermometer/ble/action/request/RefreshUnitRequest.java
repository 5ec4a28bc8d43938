/*
 * A refresh-style request that carries the fixed refresh-unit command; all other settings come
 * from BaseRefreshRequest.
 */
package com.bm.android.thermometer.ble.action.request;

import com.bm.android.thermometer.ble.utils.CustomServiceUtil;

public class RefreshUnitRequest extends BaseRefreshRequest {

    public RefreshUnitRequest() {
        this.value = CustomServiceUtil.REFRESH_UNIT;
    }

}
