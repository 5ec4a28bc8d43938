package com.bm.android.thermometer.ble.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.belvatix.be.unit.TemperatureUnit;

import com.basic.util.ACache;

/**
 * The temperature unit, stored as a TemperatureUnit value.
 */
public class UnitServiceUtil {
    private static final String SAVE_KEY = "temperatureUnit";

    /**
     * @return -1 when no unit is stored yet
     */
    public static int getData(Context context) {
        String desp = ACache.get(context).getAsString(SAVE_KEY);
        return TextUtils.isEmpty(desp) ? -1 : Integer.parseInt(desp);
    }

    /**
     * Stores the unit the device answered, its set-unit command byte (SET_UNIT_C or SET_UNIT_F).
     * Anything else leaves the stored unit as it was.
     */
    public static void setData(Context context, byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        if (data[0] == CustomServiceUtil.SET_UNIT_F[0]) {
            setFahrenheit(context);
        } else if (data[0] == CustomServiceUtil.SET_UNIT_C[0]) {
            setCentigrade(context);
        }
    }

    public static void setCentigrade(Context context) {
        ACache.get(context).put(SAVE_KEY, TemperatureUnit.CELSIUS.getValue() + "");
    }

    public static void setFahrenheit(Context context) {
        ACache.get(context).put(SAVE_KEY, TemperatureUnit.FAHRENHEIT.getValue() + "");
    }
}
