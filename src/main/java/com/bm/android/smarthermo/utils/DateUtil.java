/*
 * Calendar-based date helpers that work in the device's default time zone. getAgeInDay computes a
 * year/month/day difference and feeds getAge, both getBirth variants and getBirthMonth. Those
 * callers join localized units with StringUtil.getSpilt. Other helpers sort a time into a part of
 * the day, compare years, months or days, add months and count the days in a month. Int timestamps
 * are seconds, converted through TimeUtil.getTimeInMillis or multiplied by 1000. Long timestamps
 * are milliseconds.
 */
package com.bm.android.smarthermo.utils;

import android.content.Context;

import com.basic.util.TimeUtil;
import com.bm.android.smarthermo.R;

import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    /**
     * Buckets used by getTimeRange: MORNING covers hours 0–11, AFTERNOON 12–17 and NIGHT 18–23.
     */
    public static enum Time {
        MORNING,
        AFTERNOON,
        NIGHT,
    }

    /**
     * Returns {years, months, days}, comparing calendar dates only and ignoring time of day. If
     * before's date is later than now's, the result is {-1, -1, -1}. Example: 2020-01-05 to
     * 2021-03-10 gives 1 year, 2 months and 5 days, which the final +1 turns into {1, 2, 6}.
     */
    public static int[] getAgeInDay(Date before, Date now) {
        int[] yearMonthDay = new int[]{-1, -1, -1};
        Calendar cal = Calendar.getInstance();
        cal.setTime(before);
        int yearBefore = cal.get(Calendar.YEAR);
        int monthBefore = cal.get(Calendar.MONTH);
        int dayBefore = cal.get(Calendar.DATE);

        Calendar calNow = Calendar.getInstance();
        calNow.setTime(now);
        int yearNow = calNow.get(Calendar.YEAR);
        int monthNow = calNow.get(Calendar.MONTH);
        int dayNow = calNow.get(Calendar.DATE);

        if ((yearBefore > yearNow)
            || (yearBefore == yearNow && monthBefore > monthNow)
            || (yearBefore == yearNow && monthBefore == monthNow && dayBefore > dayNow)) {
            return yearMonthDay;
        }

        int yearBetween = yearNow - yearBefore;
        int monthBetween = monthNow - monthBefore;
        int dayBetween = dayNow - dayBefore;

        // Borrow a month using the length of the month before now's month, or before's day when
        // that is larger. From day 20 of month 3
        // to day 10 of month 2 a year later, -10 + 31 (January) gives 21 and the months become -2.
        if (dayBetween < 0) {
            monthBetween -= 1;
            calNow.add(Calendar.MONTH, -1);
            dayBetween += Math.max(calNow.getActualMaximum(Calendar.DATE), dayBefore);
        }
        // A negative month count wraps into 0–11 and takes one from the years. In the example
        // above, -2 months become 10 and the years drop to 0. After the inclusive +1 the result is
        // {0, 10, 22}.
        if (monthBetween < 0) {
            monthBetween = (monthBetween + 12);
            monthBetween = monthBetween % 12;
            yearBetween -= 1;
        }
        yearMonthDay[0] = yearBetween;
        yearMonthDay[1] = monthBetween;
        // The day count is inclusive, so identical dates give {0, 0, 1}.
        yearMonthDay[2] = dayBetween + 1;
        return yearMonthDay;
    }

    /**
     * first is in seconds. Only whole years are returned, and a future date gives -1.
     */
    public static int getAge(int first) {
        Date fd = new Date(first * 1000L);
        Date now = new Date();
        int[] yearMonthDay = DateUtil.getAgeInDay(fd, now);
        return yearMonthDay[0];
    }

    /**
     * Any month remainder is shown as half a year. 24 months gives "2" and 30 or 25 months gives
     * "2.5", each followed by the separator and the plural year string.
     */
    public static String getAgeString(Context context, int monthAge) {
        int year = monthAge / 12;
        if (monthAge % 12 == 0) {
            return year + StringUtil.getSpilt(context) + context.getString(R.string.common_more_than_one_year_old);
        } else {
            return year + ".5" + StringUtil.getSpilt(context) + context.getString(R.string.common_more_than_one_year_old);
        }
    }

    /**
     * Joins only the positive parts, each as number, separator and singular or plural unit, for
     * example "1 year 2 months 6 days" in English. A future birthday gives an empty string because
     * every part is -1.
     */
    public static String getBirth(Context context, int memberBirthday) {
        Date fd = new Date((long) memberBirthday * 1000);
        Date now = new Date();
        int[] yearMonthDay = DateUtil.getAgeInDay(fd, now);

        String s = "";
        if (yearMonthDay[0] > 0) {
            s += yearMonthDay[0];
            s += StringUtil.getSpilt(context);
            if (yearMonthDay[0] > 1) {
                s += context.getString(R.string.common_more_than_one_year_old);
            } else {
                s += context.getString(R.string.common_one_year_old);
            }
            s += StringUtil.getSpilt(context);
        }
        if (yearMonthDay[1] > 0) {
            s += yearMonthDay[1];
            s += StringUtil.getSpilt(context);
            if (yearMonthDay[1] > 1) {
                s += context.getString(R.string.common_more_than_one_month);
            } else {
                s += context.getString(R.string.common_one_month);
            }
            s += StringUtil.getSpilt(context);
        }
        if (yearMonthDay[2] > 0) {
            s += yearMonthDay[2];
            s += StringUtil.getSpilt(context);
            if (yearMonthDay[2] > 1) {
                s += context.getString(R.string.common_more_than_one_day);
            } else {
                s += context.getString(R.string.common_day);
            }
        }
        return s;
    }

    /**
     * Same text as the two-argument version, but the age is measured at testruntime (seconds)
     * instead of now.
     */
    public static String getBirth(Context context, int birthday, int testruntime) {
        Date fd = new Date((long) birthday * 1000);
        Date testTime = new Date((long) testruntime * 1000);
        int[] yearMonthDay = DateUtil.getAgeInDay(fd, testTime);

        String s = "";
        if (yearMonthDay[0] > 0) {
            s += yearMonthDay[0];
            s += StringUtil.getSpilt(context);
            if (yearMonthDay[0] > 1) {
                s += context.getString(R.string.common_more_than_one_year_old);
            } else {
                s += context.getString(R.string.common_one_year_old);
            }
            s += StringUtil.getSpilt(context);
        }
        if (yearMonthDay[1] > 0) {
            s += yearMonthDay[1];
            s += StringUtil.getSpilt(context);
            if (yearMonthDay[1] > 1) {
                s += context.getString(R.string.common_more_than_one_month);
            } else {
                s += context.getString(R.string.common_one_month);
            }
            s += StringUtil.getSpilt(context);
        }
        if (yearMonthDay[2] > 0) {
            s += yearMonthDay[2];
            s += StringUtil.getSpilt(context);
            if (yearMonthDay[2] > 1) {
                s += context.getString(R.string.common_more_than_one_day);
            } else {
                s += context.getString(R.string.common_day);
            }
        }
        return s;
    }

    /**
     * Total whole months of age, with days dropped. A future birthday gives -1 * 12 + -1 = -13.
     */
    public static int getBirthMonth(Context context, int memberBirthday) {
        Date fd = new Date((long) memberBirthday * 1000);
        Date now = new Date();
        int[] yearMonthDay = DateUtil.getAgeInDay(fd, now);

        return yearMonthDay[0] * 12 + yearMonthDay[1];
    }

    /**
     * time is in seconds. The bucket comes from the hour of day in the default time zone.
     */
    public static Time getTimeRange(int time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(TimeUtil.getTimeInMillis(time));
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        if (hour >= 0 && hour < 12) {
            return Time.MORNING;
        } else if (hour >= 12 && hour < 18) {
            return Time.AFTERNOON;
        }
        return Time.NIGHT;
    }

    /**
     * timeStamp is in milliseconds. The current year must be read before setTimeInMillis
     * overwrites the calendar.
     */
    public static boolean isCurrentYear(long timeStamp) {
        boolean result = false;
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        instance.setTimeInMillis(timeStamp);
        result = year == instance.get(Calendar.YEAR);
        return result;
    }

    /**
     * Compares day starts. The result is true for today and for any later day, not only for today.
     */
    public static boolean isCurrentDay(long date) {
        boolean result = false;
        long i = TimeUtil.getDateBeginTimeInMillis(date) - TimeUtil.getDateBeginTimeInMillis(System.currentTimeMillis());
        if (i >= 0) result = true;
        return result;
    }

    /**
     * Shifting date forward by 24 hours lands on today's day start exactly when date fell on the
     * previous calendar day.
     */
    public static boolean isYesterday(long date) {
        boolean result = false;
        long i = TimeUtil.getDateBeginTimeInMillis(date + 1000 * 24 * 60 * 60) - TimeUtil.getDateBeginTimeInMillis(System.currentTimeMillis());
        if (i == 0) result = true;
        return result;
    }

    /**
     * Both arguments are second timestamps converted through TimeUtil. Only the year fields are
     * compared.
     */
    public static boolean isSameYear(int date1, int date2) {
        boolean isSameYear = false;
        Date d1 = new Date(TimeUtil.getTimeInMillis(date1));
        Date d2 = new Date(TimeUtil.getTimeInMillis(date2));

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(d1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(d2);

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if (year1 == year2) isSameYear = true;
        return isSameYear;
    }

    /**
     * Month fields are compared only when the years match, so the same month in different years
     * gives false.
     */
    public static boolean isSameMonth(int date1, int date2) {
        boolean isSameMonth = false;
        Date d1 = new Date(TimeUtil.getTimeInMillis(date1));
        Date d2 = new Date(TimeUtil.getTimeInMillis(date2));

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(d1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(d2);

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);

        if (year1 == year2) {
            int month1 = cal1.get(Calendar.MONTH);
            int month2 = cal2.get(Calendar.MONTH);
            if (month1 == month2) {
                isSameMonth = true;
            }
        }
        return isSameMonth;
    }

    /**
     * True only when year, month and day of month all match. Times within the day are ignored.
     */
    public static boolean isSameDay(int date1, int date2) {
        boolean isSameDay = false;
        Date d1 = new Date(TimeUtil.getTimeInMillis(date1));
        Date d2 = new Date(TimeUtil.getTimeInMillis(date2));

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(d1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(d2);

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);

        if (year1 == year2) {
            int month1 = cal1.get(Calendar.MONTH);
            int month2 = cal2.get(Calendar.MONTH);
            if (month1 == month2) {
                int day1 = cal1.get(Calendar.DAY_OF_MONTH);
                int day2 = cal2.get(Calendar.DAY_OF_MONTH);
                if (day1 == day2) {
                    isSameDay = true;
                }
            }
        }
        return isSameDay;
    }

    /**
     * @param currMonth 起始时间戳（秒）
     * @param value     在 currMonth 基础上增加的月数
     * @return 增加后的时间戳（秒）
     */
    public static int getNextMonthTimeStamp(int currMonth, int value) {
        // Calendar.add clamps the day to the end of the target month. Adding 1 month to 31 January
        // gives the last day of February.
        Date d1 = new Date(TimeUtil.getTimeInMillis(currMonth));

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(d1);
        cal1.add(Calendar.MONTH, value);
        return TimeUtil.getTimestamp(cal1.getTime().getTime());
    }

    public static boolean isNight(DateUtil.Time range) {
        return range == DateUtil.Time.NIGHT;
    }

    /**
     * 获取某一年月份有多少天
     *
     * @param year
     * @param month 0-based
     */
    public static int getDaysByYearMonth(int year, int month) {
        // Setting the day to 1 first keeps the month from overflowing. Rolling the date back by
        // one then wraps to the last day of the same month without changing the month. For
        // example, year 2024 with month 1 gives 29.
        Calendar a = Calendar.getInstance();
        a.set(Calendar.YEAR, year);
        a.set(Calendar.MONTH, month);
        a.set(Calendar.DATE, 1);
        a.roll(Calendar.DATE, -1);
        int maxDate = a.get(Calendar.DATE);
        return maxDate;
    }
}
