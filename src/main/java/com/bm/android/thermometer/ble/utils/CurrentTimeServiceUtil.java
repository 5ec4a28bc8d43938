package com.bm.android.thermometer.ble.utils;

import com.basic.util.ByteUtil;
import com.basic.util.TimeUtil;

import java.util.Calendar;

/**
 * Current Time characteristic: year (2 bytes, little-endian), month (1-12), day, hours, minutes,
 * seconds, day of week (1 Monday .. 7 Sunday), fractions256, adjust reason. Local time.
 */
public class CurrentTimeServiceUtil {
    /**
     * Written to the Time Update Control Point: the device refreshes its Current Time value.
     */
    public static final byte[] READ = {0x01};

    /**
     * @param calendarDayOfWeek Calendar.DAY_OF_WEEK (1 Sunday .. 7 Saturday)
     */
    public static byte[] getDate(int timestamp, int calendarDayOfWeek) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(TimeUtil.getTimeInMillis(timestamp));
        int year = c.get(Calendar.YEAR);
        int dayOfWeek = calendarDayOfWeek == Calendar.SUNDAY ? 7 : calendarDayOfWeek - 1;
        return new byte[]{(byte) year, (byte) (year >> 8), (byte) (c.get(Calendar.MONTH) + 1),
                (byte) c.get(Calendar.DAY_OF_MONTH), (byte) c.get(Calendar.HOUR_OF_DAY),
                (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND), (byte) dayOfWeek, 0, 0};
    }

    /**
     * Null or fewer than 7 bytes gives 0.
     */
    public static int getTimestamp(byte[] value) {
        if (value == null || value.length < 7) {
            return 0;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(ByteUtil.reverse(value[0], value[1]), value[2] - 1, value[3], value[4], value[5], value[6]);
        return TimeUtil.getTimestamp(c.getTimeInMillis());
    }
}
