/*
 * Base for command writes to the UUID_CUSTOM_REFRESH_SETTING characteristic; subclasses set value
 * to their command bytes.
 */
package com.bm.android.thermometer.ble.action.request;

import com.bm.android.thermometer.ble.base.Constants;

/**
 * write switch cmd custom write service request.
 *
 */

public class BaseRefreshRequest extends BleRequest{

    public BaseRefreshRequest() {
        characteristicUUID = Constants.UUID_CUSTOM_REFRESH_SETTING;
        actionType = BleRequestActionType.WRITE;
        valueType = BleRequestValueType.BYTE;
    }
}
