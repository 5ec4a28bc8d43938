/*
 * Turns timestamps into display strings, and parses display strings back into int timestamps,
 * choosing a pattern by the app language that LanguageManager reports. Int timestamps are first
 * turned into milliseconds with TimeUtil.getTimeInMillis, while long parameters are used as epoch
 * milliseconds directly. Parsed dates go the other way through TimeUtil.getTimestamp and are
 * narrowed to int. Where several languages are tested, the order of the checks decides which
 * pattern a language gets, and every chain ends in a fallback for other languages. Several methods
 * also use DateUtil so that today, yesterday or the current year get shorter text. Each call
 * builds its own SimpleDateFormat and keeps no state, so output follows the device's default time
 * zone at call time.
 */
package com.bm.android.smarthermo.utils;

import android.content.Context;

import com.basic.controller.LanguageManager;
import com.basic.util.TimeUtil;
import com.bm.android.smarthermo.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class TimeFormatUtil {
    /**
     * Builds the text by hand from Calendar fields, so day and month are not zero-padded, and adds
     * 1 to MONTH because Calendar months start at 0; the fifth of March gives year/3/5 in Chinese,
     * 5/3/year in Turkish and 3/5/year otherwise.
     */
    public static String formatDate(Context context, Calendar calendar){
        String time;
        if (LanguageManager.getInstance().isChinese(context)) {
            time = calendar.get(Calendar.YEAR) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH);
        }else if (LanguageManager.getInstance().isTurkish(context)) {
            time = calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);

        }else{
            time = (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH) + "/" + calendar.get(Calendar.YEAR);
        }

        return time;
    }
    /**
     * The Calendar only carries the converted milliseconds to a Date; the patterns zero-pad day
     * and month and use 24-hour HH, so 3:07 in the afternoon prints as 15:07.
     */
    public static String format(Context context,int timestamp) {
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(TimeUtil.getTimeInMillis(timestamp));
        Date date=calendar.getTime();
        SimpleDateFormat format;

        if (LanguageManager.getInstance().isChinese(context)){
            format=new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        }else if (LanguageManager.getInstance().isTurkish(context)) {
            format=new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
        }else {
            format=new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.getDefault());
        }

        String time=format.format(date);
        return time;
    }
    /**
     * Uses the same patterns as format but has no Turkish branch, so Turkish falls back to the
     * month-first MM/dd/yyyy HH:mm.
     */
    public static String format2(Context context,int timestamp) {
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(TimeUtil.getTimeInMillis(timestamp));
        Date date=calendar.getTime();
        SimpleDateFormat format;
        if (LanguageManager.getInstance().isChinese(context)){
            format=new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        }else {
            format=new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.getDefault());
        }
        String time=format.format(date);
        return time;
    }
    /**
     * The pattern is fixed and ignores the language setting; day and month are zero-padded, so the
     * fifth of March prints as 03.05 after the year.
     */
    public static String formatDayWithDot(Context context,int timestamp) {
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(TimeUtil.getTimeInMillis(timestamp));
        Date date=calendar.getTime();
        SimpleDateFormat format=new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        String time=format.format(date);
        return time;
    }
    /**
     * Prints month and day only, zero-padded and dot-separated, with no year.
     */
    public static String formatMonthWithDot(Context context,int timestamp) {
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(TimeUtil.getTimeInMillis(timestamp));
        Date date=calendar.getTime();
        SimpleDateFormat format=new SimpleDateFormat("MM.dd", Locale.getDefault());
        String time=format.format(date);
        return time;
    }
    /**
     * Prints month and day joined by a hyphen, the same for every language.
     */
    public static String formatDayOnly(Context context,int timestamp) {
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(TimeUtil.getTimeInMillis(timestamp));
        Date date=calendar.getTime();
        SimpleDateFormat format=new SimpleDateFormat("MM-dd", Locale.getDefault());
        String time=format.format(date);
        return time;
    }
    /**
     * The zero-padded counterpart of formatDate for int timestamps; an int argument selects this
     * overload, while a long argument selects the millisecond overload below.
     */
    public static String formatDay(Context context,int timestamp) {
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(TimeUtil.getTimeInMillis(timestamp));
        Date date=calendar.getTime();
        SimpleDateFormat format;

        if (LanguageManager.getInstance().isChinese(context)){
            format=new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        }else if (LanguageManager.getInstance().isTurkish(context)) {
            format=new SimpleDateFormat("dd/MM/yyyy",Locale.getDefault());
        }else {
            format=new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        }
        String time=format.format(date);
        return time;
    }
    /**
     * Takes epoch milliseconds without TimeUtil conversion and, like formatDate, prints unpadded
     * numbers, so a day that reads 03/05 through the int overload reads 3/5 here.
     */
    public static String formatDay(Context context,long timestampLong) {
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(timestampLong);
        String time;
        if (LanguageManager.getInstance().isChinese(context)) {
            time = calendar.get(Calendar.YEAR) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH);
        }else if (LanguageManager.getInstance().isTurkish(context)) {
            time = calendar.get(Calendar.DAY_OF_MONTH)+"/" + (calendar.get(Calendar.MONTH) + 1) + "/" +calendar.get(Calendar.YEAR);
        }else{
            time = (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH) + "/" + calendar.get(Calendar.YEAR);
        }

        return time;
    }
    /**
     * Like formatDay(int) but without the Turkish branch.
     */
    public static String formatDay2(Context context,int timestamp) {
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(TimeUtil.getTimeInMillis(timestamp));
        Date date=calendar.getTime();
        SimpleDateFormat format;

        if (LanguageManager.getInstance().isChinese(context)){
            format=new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        }else {
            format=new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        }
        String time=format.format(date);
        return time;
    }

    /**
     * getTimestamp3 parses these same patterns, so a pattern changed here must also change there
     * or parsing fails. Chinese and English use fixed locales, so the characters and month
     * abbreviations do not depend on the device locale.
     */
    public static String formatDay3(Context context,int timestamp) {
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(TimeUtil.getTimeInMillis(timestamp));
        Date date=calendar.getTime();
        SimpleDateFormat format;

        if (LanguageManager.getInstance().isChinese(context)){
            format=new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINESE);
        }else if (LanguageManager.getInstance().isEnglish(context)) {
            format=new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
        }else {
            if (LanguageManager.getInstance().isTurkish(context)) {
                format=new SimpleDateFormat("dd/MM/yyyy",Locale.getDefault());
            }else {
                format=new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            }
        }
        String time=format.format(date);
        return time;
    }
    /**
     * The reverse of formatDay3, with the same language chain; the parsed Date is local midnight
     * of that day. If parsing fails, date keeps the new Date() created first, so the result is the
     * current moment rather than an error.
     */
    public static int getTimestamp3(Context context,String time){

        Date date = new Date();
        SimpleDateFormat dateFormat2;
        if (LanguageManager.getInstance().isChinese(context)){
            dateFormat2 = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINESE);
        }else if (LanguageManager.getInstance().isEnglish(context)) {
            dateFormat2 = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
        }else {
            if (LanguageManager.getInstance().isTurkish(context)) {
                dateFormat2=new SimpleDateFormat("dd/MM/yyyy",Locale.getDefault());
            }else {
                dateFormat2 = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            }
        }

        try {
            // DateFormat.parse(String) reads from the start of the text and ignores anything left
            // over after a matched date.
            date = dateFormat2.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (int)TimeUtil.getTimestamp(date.getTime());
    }


    /**
     * Prints the hour and minute of an int timestamp in 24-hour form.
     */
    public static String formatTime(int timestamp){
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(TimeUtil.getTimeInMillis(timestamp));
        Date date=calendar.getTime();
        SimpleDateFormat format=new SimpleDateFormat("HH:mm", Locale.getDefault());
        String time=format.format(date);
        return time;
    }
    /**
     * DateFormat.format accepts a Number and reads it as epoch milliseconds, so the boxed long
     * needs no Date wrapper.
     */
    public static String formatTime(long timestampLong){
        SimpleDateFormat format=new SimpleDateFormat("HH:mm", Locale.getDefault());
        String time=format.format(timestampLong);
        return time;
    }
    /**
     * Adds seconds to the formatTime pattern.
     */
    public static String formatTimeWithSecond(int timestamp){
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(TimeUtil.getTimeInMillis(timestamp));
        Date date=calendar.getTime();
        SimpleDateFormat format=new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        String time=format.format(date);
        return time;
    }
    /**
     * Checks run in order: today and yesterday return localized words before any pattern is
     * chosen; otherwise dates outside the current year keep the year, and dates within it drop the
     * year.
     */
    public static String formatHomeDay(Context context, int timestamp){

        long timestampLong= TimeUtil.getTimeInMillis(timestamp);

        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(timestampLong);
        Date date=new Date(timestampLong);

        SimpleDateFormat format;
        if (DateUtil.isCurrentDay(timestampLong)) {
            return context.getString(R.string.common_today);
        } else if (DateUtil.isYesterday(timestampLong)) {
            return context.getString(R.string.common_yesterday);
        } else {
            if (!DateUtil.isCurrentYear(timestampLong)) {//不是今年
                if (LanguageManager.getInstance().isChinese(context)){
                    format=new SimpleDateFormat("yyyy/MM/dd", Locale.CHINESE);
                }else if (LanguageManager.getInstance().isTurkish(context)) {
                    format=new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                }else {
                    format=new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
                }
            }else {
                // The current-year chain tests only Turkish, so Chinese text uses MM/dd just like
                // the fallback.
                if (LanguageManager.getInstance().isTurkish(context)) {
                    format=new SimpleDateFormat("dd/MM", Locale.getDefault());
                }else {
                    format=new SimpleDateFormat("MM/dd", Locale.getDefault());
                }
            }

            String time=format.format(date);
            return time;
        }
    }
    /**
     * Always includes the time: other years get the full date, today shows only HH:mm, and other
     * days of this year show month and day before the time; unlike formatHomeDay, it never uses
     * the words for today or yesterday.
     */
    public static String formatTotalTime(Context context, int timestamp) {
        long timestampLong= TimeUtil.getTimeInMillis(timestamp);
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(timestampLong);
        Date date=new Date(timestampLong);

        SimpleDateFormat format;

        if (!DateUtil.isCurrentYear(timestampLong)) {//不是今年
            if (LanguageManager.getInstance().isChinese(context)){
                format=new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINESE);
            }else if (LanguageManager.getInstance().isTurkish(context)) {
                format=new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
            }else {
                format=new SimpleDateFormat("MM/dd/yyyy HH:mm", Locale.getDefault());
            }
        }else {
            if (DateUtil.isCurrentDay(timestampLong)) {
                format=new SimpleDateFormat("HH:mm", Locale.getDefault());
            }else {
                if (LanguageManager.getInstance().isTurkish(context)) {
                    format=new SimpleDateFormat("dd/MM HH:mm", Locale.getDefault());
                }else {
                    format=new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
                }
            }
        }

        String time=format.format(date);
        return time;
    }
    /**
     * MMM prints a month name, so output for languages other than Chinese and English follows the
     * device locale's month names; Chinese uses unpadded M, giving 3月 rather than 03月, and the
     * year is kept only outside the current year.
     */
    public static String getYearAndMonth(Context context, Date date){

        SimpleDateFormat format;
        long timestampLong=date.getTime();
        if (!DateUtil.isCurrentYear(timestampLong)) {//不是今年
            if (LanguageManager.getInstance().isChinese(context)){
                format=new SimpleDateFormat("yyyy年M月", Locale.CHINESE);
            }else if (LanguageManager.getInstance().isEnglish(context)) {
                format=new SimpleDateFormat("MMM, yyyy",Locale.ENGLISH);
            } else if (LanguageManager.getInstance().isTurkish(context)) {
                format=new SimpleDateFormat("MMM/yyyy",Locale.getDefault());
            } else {
                format=new SimpleDateFormat("yyyy/MMM", Locale.getDefault());
            }
        }else {
            if (LanguageManager.getInstance().isChinese(context)) {
                format=new SimpleDateFormat("M月", Locale.CHINESE);
            } else if (LanguageManager.getInstance().isEnglish(context)) {
                format=new SimpleDateFormat("MMM",Locale.ENGLISH);
            } else {
                format=new SimpleDateFormat("MMM",Locale.getDefault());
            }
        }
        String time=format.format(date);
        return time;
    }

    /**
     * Prints the hour and minute only, through a formatter in the device's default time zone.
     */
    public static String getLabelDate(int labelTimeStamp, int timeZone) {

        long labelTimeStampLong= TimeUtil.getTimeInMillis(labelTimeStamp);//转为毫秒
        Date date=new Date(labelTimeStampLong);
        SimpleDateFormat format=new SimpleDateFormat("HH:mm",Locale.getDefault());
        String time=format.format(date);
        return time;
    }

    /**
     * Only today gets a word, and yesterday is formatted as a date; outside the current year it
     * uses formatDay3's patterns, and within it the same language order without the year.
     */
    public static String getTotalDate(Context context,long labelTimeStampLong) {

        Calendar calendar2=Calendar.getInstance();
        calendar2.setTimeInMillis(labelTimeStampLong);

        Date date=new Date(labelTimeStampLong);
        SimpleDateFormat format;
        if (DateUtil.isCurrentDay(labelTimeStampLong)) {
            return context.getString(R.string.common_today);
        } else {
            if (!DateUtil.isCurrentYear(labelTimeStampLong)) {//不是今年
                if (LanguageManager.getInstance().isChinese(context)){
                    format=new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINESE);
                }else if (LanguageManager.getInstance().isEnglish(context)) {
                    format=new SimpleDateFormat("MMM dd, yyyy",Locale.ENGLISH);
                }else {
                    if (LanguageManager.getInstance().isTurkish(context)) {
                        format=new SimpleDateFormat("dd/MM/yyyy",Locale.getDefault());
                    }else {
                        format=new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
                    }
                }
            }else {
                if (LanguageManager.getInstance().isChinese(context)){
                    format=new SimpleDateFormat("MM月dd日", Locale.CHINESE);
                }else if (LanguageManager.getInstance().isEnglish(context)) {
                    format=new SimpleDateFormat("MMM dd", Locale.ENGLISH);
                }else {
                    if (LanguageManager.getInstance().isTurkish(context)) {
                        format=new SimpleDateFormat("dd/MM",Locale.getDefault());
                    }else {
                        format=new SimpleDateFormat("MM/dd", Locale.getDefault());
                    }
                }
            }
            String time=format.format(date);
            return time;
        }
    }
    /**
     * Puts each part on its own line with \n so the result can be shown stacked, and today uses
     * the common_today_n string; for languages other than Chinese and English the day comes first.
     */
    public static String getDiaryDate(Context context,long labelTimeStampLong) {

        Calendar calendar2=Calendar.getInstance();
        calendar2.setTimeInMillis(labelTimeStampLong);

        Date date=new Date(labelTimeStampLong);
        SimpleDateFormat format;
        if (DateUtil.isCurrentDay(labelTimeStampLong)) {
            return context.getString(R.string.common_today_n);
        } else {
            if (!DateUtil.isCurrentYear(labelTimeStampLong)) {//不是今年
                if (LanguageManager.getInstance().isChinese(context)){
                    format=new SimpleDateFormat("yyyy\nMM月\ndd日", Locale.CHINESE);
                }else if (LanguageManager.getInstance().isEnglish(context)) {
                    format=new SimpleDateFormat("yyyy\nMMM\ndd",Locale.ENGLISH);
                }else {
                    format=new SimpleDateFormat("dd\nMM\nyyyy", Locale.getDefault());
                }
            }else {
                if (LanguageManager.getInstance().isChinese(context)){
                    format=new SimpleDateFormat("MM月\ndd日", Locale.CHINESE);
                }else if (LanguageManager.getInstance().isEnglish(context)) {
                    format=new SimpleDateFormat("MMM\ndd", Locale.ENGLISH);
                }else {
                    format=new SimpleDateFormat("dd\nMM", Locale.ENGLISH);
                }
            }
            String time=format.format(date);
            return time;
        }
    }
    /**
     * Prints two-digit yy years, using the same language order as formatDay(int).
     */
    public static String formatShortYear(Context context,int timestamp) {
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(TimeUtil.getTimeInMillis(timestamp));
        Date date=calendar.getTime();
        SimpleDateFormat format;

        if (LanguageManager.getInstance().isChinese(context)){
            format=new SimpleDateFormat("yy/MM/dd", Locale.getDefault());
        }else if (LanguageManager.getInstance().isTurkish(context)) {
            format=new SimpleDateFormat("dd/MM/yy",Locale.getDefault());
        }
        else {
            format=new SimpleDateFormat("MM/dd/yy", Locale.getDefault());
        }

        String time=format.format(date);
        return time;
    }
    /**
     * Only Turkish changes the order; Chinese and the fallback share MM/dd HH:mm.
     */
    public static String formatMonthDay(Context context,int timestamp){
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(TimeUtil.getTimeInMillis(timestamp));
        Date date=calendar.getTime();
        SimpleDateFormat format;

        if (LanguageManager.getInstance().isChinese(context)){
            format=new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        }else if (LanguageManager.getInstance().isTurkish(context)) {
            format=new SimpleDateFormat("dd/MM HH:mm",Locale.getDefault());
        }else {
            format=new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        }

        String time=format.format(date);
        return time;
    }

    /**
     * Chinese gets the year and month with 年 and 月, and every other language gets MM/yy.
     */
    public static String formatYearMonth(Context context,int timestamp){
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(TimeUtil.getTimeInMillis(timestamp));
        Date date=calendar.getTime();
        SimpleDateFormat format;

        if (LanguageManager.getInstance().isChinese(context)){
            format=new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
        }else {
            format=new SimpleDateFormat("MM/yy", Locale.getDefault());
        }

        String time=format.format(date);
        return time;
    }
    /**
     * Parses a minute-precision record string with the same patterns as getRecordTrueTime, then
     * adds random.nextInt(59), a value from 0 to 58 in TimeUtil timestamp units, so two calls on
     * the same text can return different results. On a parse failure, the offset is added to the
     * current moment.
     */
    public static int getRecordTime(Context context, String time) {
        Date date = new Date();
        SimpleDateFormat dateFormat2 = null;
        if (LanguageManager.getInstance().isChinese(context)) {
            dateFormat2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINESE);
        } else if (LanguageManager.getInstance().isEnglish(context)) {
            dateFormat2 = new SimpleDateFormat("MMM dd, yyyy HH:mm", Locale.ENGLISH);
        } else {
            if (LanguageManager.getInstance().isTurkish(context)) {
                dateFormat2 = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
            } else {
                dateFormat2 = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
            }
        }
        try {
            date = dateFormat2.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Random random = new Random();
        return (int) (TimeUtil.getTimestamp(date.getTime()) + random.nextInt(59));
    }

    /**
     * The same parse as getRecordTime without the random offset, so the result is repeatable; a
     * parse failure still yields the current moment.
     */
    public static int getRecordTrueTime(Context context, String time) {
        Date date = new Date();
        SimpleDateFormat dateFormat2 = null;
        if (LanguageManager.getInstance().isChinese(context)) {
            dateFormat2 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINESE);
        } else if (LanguageManager.getInstance().isEnglish(context)) {
            dateFormat2 = new SimpleDateFormat("MMM dd, yyyy HH:mm", Locale.ENGLISH);
        } else {
            if (LanguageManager.getInstance().isTurkish(context)) {
                dateFormat2 = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
            } else {
                dateFormat2 = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
            }
        }
        try {
            date = dateFormat2.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (int) (TimeUtil.getTimestamp(date.getTime()));
    }

    /**
     * These patterns include seconds and use a month-first fallback, unlike the year-first
     * fallback of the record parsers. A parse failure returns 0 here, whereas the record parsers
     * return the current time.
     */
    public static int getOrderTime(Context context, String time) {
        SimpleDateFormat dateFormat2 = null;
        if (LanguageManager.getInstance().isChinese(context)) {
            dateFormat2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
        } else {
            if (LanguageManager.getInstance().isTurkish(context)) {
                dateFormat2 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
            } else {
                dateFormat2 = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.getDefault());
            }
        }

        int timestamp = 0;
        try {
            timestamp = (int) (TimeUtil.getTimestamp(dateFormat2.parse(time).getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

}
