/*
 * Reads the custom characteristic and stores the raw reply through setEarmoDebugInfo, the Earmo
 * counterpart of DebugInfoRequest.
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

public class EarmoDebugInfoRequest extends BaseCustomReadRequest {

    public EarmoDebugInfoRequest() {
        super();
    }

    /**
     * Null bytes skip only the log; they are still stored, and the method always returns true.
     */
    @Override
    public boolean analyzeData(Context context, byte[] bytes) {
        if (bytes != null) {
            Logger.i("ble get debugInfo : " + ClsUtil.Bytes2HexString(bytes));
        }
        CustomServiceUtil.setEarmoDebugInfo(context, bytes);
        return true;
    }

}
