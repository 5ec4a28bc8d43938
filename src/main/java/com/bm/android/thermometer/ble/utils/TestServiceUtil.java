/*
 * Keeps a per-device-type pass flag in ACache as "true" or "false" text under "test" plus the
 * device type; a missing entry reads as false.
 */
package com.bm.android.thermometer.ble.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.belvatix.be.model.DeviceType;

import com.basic.util.ACache;

public class TestServiceUtil {

    public static boolean getTestPassed(Context context, DeviceType deviceType) {
        String key = "test" + deviceType;
        String desp = ACache.get(context).getAsString(key);
        if (!TextUtils.isEmpty(desp)) {
            try {
                // parseBoolean does not throw; any text other than "true", ignoring case, gives
                // false.
                boolean passed = Boolean.parseBoolean(desp);
                return passed;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static void setTestPassed(Context context, boolean passed, DeviceType deviceType) {
        String key = "test" + deviceType;
        ACache.get(context).put(key, passed + "");
    }
}
