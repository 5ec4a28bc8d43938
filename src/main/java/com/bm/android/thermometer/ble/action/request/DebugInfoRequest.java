/*
 * Reads the custom characteristic and stores the raw reply as thermometer debug info.
 */
package com.bm.android.thermometer.ble.action.request;

import android.content.Context;

import com.basic.util.ClsUtil;
import com.bm.android.thermometer.ble.utils.CustomServiceUtil;
import com.orhanobut.logger.Logger;

/**
 * debugInfo read request
 *
 */

public class DebugInfoRequest extends BaseCustomReadRequest {

    public DebugInfoRequest() {
        super();
    }

    /**
     * The hex log is skipped for null bytes, yet setThermometerDebugInfo still receives them and
     * the result is always true.
     */
    @Override
    public boolean analyzeData(Context context, byte[] bytes) {
        if (bytes != null){
            Logger.i("ble get debugInfo : " + ClsUtil.Bytes2HexString(bytes));
        }
        CustomServiceUtil.setThermometerDebugInfo(context, bytes);
        return true;
    }

}
