/*
 * A refresh-style request whose only setting is the fixed quit-debug command bytes from
 * CustomServiceUtil.
 */
package com.bm.android.thermometer.ble.action.request;

import com.bm.android.thermometer.ble.utils.CustomServiceUtil;

public class QuitDebugModeRequest extends BaseRefreshRequest {

    public QuitDebugModeRequest() {
        this.value = CustomServiceUtil.QUIT_DEBUG;
    }

}
