/*
 * Reads the measure model from the custom read characteristic, then decodes the reply, logs it and
 * saves it for the given device type.
 */
package com.bm.android.thermometer.ble.action.request;

import android.content.Context;

import cn.belvatix.be.model.DeviceType;

import com.bm.android.thermometer.ble.base.Constants;
import com.bm.android.thermometer.ble.utils.MeasureModelServiceUtils;
import com.orhanobut.logger.Logger;

public class MeasureModelReadRequest extends BaseCustomReadRequest {

    public MeasureModelReadRequest(DeviceType deviceType) {
        this.deviceType = deviceType;
        this.characteristicUUID = Constants.UUID_CUSTOM_READ;
        this.actionType = BleRequestActionType.READ;
        this.valueType = BleRequestValueType.NO_VALUE;
    }

    /**
     * Saves whatever model is decoded, without the comparison the re-read subclass makes, and
     * returns true for every reply.
     */
    @Override
    public boolean analyzeData(Context context, byte[] data) {
        int model = MeasureModelServiceUtils.getMeasureModel(data);
        Logger.i("ble get measure model : " + model + ", deviceType: " + deviceType);
        MeasureModelServiceUtils.setMeasureModel(context, model, deviceType);
        return true;
    }
}
