/*
 * Handles a speaker level given as a single bit, MUTE 1, MID 2 or MAX 4, read raw from byte 0 of a
 * packet or from ACache under "voice" plus the device type. A stored level that is missing or not
 * an integer reads as MAX.
 */
package com.bm.android.thermometer.ble.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.belvatix.be.model.DeviceType;

import com.basic.util.ACache;
import com.orhanobut.logger.Logger;

public class VoiceServiceUtil {

    public enum VoiceLevel {
        MUTE(0x01),
        MID(0x02),
        MAX(0x04);

        private final int value;

        VoiceLevel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Unknown values, including the 0 from an empty packet, map to MAX; null throws when
         * unboxed.
         */
        public static VoiceLevel fromValue(Integer value) {
            for (VoiceLevel proces : values()) {
                if (proces.getValue() == value) return proces;
            }
            return MAX;
        }
    }

    public static int getVoiceLevel(byte[] data) {
        // Byte 0 is returned signed, or 0 for null or empty input, which matches no VoiceLevel.
        return (data == null || data.length == 0) ? 0 : data[0];
    }

    public static int getVoiceLevel(Context context, DeviceType deviceType) {
        String key = "voice" + deviceType;
        String desp = ACache.get(context).getAsString(key);
        if (!TextUtils.isEmpty(desp)) {
            try {
                return Integer.parseInt(desp);
            } catch (NumberFormatException e) {
                Logger.e("Voice NA");
            }
        }
        return VoiceLevel.MAX.getValue();
    }

    public static void setVoiceLevel(Context context, int voiceLevel, DeviceType deviceType) {
        String key = "voice" + deviceType;
        // Any int is stored as decimal text, unchecked against VoiceLevel, and getVoiceLevel
        // returns it as is.
        ACache.get(context).put(key, voiceLevel + "");
    }

}
