/*
 * Converts between int second timestamps and millisecond times, finds calendar-day boundaries and
 * day distances in the default time zone, and formats dates and times for display. Date text comes
 * from DateUtils flags or SimpleDateFormat patterns. Clock patterns follow is24HourView, which
 * prefers a choice saved in a private preferences file over the system setting. LanguageManager
 * supplies the locale for clock and weekday text, while some patterns use Locale.getDefault().
 * Time-zone helpers move a timestamp's wall-clock reading between zones and map zone IDs to the
 * int codes of cn.belvatix.be.model.TimeZone.
 */
package com.basic.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.base.libs.R;
import com.basic.controller.LanguageManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {

    /**
     * ONE_HOUR, ONE_DAY and ONE_WEEK are in seconds; ONE_HOUR_MILLS is in milliseconds.
     */
    public static final int ONE_HOUR = 60 * 60;
    public static final int ONE_WEEK = 60 * 60 * 24 * 7;
    public static final int ONE_DAY = 60 * 60 * 24;
    public static final long ONE_HOUR_MILLS = 1000 * 3600;

    private static final String IS_24_HOUR = "is24HourView";

    public static long getTimeInMillis(int timestamp) {
        // The 1000L literal makes the product a long; in int arithmetic, present-day timestamps
        // would overflow.
        return timestamp * 1000L;
    }

    public static long createDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // The month argument is 1-based while Calendar months are 0-based, so month 1 becomes
        // Calendar.JANUARY (0). The time of day stays at the current clock time.
        calendar.set(year, month - 1, day);

        return calendar.getTimeInMillis();
    }

    public static Calendar addDays(long timeInMillis, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        // add rolls over month and year boundaries; a negative days value moves backwards.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar;
    }

    /**
     * Keeps the date of time but replaces hour, minute and second with the current clock reading;
     * the milliseconds from time are kept.
     */
    public static long getNowHourMinuteInOneDay(long time) {
        Calendar nowCalendar = Calendar.getInstance();
        int hour = nowCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = nowCalendar.get(Calendar.MINUTE);
        int second = nowCalendar.get(Calendar.SECOND);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);

        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);

        return calendar.getTimeInMillis();
    }

    public static int daysBetween(long time1, long time2) {
        // Both times are cut to midnight first, so the time of day does not matter; the earlier
        // one goes into cal1, so the result is never negative.
        time1 = getDateBeginTimeInMillis(time1);
        time2 = getDateBeginTimeInMillis(time2);
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(time1 < time2 ? time1 : time2);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(time1 < time2 ? time2 : time1);

        int days = 0;
        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if (year1 == year2) {
            days = cal2.get(Calendar.DAY_OF_YEAR) - cal1.get(Calendar.DAY_OF_YEAR);
        } else {
            // Across years: the days left in the first year plus the day-of-year in the last. Day
            // 365 of a 365-day year to day 1 gives 0 + 1 = 1.
            days += cal1.getActualMaximum(Calendar.DAY_OF_YEAR) - cal1.get(Calendar.DAY_OF_YEAR);
            days += cal2.get(Calendar.DAY_OF_YEAR);
            // Adds the full length of each year in between, measured after moving cal1 forward, so
            // leap years count 366.
            for (int i = 1; i < year2 - year1; i++) {
                cal1.add(Calendar.YEAR, 1);
                days += cal1.getActualMaximum(Calendar.DAY_OF_YEAR);
            }
        }
        return days;
    }

    public static int daysBetween(int timestamp1, int timestamp2) {
        return daysBetween(getTimeInMillis(timestamp1), getTimeInMillis(timestamp2));
    }

    public static boolean isContinuityDays(int timestamp1, int timestamp2) {
        // Calendar dates in the default time zone are compared, so adjacent days count across
        // weeks, months and years.
        return daysBetween(timestamp1, timestamp2) == 1;
    }

    public static long getDateBeginTimeInMillis(long time) {
        Calendar calendarNow = Calendar.getInstance();
        calendarNow.setTimeInMillis(time);
        Calendar calendar = Calendar.getInstance();
        // A fresh Calendar keeps the current milliseconds, which set does not clear; the
        // divide-and-multiply by 1000 below drops them so the result is exactly midnight.
        calendar.set(calendarNow.get(Calendar.YEAR), calendarNow.get(Calendar.MONTH), calendarNow.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        return (calendar.getTimeInMillis() / 1000L) * 1000L;
    }

    public static int getDateBeginTimestamp(int timestamp) {
        long nowMillis = getTimeInMillis(timestamp);
        long millis = getDateBeginTimeInMillis(nowMillis);
        // Seconds go to milliseconds, then to local midnight, then back to seconds.
        return getTimestamp(millis);
    }

    public static boolean isDateBeginTimeInMillis(Calendar calendar) {
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m = calendar.get(Calendar.MINUTE);
        int s = calendar.get(Calendar.SECOND);
        int ms = calendar.get(Calendar.MILLISECOND);
        // True only at exact midnight, milliseconds included.
        return h == 0 && m == 0 && s == 0 && ms == 0;
    }

    public static int getTimestamp(long millis) {
        // Truncates to whole seconds, then narrows to int, so values past Integer.MAX_VALUE
        // seconds wrap.
        return Long.valueOf(millis / 1000L).intValue();
    }

    public static int getTimestampInMinute(long millis) {
        int ts = getTimestamp(millis);
        // Floors to the whole minute: 125 becomes 120.
        ts = ts / 60 * 60;
        return ts;
    }

    public static boolean isSameMinute(int timestamp1, int timestamp2) {
        long time1 = getTimeInMillis(timestamp1);
        long time2 = getTimeInMillis(timestamp2);
        return getTimestampInMinute(time1) == getTimestampInMinute(time2);
    }

    /**
     * 时间戳转换成int型日期格式
     *
     * @param time1
     * @return
     */
    public static int millionToTimestamp(long time1) {
        // The local midnight of the given day, in seconds.
        long time = getDateBeginTimeInMillis(time1);
        return (int) (time / 1000);
    }

    /**
     * Format Y M D
     */
    public static String showYearMonthDayWeekComplexFormat(Context context, Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE", Locale.getDefault());
        String day = showYearMonthDayComplexFormat(context, date);
        // EEEE is the full weekday name in the default locale, appended after the numeric date.
        return day + " " + formatter.format(date);
    }

    /**
     * Format Y M D
     */
    public static String showYearMonthDayComplexFormat(Context context, int timestamp) {
        Date date = new Date(getTimeInMillis(timestamp));
        return showYearMonthDayComplexFormat(context, date);
    }

    /**
     * Format Y M D
     */
    public static String showYearMonthDayComplexFormat(Context context, Date date) {
        // The locale decides the order of year, month and day in the numeric date.
        int flags = DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE;
        return DateUtils.formatDateTime(context, date.getTime(), flags);
    }

    /**
     * Format Y M D
     */
    public static String showYearMonthDayFormat(Context context, int timestamp) {
        Date date = new Date(getTimeInMillis(timestamp));
        return showYearMonthDayFormat(context, date);
    }

    /**
     * Format Y M D
     */
    public static String showYearMonthDayFormat(Context context, Date date) {
        int flags = DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH;
        return DateUtils.formatDateTime(context, date.getTime(), flags);
    }

    /**
     * Format Y M
     */
    public static String showYearMonthFormat(Context context, int timestamp) {
        long time = getTimeInMillis(timestamp);
        // FORMAT_NO_MONTH_DAY drops the day, leaving the abbreviated month and the year.
        int flags = DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_MONTH_DAY;
        return DateUtils.formatDateTime(context, time, flags);
    }

    /**
     * Format Y
     */
    public static String showYearFormat(Context context, int timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy", Locale.getDefault());
        Date date = new Date(getTimeInMillis(timestamp));
        String year = formatter.format(date);
        // Only Chinese output gets the year-suffix resource after the digits.
        if (LanguageManager.getInstance().isChinese(context)) {
            year += context.getString(R.string.common_year);
        }
        return year;
    }

    /**
     * Format M D
     */
    public static String showMonthDayComplexFormat(Context context, int timestamp) {
        Date date = new Date(getTimeInMillis(timestamp));
        return showMonthDayComplexFormat(context, date);
    }

    /**
     * Format M D
     */
    public static String showMonthDayComplexFormat(Context context, Date date) {
        int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_NO_YEAR;
        return DateUtils.formatDateTime(context, date.getTime(), flags);
    }

    /**
     * Format M D
     */
    public static String showMonthDayFormat(Context context, long timestamp) {
        Date date = new Date(timestamp);
        return showMonthDayFormat(context, date);
    }

    /**
     * Format M D
     */
    public static String showMonthDayFormat(Context context, Date date) {
        int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_YEAR;
        return DateUtils.formatDateTime(context, date.getTime(), flags);
    }

    /**
     * Format MMM
     */
    public static String showFullMonthFormat(Context context, Date date) {
        SimpleDateFormat format = new SimpleDateFormat("MMM", Locale.getDefault());
        String timeFormat = format.format(date);
        return timeFormat;
    }

    /**
     * Format Y M D H M S
     */
    public static String showFullFormat(Context context, Date date) {
        // judgeFormatHour picks HH or hh and judgeFormatTime appends " a", so 12-hour mode yields
        // "hh:mm:ss a".
        String hour = judgeFormatHour(context);
        SimpleDateFormat format = new SimpleDateFormat(judgeFormatTime(context, hour + ":mm:ss"), LanguageManager.getInstance().getLocale(context));
        String timeFormat = format.format(date);
        String yearDay = showYearMonthDayFormat(context, date);
        return yearDay + " " + timeFormat;
    }

    /**
     * Format Y M D H M
     */
    public static String showFullFormatWithoutSecond(Context context, Date date) {
        String hour = judgeFormatHour(context);
        SimpleDateFormat format = new SimpleDateFormat(judgeFormatTime(context, hour + ":mm"), LanguageManager.getInstance().getLocale(context));
        String timeFormat = format.format(date);
        String yearDay = showYearMonthDayFormat(context, date);
        return yearDay + " " + timeFormat;
    }

    /**
     * Format H M S
     */
    public static String showHourMinuteSecFormat(Context context, Date date) {
        String hour = judgeFormatHour(context);
        SimpleDateFormat format = new SimpleDateFormat(judgeFormatTime(context, hour + ":mm:ss"), LanguageManager.getInstance().getLocale(context));
        return format.format(date);
    }

    /**
     * Format H M
     */
    public static String showHourMinuteFormat(Context context, int timestamp) {
        Date date = new Date(getTimeInMillis(timestamp));
        String hour = judgeFormatHour(context);
        SimpleDateFormat formatter = new SimpleDateFormat(judgeFormatTime(context, hour + ":mm"), LanguageManager.getInstance().getLocale(context));
        return formatter.format(date);
    }

    /**
     * Format H M
     */
    public static String showHourMinuteFormatWith12Format(Context context, int timestamp) {
        Date date = new Date(getTimeInMillis(timestamp));
        String hour = judgeFormatHour(context);
        // Follows the same 24-hour setting as showHourMinuteFormat.
        SimpleDateFormat formatter = new SimpleDateFormat(judgeFormatTime(context, hour + ":mm"), LanguageManager.getInstance().getLocale(context));
        return formatter.format(date);
    }

    /**
     * 由其它国家的时间戳转化为本地时间戳
     *
     * @param timeZone
     * @return
     */
    public static int getTimeByTimeZone(String timeZone, String localTimeZone, int timestamp) {
        // An empty zone, or one equal to the local zone, returns the input unchanged.
        if (TextUtils.isEmpty(timeZone) || timeZone.equals(localTimeZone)) {
            return timestamp;
        }
        try {
            // Reads the clock fields in the source zone, then sets the same fields in the local
            // zone. 10:00 in a +8 zone becomes 10:00 in a +0 zone, so the result is 8 hours later.
            // An unknown ID makes TimeZone.getTimeZone fall back to GMT.
            Calendar ldate = Calendar.getInstance();
            ldate.setTimeZone(TimeZone.getTimeZone(timeZone));
            ldate.setTimeInMillis(TimeUtil.getTimeInMillis(timestamp));
            int year = ldate.get(Calendar.YEAR);
            int month = ldate.get(Calendar.MONTH);
            int day = ldate.get(Calendar.DATE);
            int hour = ldate.get(Calendar.HOUR);
            int minute = ldate.get(Calendar.MINUTE);
            int second = ldate.get(Calendar.SECOND);

            ldate.setTimeZone(TimeZone.getTimeZone(localTimeZone));
            ldate.set(Calendar.YEAR, year);
            ldate.set(Calendar.MONTH, month);
            ldate.set(Calendar.DATE, day);
            ldate.set(Calendar.HOUR, hour);
            ldate.set(Calendar.MINUTE, minute);
            ldate.set(Calendar.SECOND, second);
            return TimeUtil.getTimestamp(ldate.getTime().getTime());
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the input is returned as is.
            return timestamp;
        }
    }

    /**
     * @return whatever time zone is registered
     */
    public static String getDefaultTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    /**
     * Get TimeZone index from this system's default
     */
    public static int getDefaultTimeZoneValue() {
        String defaultTimeZoneId = getDefaultTimeZoneId();
        // Maps the device zone ID to the int code of cn.belvatix.be.model.TimeZone.
        cn.belvatix.be.model.TimeZone timeZone = cn.belvatix.be.model.TimeZone.fromString(defaultTimeZoneId);
        return timeZone.getValue();
    }

    /**
     * Get this system's default time zone if target time zone isn't found
     */
    public static String getTimeZoneIdFromInt(int targetTimeZone) {
        // An unknown code falls back to the mapping for the device's own zone ID.
        cn.belvatix.be.model.TimeZone tempTimeZone = cn.belvatix.be.model.TimeZone.fromValue(targetTimeZone);
        if (tempTimeZone.getValue() == cn.belvatix.be.model.TimeZone.UNKNOWN.getValue()) {
            tempTimeZone = cn.belvatix.be.model.TimeZone.fromString(getDefaultTimeZoneId());
        }

        return tempTimeZone.getTimeZone();
    }

    /**
     * 判断两个日期是否是同一天
     *
     * @param date1
     * @param date2
     * @return
     */
    public static boolean isTheSameDay(Date date1, Date date2) {
        return isTheSameDay(getTimestamp(date1.getTime()), getTimestamp(date2.getTime()));
    }

    /**
     * 判断两个日期是否是同一天
     */
    public static boolean isTheSameDay(int timestamp1, int timestamp2) {
        int year1;
        int day1;

        // One Calendar in the default zone is reused for both values; the year and day-of-year
        // must both match.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getTimeInMillis(timestamp1));
        year1 = c.get(Calendar.YEAR);
        day1 = c.get(Calendar.DAY_OF_YEAR);

        int year2;
        int day2;
        c.setTimeInMillis(getTimeInMillis(timestamp2));
        year2 = c.get(Calendar.YEAR);
        day2 = c.get(Calendar.DAY_OF_YEAR);

        return year1 == year2 && day1 == day2;
    }

    public static boolean isTheSameHour(int timestamp1, int timestamp2) {
        // Buckets epoch seconds by hour, aligned to UTC rather than local time: 3599 and 3600 fall
        // in different hours.
        return timestamp1 / ONE_HOUR == timestamp2 / ONE_HOUR;
    }

    /**
     * 获取当前是星期几
     *
     * @return 星期
     */
    public static String getWeekday(Context context) {
        Locale locale = LanguageManager.getInstance().getLocale(context);
        Calendar now = Calendar.getInstance();
        // %ta gives the short weekday name in the LanguageManager locale; the overload below uses
        // %tA for the full name.
        return String.format(locale, "%1$ta", now);
    }

    public static String getWeekday(Context context, int timestamp) {
        return getWeekday(context, getTimeInMillis(timestamp));

    }

    /**
     * Despite its name, days is a millisecond time.
     */
    public static String getWeekday(Context context, long days) {
        Locale locale = LanguageManager.getInstance().getLocale(context);
        Calendar mDate = Calendar.getInstance();
        mDate.setTimeInMillis(days);
        return String.format(locale, "%1$tA", mDate);
    }

    /**
     * 获取整点
     */
    public static int getIntegerHour(int timestamp) {
        // Floors to the hour: 7300 becomes 7200.
        return timestamp / ONE_HOUR * ONE_HOUR;
    }

    /**
     * 手机是否设置了24小时制
     *
     * @param context
     * @return
     */
    public static boolean is24HourView(Context context) {
        SharedPreferences sp = context.getSharedPreferences(IS_24_HOUR, Context.MODE_PRIVATE);
        Boolean is24Hour = null;
        // A saved choice overrides the system 24-hour setting; the true default is never used,
        // because contains was checked first.
        if (sp.contains(IS_24_HOUR)) {
            is24Hour = sp.getBoolean(IS_24_HOUR, true);
            return is24Hour;
        } else {
            is24Hour = DateFormat.is24HourFormat(context);
            return is24Hour;
        }
    }

    public static void set24HourView(Context context, boolean isHour) {
        // After this is saved, later system setting changes are no longer followed.
        SharedPreferences sp = context.getSharedPreferences(IS_24_HOUR, Context.MODE_PRIVATE);
        sp.edit().putBoolean(IS_24_HOUR, isHour).apply();
    }

    private static String judgeFormatHour(Context context) {
        return is24HourView(context) ? "HH" : "hh";
    }

    private static String judgeFormatTime(Context context, String timeStr) {
        return is24HourView(context) ? timeStr : (timeStr + " a");
    }
}
