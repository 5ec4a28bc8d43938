/*
 * Builds a month-by-month calendar running from the current member's birth month to the current
 * month, and returns the day the user confirms. onCreate reads the record times and the date to
 * highlight from the intent. initCalendar then builds the month lists on a worker thread and hands
 * them to the calendar view on the UI thread, together with the index of the month that holds that
 * date. On submit, onClick scans the same lists for the selected cell and returns its date.
 */
package com.bm.android.smarthermo.view.activity.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.basic.util.TimeUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.model.mycenter.CalendarDate;
import com.bm.android.smarthermo.utils.DateUtil;
import com.bm.android.smarthermo.utils.MemberUtil;
import com.bm.android.smarthermo.view.activity.SmarthermoBaseActivity;
import com.bm.android.smarthermo.view.widgets.EarmoCalendarView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * file：日历
 */
public class CalendarActivity extends SmarthermoBaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys: RECORD_TIME_LIST carries a serializable List of Integer times,
     * CURRENT_DATE the Date to highlight, and SELECTED_DATE names the Date put in the result.
     */
    public static final String RECORD_TIME_LIST = "RECORD_TIME_LIST";
    public static final String CURRENT_DATE = "CURRENT_DATE";
    public static final String SELECTED_DATE = "SELECTED_DATE";

    /**
     * 温度记录日期集合
     */
    private List<Integer> customList;
    /**
     * 当前日期
     */
    private Date currentDate;
    /**
     * 日历数据
     */
    private List<List<CalendarDate>> calendarList;

    /**
     * Index in calendarList of the month holding currentDate; it stays -1 when no day matches, and
     * then the view is not scrolled.
     */
    private int datePosition = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        customList = (List<Integer>) getIntent().getSerializableExtra(RECORD_TIME_LIST);
        currentDate = (Date) getIntent().getSerializableExtra(CURRENT_DATE);
        initView();
        initCalendar();
    }

    private void initView() {
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    private void initCalendar() {
        showPd();
        new Thread(new Runnable() {
            @Override
            public void run() {
                calendarList = getCalendarDate();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EarmoCalendarView calendarView = (EarmoCalendarView) findViewById(R.id.calendar_view);
                        calendarView.setData(calendarList);
                        if (datePosition >= 0)
                            calendarView.setPosition(datePosition);
                        hidePd();
                    }
                });
            }
        }).start();
    }

    /**
     * Returns one list per month; each list starts with empty padding cells so that day 1 falls
     * under its weekday, followed by one flagged cell per day.
     */
    private List<List<CalendarDate>> getCalendarDate() {
        List<List<CalendarDate>> calendarList = new ArrayList<>();
        //成员出生日期
        Calendar birthdayCalendar = Calendar.getInstance();
        long birthTimeMillis = TimeUtil.getTimeInMillis(MemberUtil.getCurrentMember(CalendarActivity.this).getBirthday());
        birthdayCalendar.setTimeInMillis(birthTimeMillis);
        //当前日期
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(System.currentTimeMillis());
        //起始月
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(currentCalendar.getTimeInMillis());
        // Day 1 of the birth month, keeping the time of day copied from currentCalendar, so every
        // generated day carries that time.
        startCalendar.set(birthdayCalendar.get(Calendar.YEAR), birthdayCalendar.get(Calendar.MONTH), 1);
        //结束月
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH), 1);

        Calendar calendar = (Calendar) startCalendar.clone();
        //临时记录集合游标
        int index = 0;

        // Each pass builds one whole month and leaves the cursor on day 1 of the next month, so
        // the loop stops after the current month; a March birth with today in May gives three
        // lists.
        while (!calendar.after(currentCalendar)) {
            List<CalendarDate> list = new ArrayList<>();
            // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so a month starting on a Wednesday
            // (4) gets three empty cells.
            int offset = calendar.get(Calendar.DAY_OF_WEEK);
            for (int i = 1; i < offset; i++) {
                CalendarDate calendarDate = new CalendarDate();
                calendarDate.setEmpty(true);
                list.add(calendarDate);
            }
            int days = DateUtil.getDaysByYearMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
            for (int i = 0; i < days; i++) {
                CalendarDate calendarDate = new CalendarDate();
                calendarDate.setDate(calendar.getTime());
                if (TimeUtil.isTheSameDay(calendar.getTime(), new Date(birthTimeMillis))) {
                    calendarDate.setBirthday(true);
                }
                if (TimeUtil.isTheSameDay(calendar.getTime(), currentDate)) {
                    calendarDate.setSelected(true);
                    // The month being filled is appended only after this loop, so the current size
                    // is its index.
                    datePosition = calendarList.size();
                }
                // A day is out of range if it lies before the start of the birth day or if it
                // starts later than now; the birth day itself and today stay in range, and later
                // days of this month do not.
                if (calendar.getTimeInMillis() < TimeUtil.getDateBeginTimeInMillis(birthdayCalendar.getTimeInMillis()) || TimeUtil.getDateBeginTimeInMillis(calendar.getTimeInMillis()) > currentCalendar.getTimeInMillis()) {
                    calendarDate.setOutRange(true);
                } else {
                    // Records are matched with one forward cursor that moves only on a match, so
                    // customList must be in ascending day order, with at most one entry per day
                    // and none on out-of-range days; an entry that never matches stops all later
                    // marks.
                    if (index < customList.size()) {
                        Date date = new Date(TimeUtil.getTimeInMillis(customList.get(index)));
                        if (TimeUtil.isTheSameDay(calendar.getTime(), date)) {
                            calendarDate.setHasRecord(true);
                            index++;
                        }
                    }
                }
                list.add(calendarDate);
                calendar.add(Calendar.DATE, 1);
            }
            calendarList.add(list);
        }
        return calendarList;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Cancel closes with no result; submit sets RESULT_OK with a date only when a selected
        // cell exists.
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.submit:
                CalendarDate selectedDate = getSelectedDate();
                if (selectedDate != null) {
                    Intent intent = new Intent();
                    intent.putExtra(SELECTED_DATE, selectedDate.getDate());
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private CalendarDate getSelectedDate() {
        for (List<CalendarDate> list : calendarList) {
            for (CalendarDate item : list) {
                if (item.isSelected()) {
                    return item;
                }
            }
        }
        return null;
    }

}
