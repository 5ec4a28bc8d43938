package com.bm.android.thermometer.ble.utils;

import com.basic.util.ByteUtil;

/**
 * Growth-scale measurement: [0] flags (bit 1 time stamp present), [1..2] height in 0.1 cm,
 * [3..4] weight in 0.01 kg (both little-endian, 0 when not measured), [5..11] time stamp laid out
 * as in the temperature measurement.
 */
public class GrowpServiceUtil {

    /**
     * @return height in cm
     */
    public static double getHeight(byte[] data) {
        return ByteUtil.reverse(data[1], data[2]) / 10.0;
    }

    /**
     * @return weight in kg
     */
    public static double getWeight(byte[] data) {
        return ByteUtil.reverse(data[3], data[4]) / 100.0;
    }

    public static int getTimestamp(byte[] data) {
        return HealthThermometerServiceUtil.getTimestamp(data);
    }
}
