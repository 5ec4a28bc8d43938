/*
 * A refresh-style request whose only setting is the fixed trigger-beep command bytes from
 * CustomServiceUtil.
 */
package com.bm.android.thermometer.ble.action.request;

import com.bm.android.thermometer.ble.utils.CustomServiceUtil;

public class TriggerBeepRequest extends BaseRefreshRequest {

    public TriggerBeepRequest() {
        this.value = CustomServiceUtil.TRIGGER_BEEP;
    }

}
