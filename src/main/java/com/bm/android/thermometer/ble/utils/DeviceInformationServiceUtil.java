/*
 * Turns device-information characteristic values into strings and stores firmware, hardware and
 * serial strings per device type in ACache. Each key is a fixed prefix plus the DeviceType's
 * string form. Feature checks read the stored firmware string and compare it with a minimum
 * through compareVersion, which compares dot-separated parts numerically. getFirmwareVersion
 * substitutes "0.0.0" when nothing is stored, so an unknown device counts as the lowest version
 * and fails every minimum.
 */
package com.bm.android.thermometer.ble.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.belvatix.be.model.DeviceType;

import com.basic.util.ACache;

public class DeviceInformationServiceUtil {

    public static String getSoftwareRevision(byte[] value) {
        // A missing value reads as "0.0.0", the same default getFirmwareVersion uses. Otherwise
        // the bytes are decoded with the platform default charset.
        if (value == null) {
            return "0.0.0";
        }
        return new String(value);
    }

    public static void setFirmwareVersion(Context context, String firmwareVersion, DeviceType type) {
        // The key includes the type, so versions for different device kinds are kept apart.
        ACache.get(context).put("FirmwareVersion" + type, firmwareVersion);
    }

    public static String getFirmwareVersion(Context context, DeviceType type) {
        String firmwareVersion = ACache.get(context).getAsString("FirmwareVersion" + type);
        if (TextUtils.isEmpty(firmwareVersion)) {
            firmwareVersion = "0.0.0";
        }
        return firmwareVersion;
    }

    public static String getHardwareRevision(byte[] value) {
        if (value == null) {
            return "";
        }
        return new String(value);
    }

    public static void setHardwareVersion(Context context, String hardwareVersion, DeviceType type) {
        ACache.get(context).put("HardwareVersion" + type, hardwareVersion);
    }

    public static String getHardwareVersion(Context context, DeviceType type) {
        // Unlike firmware, the hardware and serial lookups substitute no default when nothing is
        // stored.
        return ACache.get(context).getAsString("HardwareVersion" + type);
    }

    public static String getSNRevision(byte[] value) {
        if (value == null) {
            return "";
        }
        return new String(value);
    }

    public static void setSN(Context context, String sn, DeviceType type) {
        ACache.get(context).put("sn" + type, sn);
    }

    public static String getSN(Context context, DeviceType type) {
        return ACache.get(context).getAsString("sn" + type);
    }

    public static boolean canGetSN(Context context, DeviceType type) {
        // compareVersion(minimum, version) <= 0 means the stored version is at least the minimum.
        // Here "2.0.0" and "2.0" both pass and "1.9.9" does not.
        String version = getFirmwareVersion(context, type);
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        if (compareVersion("2.0.0", version) <= 0) {
            return true;
        }
        return false;
    }

    public static boolean needOta(DeviceType type, Context context, String firmwareRev) {
        if (TextUtils.isEmpty(firmwareRev)) {
            return false;
        }
        boolean result = false;

        String version = getFirmwareVersion(context, type);
        if (!TextUtils.isEmpty(version)) {
            String currentFirmwareRev = version.toLowerCase();
            // Reports an update when the stored version, lowercased, contains "v_" or sorts before
            // firmwareRev in plain String order. That order is character by character, not
            // compareVersion. An empty firmwareRev returns false.
            if (currentFirmwareRev.contains("v_") || currentFirmwareRev.compareTo(firmwareRev) < 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 是否可以开启闹钟
     */
    public static boolean canOpenAlarm(DeviceType type, Context context) {
        // Requires stored firmware 1.1.0 or later for the given type.
        String version = getFirmwareVersion(context, type);
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        if (compareVersion("1.1.0", version) <= 0) {
            return true;
        }
        return false;
    }

    /**
     * 基础温度计是否可以有调试信息
     */
    public static boolean canThermometerGetDebugInfo(Context context) {
        // Checks the BASAL_THERMOMETER firmware entry against 3.1.3.
        String version = getFirmwareVersion(context, DeviceType.BASAL_THERMOMETER);
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        if (compareVersion("3.1.3", version) <= 0) {
            return true;
        }
        return false;
    }

    /**
     * 背夹是否可以有调试信息
     */
    public static boolean canEarmoGetDebugInfo(Context context) {
        String version = getFirmwareVersion(context, DeviceType.SMARTTHERMO);
        String hardwareVersion = getHardwareVersion(context, DeviceType.SMARTTHERMO);
        // A missing firmware or hardware entry returns false.
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(hardwareVersion)) {
            return false;
        }
        // Returns false only for hardware "A" running firmware below 1.3.5. Any other hardware
        // string, or "A" at 1.3.5 or later, returns true.
        if (!(hardwareVersion.equals("A") && compareVersion("1.3.5", version) > 0)) {
            return true;
        }
        return false;
    }

    /**
     * 固件版本不低于3.9.1时支持设置音量
     */
    public static boolean canSetVolume(Context context) {
        String version = getFirmwareVersion(context, DeviceType.BASAL_THERMOMETER);
        // True for 3.9.1, 3.10 or 4.0 and false for 3.9.0. A missing entry counts as 0.0.0 and
        // returns false.
        if (compareVersion("3.9.1", version) <= 0) {
            return true;
        }
        return false;
    }

    /**
     * Compares dot-separated versions part by part as numbers; missing parts count as zero.
     */
    private static int compareVersion(String a, String b) {
        // Each part loses every non-digit and its leading zeros. A longer digit string is larger,
        // and equal lengths compare character by character, which matches numeric order without
        // parsing or overflow. Trace: for "3.9.1" against "3.10", the second parts "9" and "10"
        // differ in length, giving -1, so 3.9.1 is lower. "1.0" against "1" gives 0, because "0"
        // strips to "" like the missing part. Only the sign of the result is meaningful.
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i].replaceAll("\\D", "").replaceFirst("^0+", "") : "";
            String y = i < pb.length ? pb[i].replaceAll("\\D", "").replaceFirst("^0+", "") : "";
            if (x.length() != y.length()) {
                return x.length() - y.length();
            }
            int c = x.compareTo(y);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * 固件版本不低于4.0.0时支持切换测量模式
     */
    public static boolean canSetMeasureModel(Context context) {
        // Checks the BASAL_THERMOMETER firmware against 4.0.0. A missing entry counts as 0.0.0 and
        // returns false.
        String version = getFirmwareVersion(context, DeviceType.BASAL_THERMOMETER);
        if (compareVersion("4.0.0", version) <= 0) {
            return true;
        }
        return false;
    }
}
