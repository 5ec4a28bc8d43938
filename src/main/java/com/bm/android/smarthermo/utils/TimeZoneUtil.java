/*
 * Maps the device's default time zone ID to the library TimeZone model and returns that model's
 * integer value.
 */
package com.bm.android.smarthermo.utils;

import java.util.TimeZone;

public class TimeZoneUtil {
    public static int getDefaultTimeZone(){
        // 获取时区
        TimeZone timeZoneSys = TimeZone.getDefault();
        cn.belvatix.be.model.TimeZone timeZone= cn.belvatix.be.model.TimeZone.fromString(timeZoneSys.getID());
        return timeZone.getValue();
    }
}
