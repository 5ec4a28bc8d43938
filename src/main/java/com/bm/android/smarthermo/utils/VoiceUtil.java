/*
 * Reads and stores the voice prompt level for a device type through VoiceServiceUtil and maps the
 * stored level to a localized label for display.
 */
package com.bm.android.smarthermo.utils;

import android.content.Context;

import cn.belvatix.be.model.DeviceType;

import com.bm.android.smarthermo.R;
import com.bm.android.thermometer.ble.utils.VoiceServiceUtil;

public class VoiceUtil {
    /**
     * Only MUTE and MID have their own labels; every other value, including a level this code does
     * not list, is shown as the max label.
     */
    public static String getVolumeString(Context context, DeviceType deviceType) {
        int value = VoiceServiceUtil.getVoiceLevel(context, deviceType);
        String newVolume;
        if (value == VoiceServiceUtil.VoiceLevel.MUTE.getValue()) {
            newVolume = context.getString(R.string.growp_mute);
        } else if (value == VoiceServiceUtil.VoiceLevel.MID.getValue()) {
            newVolume = context.getString(R.string.growp_mid);
        } else {
            newVolume = context.getString(R.string.growp_max);
        }
        return newVolume;
    }

    public static int getCurrentVolume(Context context, DeviceType deviceType) {
        return VoiceServiceUtil.getVoiceLevel(context, deviceType);
    }

    /**
     * The value is passed through unchecked, so it should be one of the VoiceLevel values for
     * getVolumeString to label it correctly.
     */
    public static void saveVolume(Context context, int newValue, DeviceType deviceType) {
        VoiceServiceUtil.setVoiceLevel(context, newValue, deviceType);
    }
}
