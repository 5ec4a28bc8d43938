/*
 * Three-wheel date picker (year, month, day) on the AlertBaseView dialog. The constructor calls
 * init, which subclasses override to call initTitleView with their layout. That method finds the
 * wheels, attaches adapters and calls initData to fill them. curYear, curMonth and curDate hold
 * the current pick and update as each wheel stops flinging; a month or year change rebuilds the
 * day list through updateDays. Confirm sends a Calendar built from these values to the popup
 * callback.
 */
package com.bm.android.thermometer.sys.widgets.dialog;

import android.content.Context;
import android.view.View;

import com.basic.util.CommonUtil;
import com.bm.android.thermometer.sys.widgets.R;
import com.bm.android.thermometer.sys.widgets.wheel.TosGallery;
import com.bm.android.thermometer.sys.widgets.wheel.WheelTextAdapter;
import com.bm.android.thermometer.sys.widgets.wheel.WheelTextInfo;
import com.bm.android.thermometer.sys.widgets.wheel.WheelView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;

public class AlertDate extends AlertBaseView implements View.OnClickListener, TosGallery.OnEndFlingListener {

    protected WheelView monthWheel;
    protected WheelView dateWheel;
    protected WheelView yearWheel;
    /**
     * The data behind each adapter; a list index equals the wheel position, which onEndFling
     * relies on.
     */
    protected final ArrayList<WheelTextInfo> months = new ArrayList<WheelTextInfo>();
    protected final ArrayList<WheelTextInfo> years = new ArrayList<WheelTextInfo>();
    protected final ArrayList<WheelTextInfo> dates = new ArrayList<WheelTextInfo>();
    protected WheelTextAdapter monthsAdapter;
    protected WheelTextAdapter dateAdapter;
    protected WheelTextAdapter yearAdapter;
    protected static final String MONTH_NAME[] = {
            "01", "02", "03", "04", "05", "06", "07", "08",
            "09", "10", "11", "12"
    };

    /**
     * February's 28 is replaced by the leap-year check in updateDays.
     */
    protected static final int DAYS_PER_MONTH[] = {
            31, 28, 31, 30, 31, 30, 31, 31, 30, 31,
            30, 31
    };
    /**
     * curMonth is 0-based, curDate 1-based and curYear a full year. startYear is the year at
     * year-wheel position 0.
     */
    protected int curDate = 0;
    protected int curMonth = 0;
    protected int curYear = 0;
    protected int startYear = 0;
    protected int lastIndexDay;
    protected int lastIndexMonth;
    protected int lastIndexYear;

    public AlertDate(Context context) {
        super(context);
        // The base init does nothing, so a plain AlertDate gets no layout; subclasses override
        // init to build one.
        this.init();
    }

    @Override
    protected void initTitleView(int contentLayoutId, String title) {
        super.initTitleView(contentLayoutId, title);
        this.yearWheel = (WheelView) findViewById(R.id.wheel_year);
        this.monthWheel = (WheelView) findViewById(R.id.wheel_month);
        this.dateWheel = (WheelView) findViewById(R.id.wheel_date);
        this.yearWheel.setOnEndFlingListener(this);
        this.monthWheel.setOnEndFlingListener(this);
        this.dateWheel.setOnEndFlingListener(this);
        this.yearAdapter = new WheelTextAdapter(getContext());
        this.monthsAdapter = new WheelTextAdapter(getContext());
        this.dateAdapter = new WheelTextAdapter(getContext());
        this.dateWheel.setAdapter(dateAdapter);
        this.monthWheel.setAdapter(monthsAdapter);
        this.yearWheel.setAdapter(yearAdapter);
        // Runs after the adapters are attached, because subclass initData fetches them back from
        // the wheels.
        initData();
    }

    protected void init() {

    }

    protected void initData() {

    }

