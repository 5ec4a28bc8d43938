/*
 * Holds one-byte command values for the device's custom service and parses debug payloads into a
 * single shared DeviceDebugInfo. The parsers read fixed byte offsets, combine multi-byte fields
 * with ByteUtil.reverse, and store counters narrowed to short. getDeviceInfo serializes the shared
 * object to JSON through GsonUtil. The thermometer parser, the Earmo parser and the voltage,
 * battery and temperature setters all write into that one object, so its JSON shows, for each
 * field, the latest value from whichever source set it.
 */
package com.bm.android.thermometer.ble.utils;

import android.content.Context;

import com.basic.util.ByteUtil;
import com.basic.util.GsonUtil;
import com.bm.android.thermometer.ble.model.DeviceDebugInfo;

public class CustomServiceUtil {
    /**
     * Each command is a one-byte array sent as-is. Some share a value: REFRESH_VOICE and
     * EARMO_TEST_WRITE, and REFRESH_UNIT_GROWP and GROWP_TEST_WRITE.
     */
    public static final byte[] DEVICE_SLEEP = {(byte)0x88};

    public static final byte[] REFRESH_ALARM = {0x01};

    public static final byte[] REFRESH_DEBUG_INFO = {0x02};

    public static final byte[] REFRESH_CURRENT_VOLTAGE = {0x03};

    public static final byte[] REFRESH_INDOOR_TEMPERATURE = {0x05};

    public static final byte[] SET_UNIT_C = {0x0a};

    public static final byte[] SET_UNIT_F = {0x0b};

    public static final byte[] REFRESH_UNIT = {0x0c};

    public static final byte[] ENTER_DEBUG = {(byte) 0xfe};

    public static final byte[] QUIT_DEBUG = {(byte) 0xff};

    public static final byte[] TRIGGER_BEEP = {(byte) 0xfd};

    public static final byte[] SET_UNIT_CM = {0x34};

    public static final byte[] SET_UNIT_IN = {0x33};

    public static final byte[] SET_UNIT_JIN = {0x32};

    public static final byte[] SET_UNIT_KG = {0x31};

    public static final byte[] SET_UNIT_LBS = {0x30};

    public static final byte[] REFRESH_UNIT_GROWP = {0x35};

    public static final byte[] GET_WEIGHT_BATTERY = {0x06};

    public static final byte[] START_GET_DATA = {0x28};

    public static final byte[] VOICE_QUIET = {0x09};

    public static final byte[] VOICE_LOW = {0x14};

    public static final byte[] VOICE_HIGH = {0x16};

    public static final byte[] REFRESH_VOICE = {0x18};

    public static final byte[] CLEAR_WRITE = {(byte) 0xfc};

    public static final byte[] SET_USER = {0x0e};

    public static final byte[] EARMO_TEST_WRITE = {0x18};

    public static final byte[] EARMO_TEST_READ = {0x04};

    public static final byte[] GROWP_TEST_WRITE = {0x35};

    public static final byte[] GROWP_TEST_READ = {0x12};

    public static final byte[] SET_MEASURE_MODEL_FAST = {0x1a};

    public static final byte[] SET_MEASURE_MODEL_SLOW = {0x1c};

    public static final byte[] GET_MEASURE_MODEL = {0x1e};

    /**
     * Created once with the class and shared by every method and caller. Fields not set by a later
     * parse keep their earlier values.
     */
    private static final DeviceDebugInfo deviceDebugInfo = new DeviceDebugInfo();

