package com.bm.android.thermometer.ble.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.belvatix.be.model.DeviceType;

import com.basic.util.ACache;
import com.basic.util.TimeUtil;

/**
 * Battery level (percent) of each device type, kept in the cache with the time it was read.
 */
public class BatteryServiceUtil {
    private static final String KEY_BATTERY = "battery";
    private static final String KEY_BATTERY_TIME = "batteryTime";
    private static final String KEY_WEIGHT_BATTERY = "weightBattery";

    /**
     * The level is the first byte, unsigned. Null or empty gives 0.
     */
    public static int getBatteryLevel(byte[] value) {
        return (value == null || value.length == 0) ? 0 : value[0] & 0xFF;
    }

    public static int getBatteryLevel(Context context, DeviceType type) {
        return getInt(context, KEY_BATTERY + type);
    }

    public static void setBatteryLevel(Context context, int batteryLevel, DeviceType type) {
        ACache.get(context).put(KEY_BATTERY + type, batteryLevel + "");
        ACache.get(context).put(KEY_BATTERY_TIME + type,
                TimeUtil.getTimestamp(System.currentTimeMillis()) + "");
    }

    public static int getBatteryTimestamp(Context context, DeviceType type) {
        return getInt(context, KEY_BATTERY_TIME + type);
    }

    /**
     * The growth scale's weighing part has a battery of its own.
     */
    public static int getWeightBatteryLevel(Context context) {
        return getInt(context, KEY_WEIGHT_BATTERY);
    }

    public static void setWeightBatteryLevel(Context context, int batteryLevel) {
        ACache.get(context).put(KEY_WEIGHT_BATTERY, batteryLevel + "");
    }

    private static int getInt(Context context, String key) {
        String desp = ACache.get(context).getAsString(key);
        return TextUtils.isEmpty(desp) ? 0 : Integer.parseInt(desp);
    }
}
