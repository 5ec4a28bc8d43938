/*
 * Reads the custom characteristic and stores the raw reply as the indoor temperature.
 */
package com.bm.android.thermometer.ble.action.request;

import android.content.Context;

import com.basic.util.ClsUtil;
import com.bm.android.thermometer.ble.utils.CustomServiceUtil;
import com.orhanobut.logger.Logger;

/**
 * indoor temperature
 *
 */

public class IndoorTemperatureRequest extends BaseCustomReadRequest {

    public IndoorTemperatureRequest() {
        super();
    }

    /**
     * Storing happens before the null check, so null bytes are stored too, and the result is
     * always true.
     */
    @Override
    public boolean analyzeData(Context context, byte[] bytes) {
        CustomServiceUtil.setIndoorTemperature(context, bytes);
        if (bytes != null){
            Logger.i("ble get indoor temperature : " + ClsUtil.Bytes2HexString(bytes));
        }
        return true;
    }

}
