/*
 * A refresh-style request whose only setting is the fixed set-user command bytes from
 * CustomServiceUtil.
 */
package com.bm.android.thermometer.ble.action.request;

import com.bm.android.thermometer.ble.utils.CustomServiceUtil;

public class TestSetUserRequest extends BaseRefreshRequest {

    public TestSetUserRequest() {
        this.value = CustomServiceUtil.SET_USER;
    }

}
