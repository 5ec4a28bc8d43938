package com.bm.android.thermometer.ble.action.request;

import com.bm.android.thermometer.ble.base.Constants;

/**
 * custom read service base request.
 * Each request inherits BaseCustomReadRequest need analyze return value use{@link com.bm.android.thermometer.ble.utils.CustomServiceUtil}
 *
 */
public class BaseCustomReadRequest extends BleRequest {
    /**
     * The read carries no payload. Subclasses parse the reply in analyzeData, using
     * CustomServiceUtil as noted above.
     */
    public BaseCustomReadRequest() {
        characteristicUUID = Constants.UUID_CUSTOM_READ;
        actionType = BleRequestActionType.READ;
        valueType = BleRequestValueType.NO_VALUE;
    }

}
