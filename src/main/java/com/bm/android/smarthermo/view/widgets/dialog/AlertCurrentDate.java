/*
 * Date picker that starts on today and offers any date from 1970 up to today, never later.
 * initData records today's year, month and date. setYear and setMonth trim the lists the same way
 * AlertBirthday does: in the current year only months up to this month, and in the current month
 * only days up to today.
 */
package com.bm.android.smarthermo.view.widgets.dialog;

import android.content.Context;

import com.basic.controller.LanguageManager;
import com.basic.util.CommonUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.thermometer.sys.widgets.dialog.AlertDate;
import com.bm.android.thermometer.sys.widgets.wheel.WheelTextAdapter;
import com.bm.android.thermometer.sys.widgets.wheel.WheelTextInfo;

import java.util.Calendar;

/**
 * @Description: (日期弹窗)
 */
public class AlertCurrentDate extends AlertDate {

	public AlertCurrentDate(Context context) {
		super(context);
	}

	/**
	 * Builds the layout with the given title instead of the default common_date title.
	 */
	public AlertCurrentDate(Context context, String title) {
		super(context);
		init(title);
	}

	@Override
	protected void init() {
		if(LanguageManager.getInstance().isChinese(getContext())){
			initTitleView(R.layout.alert_date, getContext().getString(R.string.common_date));
		}else if(LanguageManager.getInstance().isTurkish(getContext())){
			initTitleView(R.layout.alert_date_turkish, getContext().getString(R.string.common_date));
		}else{
			initTitleView(R.layout.alert_date_english, getContext().getString(R.string.common_date));
		}
	}

	/**
	 * Picks the Chinese, Turkish or English layout as init() does, but with the caller's title.
	 */
	protected void init(String title) {
		if(LanguageManager.getInstance().isChinese(getContext())){
			initTitleView(R.layout.alert_date, title);
		}else if(LanguageManager.getInstance().isTurkish(getContext())){
			initTitleView(R.layout.alert_date_turkish, title);
		}else{
			initTitleView(R.layout.alert_date_english, title);
		}
	}

	public void setTitle(String title) {
		if(LanguageManager.getInstance().isChinese(getContext())){
			initTitleView(R.layout.alert_date, title);
		}else if(LanguageManager.getInstance().isTurkish(getContext())){
			initTitleView(R.layout.alert_date_turkish, title);
		}else{
			initTitleView(R.layout.alert_date_english, title);
		}
	}

	private int thisYear;
	private int thisMonth;
	private int thisDate;
	@Override
	protected void initData() {
		Calendar calendar = Calendar.getInstance();
		
		thisYear = calendar.get(Calendar.YEAR);
		thisMonth = calendar.get(Calendar.MONTH);
		thisDate = calendar.get(Calendar.DATE);

		// The range always starts at 1970, whatever was set before, giving thisYear - 1970 + 1
		// year entries.
		startYear = 1970;

		// The selection always starts on today, so the test below is always true and the day list
		// stops at today.
		curYear = thisYear;
		curMonth = thisMonth;
		curDate = thisDate;

		years.clear();
		for (int i = startYear; i <= thisYear; i++) {
			if(LanguageManager.getInstance().isChinese(getContext())){
				years.add(new WheelTextInfo(i, String.valueOf(i) + getContext().getString(R.string.common_year), i == curYear));
			}else{
				years.add(new WheelTextInfo(i, String.valueOf(i), i == curYear));
			}
		}
		((WheelTextAdapter) yearWheel.getAdapter()).setData(years);

		updateMonth();
		if(curYear >= thisYear && curMonth >= thisMonth){
			updateThisDate();
		}else{
			updateDays();
		}

		monthWheel.setSelection(curMonth);
		// Today's year is the last entry, at position thisYear - 1970.
		yearWheel.setSelection(curYear - startYear);
		dateWheel.setSelection(curDate);
	}
	
	/**
	 * Moving to this year with the month at this month or later pulls the month back to thisMonth
	 * and the day back to thisDate. Any other year gets the full day list from updateDays.
	 */
	@Override
	protected void setYear(int cal) {
		super.setYear(cal);
		
		updateMonth();
		if(cal == thisYear && curMonth >= thisMonth){
			setMonth(thisMonth);
			if(curDate > thisDate){
				setDay(thisDate);
			}
			updateThisDate();
		}else{	
			updateDays();
		}
	}
	
	/**
	 * Lists months 0 to thisMonth in this year and every MONTH_NAME entry in other years.
	 */
	private void updateMonth() {
		months.clear();
		if(curYear == thisYear){
			for(int i = 0; i <= thisMonth; i++){
				if(LanguageManager.getInstance().isChinese(getContext())){
					months.add(new WheelTextInfo(i, MONTH_NAME[i] + getContext().getString(R.string.common_month), i == curMonth));
				}else{
					months.add(new WheelTextInfo(i, MONTH_NAME[i], i == curMonth));
				}
			}
		}else{
			for(int i = 0 ; i < MONTH_NAME.length; i++){
				if(LanguageManager.getInstance().isChinese(getContext())){
					months.add(new WheelTextInfo(i, MONTH_NAME[i] + getContext().getString(R.string.common_month), i == curMonth));
				}else{
					months.add(new WheelTextInfo(i, MONTH_NAME[i], i == curMonth));
				}
			}
		}

		((WheelTextAdapter) monthWheel.getAdapter()).setData(months);
	}
	
	/**
	 * Switching to thisMonth in this year sets curMonth directly, caps the day at thisDate and
	 * cuts the day list to today. Reselecting the same month does nothing, and other months go to
	 * the superclass.
	 */
	@Override
	protected void setMonth(int m) {
		if(curYear == thisYear && m == thisMonth){
			if(m != curMonth){
				curMonth = m;
				if(curDate > thisDate){
					setDay(thisDate);
				}

				updateThisDate();
			}
		}else{
			super.setMonth(m);
		}
	}
	
	/**
	 * Day labels for 1 to thisDate come from CommonUtil.convert10ToString.
	 */
	private void updateThisDate() {
		dates.clear();
		for (int i = 1; i <= thisDate; i++) {
			String num = CommonUtil.convert10ToString(i);
			dates.add(new WheelTextInfo(i, num, i == curDate));
		}
		((WheelTextAdapter) dateWheel.getAdapter()).setData(dates);
	}
}
