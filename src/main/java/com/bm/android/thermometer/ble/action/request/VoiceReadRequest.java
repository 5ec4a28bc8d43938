/*
 * Reads the voice level from the custom read characteristic, then decodes the reply into an
 * integer, logs it and saves it for the given device type.
 */
package com.bm.android.thermometer.ble.action.request;

import android.content.Context;

import cn.belvatix.be.model.DeviceType;

import com.bm.android.thermometer.ble.base.Constants;
import com.bm.android.thermometer.ble.utils.VoiceServiceUtil;
import com.orhanobut.logger.Logger;

public class VoiceReadRequest extends BaseCustomReadRequest {

    public VoiceReadRequest(DeviceType deviceType) {
        this.deviceType = deviceType;
        this.characteristicUUID = Constants.UUID_CUSTOM_READ;
        this.actionType = BleRequestActionType.READ;
        this.valueType = BleRequestValueType.NO_VALUE;
    }

    /**
     * Saves whatever level is decoded, without any check against an expected value, and returns
     * true for every reply.
     */
    @Override
    public boolean analyzeData(Context context, byte[] data) {
        int voice = VoiceServiceUtil.getVoiceLevel(data);
        Logger.i("ble get voice : " + voice + ", deviceType: " + deviceType);
        VoiceServiceUtil.setVoiceLevel(context, voice, deviceType);
        return true;
    }
}
