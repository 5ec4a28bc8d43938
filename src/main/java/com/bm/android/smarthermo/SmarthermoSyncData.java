/*
 * Supplies the sign-up module's sync step by passing the context and callback to the inherited
 * syncTemperatureAndBodyStatus.
 */
package com.bm.android.smarthermo;

import android.content.Context;

import com.basic.util.Callback;
import com.bm.android.signup.BaseSyncData;

class SmarthermoSyncData extends BaseSyncData {

    @Override
    public void syncDataWithServer(Context context, Callback callback) {
        syncTemperatureAndBodyStatus(context, callback);
    }
}
