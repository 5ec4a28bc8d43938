/*
 * Reads the measure model back from the device and checks it against the model that was just
 * written. The constructor turns the written command bytes into a model value, and analyzeData
 * compares that value with the one decoded from the reply. Only when they match does it save the
 * model and report SET_MEASURE_MODEL.
 */
package com.bm.android.thermometer.ble.action.request;

import android.content.Context;

import cn.belvatix.be.model.DeviceType;

import com.bm.android.thermometer.ble.BleCallback;
import com.bm.android.thermometer.ble.utils.CustomServiceUtil;
import com.bm.android.thermometer.ble.utils.MeasureModelServiceUtils;
import com.orhanobut.logger.Logger;

import java.util.Arrays;

public class MeasureModelReReadRequest extends MeasureModelReadRequest {

    private int model;

    public MeasureModelReReadRequest(DeviceType deviceType, byte[] modelBytes) {
        super(deviceType);
        this.model = getMeasureModel(modelBytes);
    }

    /**
     * Only bytes equal to the fast-mode command map to FAST; any other array, or null, maps to
     * NORMAL.
     */
    private int getMeasureModel(byte[] modelBytes) {
        if (Arrays.equals(modelBytes, CustomServiceUtil.SET_MEASURE_MODEL_FAST)) {
            return MeasureModelServiceUtils.MeasureModel.FAST.getValue();
        } else {
            return MeasureModelServiceUtils.MeasureModel.NORMAL.getValue();
        }
    }

    @Override
    public boolean analyzeData(Context context, byte[] data) {
        int current = MeasureModelServiceUtils.getMeasureModel(data);
        if (model == current) {
            Logger.i("ble get measure model : " + current + ", deviceType: " + deviceType);
            currentBleStatus = BleCallback.BleStatus.SET_MEASURE_MODEL;
            MeasureModelServiceUtils.setMeasureModel(context, model, deviceType);
        }
        // Returns true whether or not the models matched, so a mismatch only skips the save.
        return true;
    }
}
