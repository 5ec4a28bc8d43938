/*
 * Reads the custom characteristic and keeps the raw reply as the current voltage.
 */
package com.bm.android.thermometer.ble.action.request;

import android.content.Context;

import com.basic.util.ClsUtil;
import com.bm.android.thermometer.ble.utils.CustomServiceUtil;
import com.orhanobut.logger.Logger;

/**
 * current voltage read request
 *
 */

public class CurrentVoltageRequest extends BaseCustomReadRequest {

    public CurrentVoltageRequest() {
        super();
    }

    /**
     * Logs the hex only for non-null bytes, but stores the bytes even when they are null, and
     * always reports success.
     */
    @Override
    public boolean analyzeData(Context context, byte[] bytes) {
        if (bytes != null) {
            Logger.i("ble get voltage : " + ClsUtil.Bytes2HexString(bytes));
        }
        CustomServiceUtil.setCurrentVoltage(context, bytes);
        return true;
    }


}