    /**
     * 更新体温计调试信息
     * @param context       上下文
     * @param value         字节数据
     */
    public static void setThermometerDebugInfo(Context context, byte[] value) {
        // Indexes 0 to 18 are read unconditionally, so the array needs at least 19 bytes or
        // indexing throws ArrayIndexOutOfBoundsException. Byte 0 is the restart count and bytes 1
        // to 4 the running seconds. Seven two-byte counters follow: measure, beep, wake-up, sleep,
        // alarm, open cap, close cap. Byte 19 is optional, and the failure count is 0 without it.
        if (value == null) {
            return;
        }
        int restartTimes = ByteUtil.getInt(value[0]);
        int runningTimeSecs = ByteUtil.reverse(value[1], value[2], value[3], value[4]);
        int measureTimes = ByteUtil.reverse(value[5], value[6]);
        int beepTimes = ByteUtil.reverse(value[7], value[8]);
        int wakeUpTimes = ByteUtil.reverse(value[9], value[10]);
        int sleepTimes = ByteUtil.reverse(value[11], value[12]);
        int alarmTimes = ByteUtil.reverse(value[13], value[14]);
        int openCapTimes = ByteUtil.reverse(value[15], value[16]);
        int closeCapTimes = ByteUtil.reverse(value[17], value[18]);
        int measureFailureTimes = (value.length >= 20) ? ByteUtil.getInt(value[19]) : 0;

        // Counters are narrowed to short, which keeps only the low 16 bits: a combined 70000 would
        // be stored as 4464. Running time alone keeps its full int.
        deviceDebugInfo.setRestartTimes((short) restartTimes);
        deviceDebugInfo.setRunningTimeSecs(runningTimeSecs);
        deviceDebugInfo.setMeasureTimes((short) measureTimes);
        deviceDebugInfo.setBeepTimes((short) beepTimes);
        deviceDebugInfo.setWakeUpTimes((short) wakeUpTimes);
        deviceDebugInfo.setSleepTimes((short) sleepTimes);
        deviceDebugInfo.setAlarmTimes((short) alarmTimes);
        deviceDebugInfo.setOpenCapTimes((short) openCapTimes);
        deviceDebugInfo.setCloseCapTimes((short) closeCapTimes);
        deviceDebugInfo.setMeasureFailureTimes((short) measureFailureTimes);
    }

    /**
     * 更新背夹调试信息
     * @param context       上下文
     * @param value         字节数据
     */
    public static void setEarmoDebugInfo(Context context, byte[] value) {
        // Needs at least 14 bytes: running seconds in bytes 0 to 3, then two-byte measure,
        // failure, wake-up, sleep and voltage fields. The restart, beep, alarm and cap counters
        // left by the thermometer parser are not touched.
        if (value == null) {
            return;
        }

        int runningTimeSecs = ByteUtil.reverse(value[0], value[1], value[2], value[3]);
        int measureTimes = ByteUtil.reverse(value[4], value[5]);
        int measureFailureTimes = ByteUtil.reverse(value[6], value[7]);
        int wakeUpTimes = ByteUtil.reverse(value[8], value[9]);
        int sleepTimes = ByteUtil.reverse(value[10], value[11]);
        int currentVoltage = ByteUtil.reverse(value[12], value[13]);

        deviceDebugInfo.setRunningTimeSecs(runningTimeSecs);
        deviceDebugInfo.setMeasureTimes((short) measureTimes);
        deviceDebugInfo.setMeasureFailureTimes((short) measureFailureTimes);
        deviceDebugInfo.setWakeUpTimes((short) wakeUpTimes);
        deviceDebugInfo.setSleepTimes((short) sleepTimes);
        deviceDebugInfo.setCurrentVoltage((short) currentVoltage);
    }

    public static String getDeviceInfo() {
        return GsonUtil.getGson().toJson(deviceDebugInfo);
    }

    public static void setCurrentVoltage(Context context, byte[] value) {
        if (value == null) {
            return;
        }
        // The whole array goes to ByteUtil.reverse, so the payload's length decides how many bytes
        // form the voltage.
        int currentVoltage = ByteUtil.reverse(value);
        deviceDebugInfo.setCurrentVoltage((short) currentVoltage);
    }

    public static void setBatteryLevel(Context context, int batteryLevel) {
        // Narrowed to short like the parsed counters.
        deviceDebugInfo.setBatteryLevel((short) batteryLevel);
    }

    /**
     * 更新体温计指端温度
     * @param context       上下文
     * @param value         字节数据
     */
    public static void setIndoorTemperature(Context context, byte[] value) {
        if (value == null) {
            return;
        }
        int indoorTemperature = ByteUtil.reverse(value);
        deviceDebugInfo.setIndoorTemperature((short) indoorTemperature);
    }

    /**
     * 刷新背夹端温度
     */
    public static void setEarmoIndoorTemperature(short indoor) {
        // Unlike setIndoorTemperature, this takes an already decoded value.
        deviceDebugInfo.setIndoorTemperature(indoor);
    }

    /**
     * 重置背夹端温度
     */
    public static void clearEarmoIndoorTemperature() {
        // Zero is stored rather than clearing the field, so the JSON still carries an indoor
        // temperature of 0.
        deviceDebugInfo.setIndoorTemperature((short) 0);
    }
}
