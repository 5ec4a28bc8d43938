/*
 * A refresh-style request whose only setting is the fixed get-measure-model command bytes from
 * CustomServiceUtil.
 */
package com.bm.android.thermometer.ble.action.request;

import com.bm.android.thermometer.ble.utils.CustomServiceUtil;

public class RefreshMeasureModelRequest extends BaseRefreshRequest {

    public RefreshMeasureModelRequest() {
        this.value = CustomServiceUtil.GET_MEASURE_MODEL;
    }

}