    /**
     * Changing the year rebuilds the day list, so February follows the leap-year check.
     */
    protected void setYear(int pYear) {
        if (this.curYear != pYear) {
            this.curYear = pYear;
            this.updateDays();
            // The day is reselected because updateDays may have clamped it. Example: February 29
            // moving to a non-leap year becomes 28, position 27.
            this.dateWheel.setSelection(this.curDate - 1);
        }
    }

    /**
     * Rebuilds the day list, clamping curDate to the new month's length.
     */
    protected void setMonth(int pMonth) {
        if (pMonth != this.curMonth) {
            this.curMonth = pMonth;
            this.updateDays();
        }
    }


    protected void updateDays() {
        dates.clear();
        // DAYS_PER_MONTH is indexed by the 0-based month, so curMonth must be 0 to 11. For
        // February (1), a year divisible by 4 gets 29 days unless it is a century year not
        // divisible by 400.
        int maxDays = DAYS_PER_MONTH[this.curMonth];
        if (1 == this.curMonth) {
            if (this.isLeapYear(this.curYear)) {
                maxDays = 29;
            } else {
                maxDays = 28;
            }
        }
        // Clamps the day to the month. Example: day 31 with curMonth 3 (April) becomes 30.
        if (this.curDate > maxDays) {
            this.curDate = maxDays;
        }
        for (int index = 1; index <= maxDays; index++) {
            String value = CommonUtil.convert10ToString(index);
            // Each item's index is the 1-based day, so position p holds day p + 1.
            dates.add(new WheelTextInfo(index, value, index == this.curDate));
        }
        WheelTextAdapter datesWheel = (WheelTextAdapter) this.dateWheel.getAdapter();
        datesWheel.setData(dates);
    }

    /**
     * Stores the value with no range check; callers pass indices taken from the dates list.
     */
    protected void setDay(int pDay) {
        this.curDate = pDay;
    }

    /**
     * pMonth is 0-based. pYear must lie in the year wheel's range starting at startYear. The day
     * list is rebuilt here and the day is clamped to the month's length.
     */
    public void setData(int pYear, int pMonth, int pDate) {
        this.curYear = pYear;
        this.curMonth = pMonth;
        this.curDate = pDate;
        this.updateDays();
        this.monthWheel.setSelection(pMonth);
        this.yearWheel.setSelection(pYear - startYear);
        // Uses curDate, which updateDays has clamped by this point.
        this.dateWheel.setSelection(this.curDate - 1);
    }


    private boolean isLeapYear(int year) {
        // Gregorian rule: divisible by 4 and not by 100, or divisible by 400.
        return (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0));
    }

    @Override
    protected void doConfirm() {
        if (this.callback != null) {
            Calendar calendar = Calendar.getInstance();
            // Only the year, month and day are set, so the time of day stays at the moment
            // getInstance was called. Calendar months are also 0-based, matching curMonth.
            calendar.set(this.curYear, curMonth, curDate);
            this.callback.doCallback(calendar);
        }
        this.dismissByAnimation();
    }

    @Override
    public void onEndFling(TosGallery parent) {
        // The position indexes straight into the matching list, whose order equals the adapter's.
        int currentItem = parent.getSelectedItemPosition();
        if (parent == this.dateWheel) {
            WheelTextInfo wheelDate = dates.get(currentItem);
            // Marks the item that was landed on.
            wheelDate.isSelected = true;
            this.setDay(wheelDate.index);
            Logger.d("天！" + this.curDate);
        } else if (parent == this.monthWheel) {
            WheelTextInfo wheelMonth = months.get(currentItem);
            wheelMonth.isSelected = true;
            this.setMonth(wheelMonth.index);
            Logger.d("月！" + this.curMonth);
        } else if (parent == this.yearWheel) {
            WheelTextInfo wheelYear = years.get(currentItem);
            wheelYear.isSelected = true;
            this.setYear(wheelYear.index);
            Logger.d("年！" + this.curYear);
        }
    }

}
