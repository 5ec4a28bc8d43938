/*
 * Reads the serial number characteristic, decodes it into a string and saves it for the device
 * type. It then reads the value back from storage to log it and to decide the result.
 */
package com.bm.android.thermometer.ble.action.request;

import android.content.Context;

import cn.belvatix.be.model.DeviceType;

import com.bm.android.thermometer.ble.base.Constants;
import com.bm.android.thermometer.ble.utils.DeviceInformationServiceUtil;
import com.orhanobut.logger.Logger;

public class SNRevisionRequest extends BleRequest {


    public SNRevisionRequest(DeviceType deviceType) {
        this.deviceType = deviceType;
        this.characteristicUUID = Constants.UUID_SN;
        this.actionType = BleRequestActionType.READ;
        this.valueType = BleRequestValueType.NO_VALUE;
    }

    @Override
    public boolean analyzeData(Context context, byte[] data) {
        String sn = DeviceInformationServiceUtil.getSNRevision(data);
        DeviceInformationServiceUtil.setSN(context, sn, deviceType);
        // The stored value, not the freshly decoded one, decides success; if the stored serial is
        // empty, the method returns false.
        sn = DeviceInformationServiceUtil.getSN(context, deviceType);
        Logger.i("ble get sn revision : " + sn);
        return !"".equals(sn);
    }

}
