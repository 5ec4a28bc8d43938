/*
 * A refresh-style request that carries the fixed refresh-debug-info command; all other settings
 * come from BaseRefreshRequest.
 */
package com.bm.android.thermometer.ble.action.request;

import com.bm.android.thermometer.ble.utils.CustomServiceUtil;

public class RefreshDebugInfoRequest extends BaseRefreshRequest {

    public RefreshDebugInfoRequest() {
        this.value = CustomServiceUtil.REFRESH_DEBUG_INFO;
    }

}
