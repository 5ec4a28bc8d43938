/*
 * Translates a thermometer measure model, fast (0) or normal (1), between packet bytes, the enum
 * and a stored setting. One setting is kept per device type in ACache, keyed by "measure_key" plus
 * the device type's string form, and reading it falls back to NORMAL.
 */
package com.bm.android.thermometer.ble.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.belvatix.be.model.DeviceType;

import com.basic.util.ACache;
import com.orhanobut.logger.Logger;

public class MeasureModelServiceUtils {

    public enum MeasureModel {
        FAST(0), NORMAL(1);
        private final int value;

        MeasureModel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Unknown values map to FAST; a null argument throws when unboxed for the comparison.
         */
        public static MeasureModel fromValue(Integer value) {
            for (MeasureModel temp : values()) {
                if (temp.getValue() == value) return temp;
            }
            return FAST;
        }
    }

    /**
     * Cache key prefix for the locally stored measure model.
     */
    private static final String SAVE_KEY = "measure_key";

    /**
     * model
     * 0x00=>fast
     * 0x01=>normal
     */
    public static int getMeasureModel(byte[] data) {
        // Byte 0 is returned signed; null or empty gives 0, the FAST value.
        return (data == null || data.length == 0) ? 0 : data[0];
    }

    public static int getMeasureModel(Context context, DeviceType deviceType) {
        // The setter builds the same key, so both must use the same concatenation.
        String key = SAVE_KEY + deviceType;
        String desp = ACache.get(context).getAsString(key);
        if (!TextUtils.isEmpty(desp)) {
            try {
                return Integer.parseInt(desp);
            } catch (NumberFormatException e) {
                Logger.e("Measure Model NA");
            }
        }
        // Reached when nothing is stored or the text is not an integer.
        return MeasureModel.NORMAL.getValue();
    }

    public static void setMeasureModel(Context context, int model, DeviceType deviceType){
        String key = SAVE_KEY + deviceType;
        // Any int is stored as decimal text, unchecked against the enum.
        ACache.get(context).put(key, model +"");
    }

    /**
     * Convert measure model
     */
    public static int convertModelToService(int model) {
        // Anything but 0 becomes NORMAL, so 5 gives 1.
        return model == MeasureModel.FAST.getValue() ? MeasureModel.FAST.getValue() : MeasureModel.NORMAL.getValue();
    }
}
