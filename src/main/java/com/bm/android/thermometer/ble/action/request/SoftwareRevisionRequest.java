/*
 * Reads the software revision characteristic, decodes the version string and saves it as the
 * firmware version for the device type. It then reads the version back from storage to log it and
 * to decide the result.
 */
package com.bm.android.thermometer.ble.action.request;

import android.content.Context;

import cn.belvatix.be.model.DeviceType;

import com.bm.android.thermometer.ble.base.Constants;
import com.bm.android.thermometer.ble.utils.DeviceInformationServiceUtil;
import com.orhanobut.logger.Logger;

public class SoftwareRevisionRequest extends BleRequest {


    public SoftwareRevisionRequest(DeviceType deviceType) {
        this.deviceType = deviceType;
        this.characteristicUUID = Constants.UUID_SOFTWARE_REVISION;
        this.actionType = BleRequestActionType.READ;
        this.valueType = BleRequestValueType.NO_VALUE;
    }

    @Override
    public boolean analyzeData(Context context, byte[] data) {
        String version = DeviceInformationServiceUtil.getSoftwareRevision(data);
        DeviceInformationServiceUtil.setFirmwareVersion(context, version, deviceType);
        // Success is judged on the stored version after saving, not on the decoded string; a
        // stored version of "0.0.0" returns false.
        version = DeviceInformationServiceUtil.getFirmwareVersion(context, deviceType);
        Logger.i("ble get software revision : " + version);
        return !"0.0.0".equals(version);
    }

}
