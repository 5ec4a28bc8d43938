/*
 * Maps the growth scale's weight and height units to int codes and keeps each code in the ACache
 * as a decimal string under its own key. The setters take a plain int rather than an enum, so
 * whatever int they get is stored. The getters parse the string back, giving 0 when nothing is
 * stored.
 */
package com.bm.android.thermometer.ble.utils;

import android.content.Context;
import android.text.TextUtils;

import com.basic.util.ACache;

/**
 * The growth scale's weight and height units. The values are those of UnitConfig.Weight and
 * UnitConfig.Height; 0 means none is stored.
 */
public class GrowpUnitServiceUtil {
    private static final String KEY_WEIGHT = "growpWeightUnit";
    private static final String KEY_HEIGHT = "growpHeightUnit";

    public enum Weight {
        /**
         * Codes start at 1, so the 0 that getInt returns for "nothing stored" never matches a
         * unit.
         */
        KILOGRAM(1), POUND(2), JIN(3);
        private final int value;

        Weight(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum Height {
        CM(1), INCH(2);
        private final int value;

        Height(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Example: after setWeightUnit(context, Weight.POUND.getValue()), this returns 2.
     */
    public static int getWeightUnit(Context context) {
        return getInt(context, KEY_WEIGHT);
    }

    public static void setWeightUnit(Context context, int unit) {
        ACache.get(context).put(KEY_WEIGHT, unit + "");
    }

    public static int getHeightUnit(Context context) {
        return getInt(context, KEY_HEIGHT);
    }

    public static void setHeightUnit(Context context, int unit) {
        ACache.get(context).put(KEY_HEIGHT, unit + "");
    }

    /**
     * A missing or empty entry gives 0; anything else goes through Integer.parseInt, so "2" gives
     * 2.
     */
    private static int getInt(Context context, String key) {
        String desp = ACache.get(context).getAsString(key);
        return TextUtils.isEmpty(desp) ? 0 : Integer.parseInt(desp);
    }
}
