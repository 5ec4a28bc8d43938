/*
 * Shows a five-wheel picker for year, month, day, hour and minute, covering the hundred years
 * before now with no day after today. Construction picks a layout by language, wires each wheel to
 * this fling listener and fills the lists from the current time. Each settled fling stores the
 * entry's value; changing year or month rebuilds the month and day lists so the current year ends
 * at this month and the current month ends at today. setData moves wheels and fields directly, and
 * confirm turns the fields into a Calendar for the callback.
 */
package com.bm.android.smarthermo.view.widgets.dialog;

import android.content.Context;
import android.view.View;

import com.basic.controller.LanguageManager;
import com.basic.util.CommonUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.thermometer.sys.widgets.dialog.AlertBaseView;
import com.bm.android.thermometer.sys.widgets.wheel.TosGallery;
import com.bm.android.thermometer.sys.widgets.wheel.WheelTextAdapter;
import com.bm.android.thermometer.sys.widgets.wheel.WheelTextInfo;
import com.bm.android.thermometer.sys.widgets.wheel.WheelView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 时间选择
 */
public class AlertTime extends AlertBaseView implements View.OnClickListener,
    TosGallery.OnEndFlingListener {

  protected WheelView wheelYear;//年
  protected WheelView wheelMonth;//月
  protected WheelView wheelDay;//日
  protected WheelView wheelHour;//时
  protected WheelView wheelMinute;//分

  // Month
  protected final ArrayList<WheelTextInfo> dateMonth = new ArrayList<WheelTextInfo>();
  // day
  protected final ArrayList<WheelTextInfo> dateDay = new ArrayList<WheelTextInfo>();
  // hour
  protected final ArrayList<WheelTextInfo> dateHour = new ArrayList<WheelTextInfo>();
  // Minute
  protected final ArrayList<WheelTextInfo> dateMinute = new ArrayList<WheelTextInfo>();
  // year
  protected final ArrayList<WheelTextInfo> dateYear = new ArrayList<WheelTextInfo>();

  /**
   * Labels by zero-based month as in Calendar.MONTH, so index 0 shows "01".
   */
  protected static final String[] MONTH_NAME = new String[]{
      "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};

  /**
   * Non-leap month lengths by zero-based month; updateDays replaces February's value using the
   * leap-year rule.
   */
  protected static final int[] DAYS_PER_MONTH = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31,
      30, 31};

  /**
   * Selected date; curMonth is zero-based like Calendar.MONTH.
   */
  protected int curDate = 0;//当前日期
  protected int curMonth = 0;//当前月份
  protected int curYear = 0;//当前年份

  /**
   * First year on the year wheel, set in initData to 100 years before the current one.
   */
  protected int startYear = 0;//开始年份

  /**
   * Today's fields, read once in initData; they cap the month and day lists whenever the current
   * year or month is shown.
   */
  private int thisYear;//今年
  private int thisMonth;//今天的月份
  private int thisDate;//今天的日期

  protected int curHour = 0;//当前小时
  protected int curMinute = 0;//当前分钟

  /**
   * First values of the hour and minute lists; they stay 0, so a wheel position equals the hour or
   * minute.
   */
  protected int startHour = 0;//开始小时
  protected int startMinute = 0;//开始分钟

  public AlertTime(Context context) {
    super(context);
    init();
  }

  protected void init() {
    // The layout depends on whether the language is Chinese; both choices pass an empty title.
    if (LanguageManager.getInstance().isChinese(getContext())) {
      initTitleView(R.layout.alert_time, "");
    } else {
      initTitleView(R.layout.alert_time_english, "");
    }
  }

  @Override
  protected void initTitleView(int contentLayoutId, String title) {
    // Wheels are looked up after super.initTitleView has inflated the layout, and adapters are set
    // before initData casts them to WheelTextAdapter.
    super.initTitleView(contentLayoutId, title);
    wheelYear = (WheelView) findViewById(R.id.year_wheel);
    wheelMonth = (WheelView) findViewById(R.id.month_wheel);
    wheelDay = (WheelView) findViewById(R.id.day_wheel);
    wheelHour = (WheelView) findViewById(R.id.hour_wheel);
    wheelMinute = (WheelView) findViewById(R.id.minute_wheel);
    wheelYear.setOnEndFlingListener(this);
    wheelMonth.setOnEndFlingListener(this);
    wheelDay.setOnEndFlingListener(this);
    wheelHour.setOnEndFlingListener(this);
    wheelMinute.setOnEndFlingListener(this);
    wheelYear.setAdapter(new WheelTextAdapter(getContext()));
    wheelMonth.setAdapter(new WheelTextAdapter(getContext()));
    wheelDay.setAdapter(new WheelTextAdapter(getContext()));
    wheelHour.setAdapter(new WheelTextAdapter(getContext()));
    wheelMinute.setAdapter(new WheelTextAdapter(getContext()));
    initData();
  }

  protected void initData() {
    boolean isSelect = false;

    // Hours 0 to 23 and minutes 0 to 59 fill their wheels once; unlike the date lists they are
    // never rebuilt.
    for (int i = startHour; i <= 23; i++) {
      if (i == curHour) {
        isSelect = true;
      } else {
        isSelect = false;
      }
      WheelTextInfo info = new WheelTextInfo(i, String.valueOf(i), isSelect);
      dateHour.add(info);
    }

    ((WheelTextAdapter) wheelHour.getAdapter()).setData(dateHour);

    for (int i = startMinute; i <= 59; i++) {
      WheelTextInfo info = new WheelTextInfo(i, String.valueOf(i), i == curMinute);
      dateMinute.add(info);
    }

    ((WheelTextAdapter) wheelMinute.getAdapter()).setData(dateMinute);

    Calendar calendar = Calendar.getInstance();
    thisYear = calendar.get(calendar.YEAR);
    // Calendar.MONTH is zero-based, so thisMonth indexes MONTH_NAME and DAYS_PER_MONTH directly.
    thisMonth = calendar.get(calendar.MONTH);

    thisDate = calendar.get(calendar.DATE);
    // The year wheel covers 101 years, from 100 years back through the current one.
    startYear = thisYear - 100;


    // These locals shadow the fields and are copied into them below.
    int curHour = calendar.get(Calendar.HOUR_OF_DAY);
    int curMinute = calendar.get(Calendar.MINUTE);

    curDate = calendar.get(calendar.DATE);
    curYear = thisYear;
    curMonth = thisMonth;
    this.curHour = curHour;
    this.curMinute = curMinute;


    // The current year is the last entry, at position 100.
    for (int i = startYear; i <= curYear; i++) {
      WheelTextInfo info = new WheelTextInfo(i, String.valueOf(i), i == curYear);
      dateYear.add(info);
    }

    ((WheelTextAdapter) wheelYear.getAdapter()).setData(dateYear);

    dateMonth.clear();

    // In the current year only months up to today's month are offered, and the day list stops at
    // today's date.
    for (int i = 0; i <= thisMonth; i++) {
      WheelTextInfo wti = new WheelTextInfo(i, MONTH_NAME[i],
          i == curMonth);
      dateMonth.add(wti);
    }

    ((WheelTextAdapter) wheelMonth.getAdapter()).setData(dateMonth);

    dateDay.clear();

    for (int i = 1; i <= thisDate; i++) {
      WheelTextInfo wti = new WheelTextInfo(i, CommonUtil.convert10ToString(i),
          i == curDate);
      dateDay.add(wti);
    }
    ((WheelTextAdapter) wheelDay.getAdapter()).setData(dateDay);


    // Positions come from values: year minus startYear, the zero-based month, day minus 1, and
    // hour and minute unchanged because those lists start at 0.
    wheelYear.setSelection(curYear - startYear);
    wheelMonth.setSelection(curMonth);
    wheelDay.setSelection(curDate - 1);
    wheelHour.setSelection(curHour);
    wheelMinute.setSelection(curMinute);
  }

  /**
   * In the current year and month the day is clamped to today and the day list is cut at today;
   * any other month gets its full length from updateDays.
   */
  private void setMonth(int which) {
    if (which != curMonth) {
      curMonth = which;
      if (curYear == thisYear && curMonth == thisMonth) {
        if (curDate > thisDate) {
          setDay(thisDate);
        }
        updateThisDate();

      } else {
        updateDays();
      }
    }
  }

  /**
   * Month length comes from the table, with February (index 1) set by the leap-year rule; a day
   * past the end is clamped, so 31 becomes 30 when April (index 3) is chosen.
   */
  protected void updateDays() {
    dateDay.clear();

    int days = DAYS_PER_MONTH[curMonth];

    if (1 == curMonth) {
      if (isLeapYear(curYear)) {
        days = 29;
      } else {
        days = 28;
      }
    }

    if (curDate > days) {
      curDate = days;
    }

    for (int i = 1; i <= days; i++) {
      WheelTextInfo wti = new WheelTextInfo(i, CommonUtil.convert10ToString(i),
          i == curDate);
      dateDay.add(wti);
    }

    ((WheelTextAdapter) wheelDay.getAdapter()).setData(dateDay);
  }

  private void setDay(int which) {
    curDate = which;
  }

  /**
   * Divisible by 4 but not by 100, or divisible by 400: year 100 is not leap, year 400 is.
   */
  private boolean isLeapYear(int year) {
    return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
  }

  private void setHour(int which) {
    if (curHour != which) {
      curHour = which;
    }
  }

  private void setMinute(int which) {
    if (curMinute != which) {
      curMinute = which;
    }
  }

  /**
   * A new year first rebuilds the month list for it; in the current year a later month is pulled
   * back and the day capped at today, while any other year gets full-length days.
   */
  private void setYear(int which) {
    if (curYear != which) {
      curYear = which;
      updateMonth(which);
      // A month after today's month is moved to it through setMonth, which acts only when the
      // month differs; the day cap and today-limited day list then follow.
      if (curYear == thisYear && curMonth >= thisMonth) {
        setMonth(thisMonth);
        if (curDate > thisDate) {
          setDay(thisDate);
        }
        updateThisDate();
      } else {
        updateDays();
      }
    }
  }

  /**
   * The current year gets months 0 to thisMonth and any other year all twelve; isSelected marks
   * curMonth as it stands at the call.
   */
  private void updateMonth(int which) {
    dateMonth.clear();
    if (which == thisYear) {
      for (int i = 0; i <= thisMonth; i++) {
        WheelTextInfo wti = new WheelTextInfo(i, MONTH_NAME[i],
            i == curMonth);
        dateMonth.add(wti);
      }
    } else {
      for (int i = 0; i < MONTH_NAME.length; i++) {
        WheelTextInfo wti = new WheelTextInfo(i, MONTH_NAME[i],
            i == curMonth);
        dateMonth.add(wti);
      }
    }
    ((WheelTextAdapter) wheelMonth.getAdapter()).setData(dateMonth);
  }

  /**
   * Day list for the current month of the current year, from 1 to today's date.
   */
  private void updateThisDate() {
    dateDay.clear();
    for (int i = 1; i <= thisDate; i++) {
      WheelTextInfo wti = new WheelTextInfo(i, CommonUtil.convert10ToString(i),
          i == curDate);
      dateDay.add(wti);
    }
    ((WheelTextAdapter) wheelDay.getAdapter()).setData(dateDay);
  }

  /**
   * Moves all five wheels and copies the values into the fields without rebuilding the month or
   * day lists; the first argument is the year to show, month is zero-based, and the day position
   * is date minus 1.
   */
  public void setData(int thisYear, int curMonth, int curDate,
                      int curHour, int curMinute) {
    wheelMonth.setSelection(curMonth);
    wheelYear.setSelection(thisYear - startYear);
    wheelDay.setSelection(curDate - 1);


    wheelHour.setSelection(curHour);
    wheelMinute.setSelection(curMinute);

    this.curYear = thisYear;
    this.curMonth = curMonth;
    this.curDate = curDate;
    this.curHour = curHour;
    this.curMinute = curMinute;
  }

  @Override
  protected void doConfirm() {
    if (callback != null) {
      Calendar cal = Calendar.getInstance();
      // Calendar.set with five fields keeps the second and millisecond from getInstance, and
      // curMonth goes in zero-based as Calendar expects.
      cal.set(curYear, curMonth, curDate, curHour, curMinute);
      callback.doCallback(cal);
    }

    dismissByAnimation();
  }

  @Override
  public void onEndFling(TosGallery v) {
    // The position picks the list entry and the entry's index becomes the value, so day position 0
    // stores 1 and year position 100 stores the current year.
    final int which = v.getSelectedItemPosition();
    if (v == wheelDay) {
      WheelTextInfo info = dateDay.get(which);
      info.isSelected = true;
      setDay(info.index);
      Logger.d("天！" + curDate);
    } else if (v == wheelMonth) {
      WheelTextInfo info = dateMonth.get(which);
      info.isSelected = true;
      setMonth(info.index);
      Logger.d("月！" + curMonth);
    } else if (v == wheelHour) {
      WheelTextInfo info = dateHour.get(which);
      info.isSelected = true;
      setHour(info.index);
      Logger.d("小时！" + curHour);
    } else if (v == wheelMinute) {
      WheelTextInfo info = dateMinute.get(which);
      info.isSelected = true;
      setMinute(info.index);
      Logger.d("分钟！" + curMinute);
    } else if (v == wheelYear) {
      WheelTextInfo info = dateYear.get(which);
      info.isSelected = true;
      setYear(info.index);
      Logger.d("年！" + curYear);
    }
  }
}
