/*
 * Reads the hardware revision string and stores it for the device type given at construction.
 */
package com.bm.android.thermometer.ble.action.request;

import android.content.Context;

import cn.belvatix.be.model.DeviceType;

import com.bm.android.thermometer.ble.base.Constants;
import com.bm.android.thermometer.ble.utils.DeviceInformationServiceUtil;
import com.orhanobut.logger.Logger;

/**
 * get hardware revision ble request
 *
 */
public class HardwareRevisionRequest extends BleRequest {

    public HardwareRevisionRequest(DeviceType deviceType) {
        this.deviceType = deviceType;
        this.characteristicUUID = Constants.UUID_HARDWARE_REVISION;
        this.actionType = BleRequestActionType.READ;
        this.valueType = BleRequestValueType.NO_VALUE;
    }

    /**
     * Stores the parsed revision, then reads it back. Only a stored value equal to the empty
     * string fails, so a null read-back still returns true.
     */
    @Override
    public boolean analyzeData(Context context, byte[] bytes) {
        DeviceInformationServiceUtil.setHardwareVersion(context, DeviceInformationServiceUtil.getHardwareRevision(bytes), deviceType);
        String hardRevision = DeviceInformationServiceUtil.getHardwareVersion(context, deviceType);
        Logger.i("ble get hardware revision : " + hardRevision);
        return !("".equals(hardRevision));
    }
}
