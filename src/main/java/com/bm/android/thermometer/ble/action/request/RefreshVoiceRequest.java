/*
 * A refresh-style request that carries the fixed refresh-voice command; all other settings come
 * from BaseRefreshRequest.
 */
package com.bm.android.thermometer.ble.action.request;

import com.bm.android.thermometer.ble.utils.CustomServiceUtil;

public class RefreshVoiceRequest extends BaseRefreshRequest {

    public RefreshVoiceRequest() {
        this.value = CustomServiceUtil.REFRESH_VOICE;
    }

}
