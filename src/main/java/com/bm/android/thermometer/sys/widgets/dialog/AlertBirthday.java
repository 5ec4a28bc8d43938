/*
 * Birthday picker on the AlertDate wheels. The year wheel covers the hundred years ending with
 * last year. The starting selection is the stored birthday if there is one, otherwise today's
 * month and day twenty years back. initBirthday stores a new birthday and rebuilds the wheels from
 * scratch.
 */
package com.bm.android.thermometer.sys.widgets.dialog;

import android.content.Context;

import com.basic.controller.LanguageManager;
import com.basic.util.TimeUtil;
import com.bm.android.thermometer.sys.widgets.R;
import com.bm.android.thermometer.sys.widgets.wheel.WheelTextAdapter;
import com.bm.android.thermometer.sys.widgets.wheel.WheelTextInfo;

import java.util.Calendar;

public class AlertBirthday extends AlertDate {

    /**
     * Only a positive value counts as a set birthday; it goes through TimeUtil.getTimeInMillis.
     */
    private int birthday = -1;

    public AlertBirthday(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        this.initTitleView(R.layout.alert_date, this.getContext().getString(R.string.baby_birthday));
    }

    public void initBirthday(int pBirth) {
        this.birthday = pBirth;
        // initData appends to these lists, so without clearing, each call would add a second copy
        // of every year and month.
        years.clear();
        months.clear();
        this.initData();
    }

    @Override
    protected void initData() {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // With current year Y, the wheel holds Y-100 through Y-1: 100 entries, where position p is
        // year startYear + p.
        startYear = currentYear - 100;
        int currentMonth = 0;
        if (birthday > 0) {
            calendar.setTimeInMillis(TimeUtil.getTimeInMillis(birthday));
            currentMonth = 0;
        } else {
            // The offset is added to the year, not the month. With no birthday, the selection
            // becomes current year minus 20, which is position 80.
            currentMonth = -20;
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        curDate = day;
        curMonth = month;
        curYear = year + currentMonth;
        for (int i = startYear; i <= currentYear - 1; i++) {
            if (LanguageManager.getInstance().isChinese(this.getContext())) {
                years.add(new WheelTextInfo(i, String.valueOf(i) + this.getContext().getString(R.string.common_year), i == curYear));
            } else {
                years.add(new WheelTextInfo(i, String.valueOf(i), i == curYear));
            }
        }
        WheelTextAdapter yearWheel = (WheelTextAdapter) this.yearWheel.getAdapter();
        yearWheel.setData(years);
        for (int i = 0; i < MONTH_NAME.length; i++) {
            if (LanguageManager.getInstance().isChinese(this.getContext())) {
                months.add(new WheelTextInfo(i, MONTH_NAME[i] + this.getContext().getString(R.string.common_month), i == curMonth));
            } else {
                months.add(new WheelTextInfo(i, MONTH_NAME[i], i == curMonth));
            }
        }

        WheelTextAdapter monthsWheel = (WheelTextAdapter) this.monthWheel.getAdapter();
        monthsWheel.setData(months);

        // updateDays reads curMonth, curYear and curDate, so it must follow their assignment. The
        // selections then map years to curYear - startYear and days to curDate - 1.
        this.updateDays();
        this.monthWheel.setSelection(curMonth);
        this.yearWheel.setSelection(curYear - startYear);
        this.dateWheel.setSelection(curDate - 1);

        // Records the starting positions of the three wheels.
        this.lastIndexDay = curDate - 1;
        this.lastIndexMonth = curMonth;
        this.lastIndexYear = curYear - startYear;
    }

}
