/*
 * Date picker for a birthday that only offers dates up to today. initData reads today's date,
 * starts the wheels on the family member's stored birthday or on today, and fills the year, month
 * and day wheels. setData, setYear and setMonth rebuild the lists so the current year shows months
 * only up to this month, and the current month shows days only up to today. thisYear, thisMonth
 * and thisDate are set in initData and read by those methods, so initData must run first.
 */
package com.bm.android.smarthermo.view.widgets.dialog;

import android.content.Context;

import cn.belvatix.be.model.FamilyMember;

import com.basic.controller.LanguageManager;
import com.basic.util.CommonUtil;
import com.basic.util.TimeUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.thermometer.sys.widgets.dialog.AlertDate;
import com.bm.android.thermometer.sys.widgets.dialog.BaseAlertCallback;
import com.bm.android.thermometer.sys.widgets.wheel.WheelTextAdapter;
import com.bm.android.thermometer.sys.widgets.wheel.WheelTextInfo;
import com.orhanobut.logger.Logger;

import java.util.Calendar;

public class AlertBirthday extends AlertDate {

	public AlertBirthday(Context context) {
		super(context);
	}

	/**
	 * Sets startYear before init. A value of 0 is replaced in initData.
	 */
	public AlertBirthday(Context context, int startYear) {
		super(context);
		this.startYear = startYear;
		init();
	}

	@Override
	protected void init() {
		// Chinese, Turkish and any other language each get their own layout, all titled with
		// baby_birthday.
		if(LanguageManager.getInstance().isChinese(getContext())){
			initTitleView(R.layout.alert_date, getContext().getString(R.string.baby_birthday));
		}else if(LanguageManager.getInstance().isTurkish(getContext())){
			initTitleView(R.layout.alert_date_turkish, getContext().getString(R.string.baby_birthday));
		}else{
			initTitleView(R.layout.alert_date_english, getContext().getString(R.string.baby_birthday));
		}
	}

	/**
	 * Only the Chinese check is made here, so a Turkish locale gets the English layout.
	 */
	public void setTitle(String title) {
		if(LanguageManager.getInstance().isChinese(getContext())){
			initTitleView(R.layout.alert_date, title);
		}else{
			initTitleView(R.layout.alert_date_english, title);
		}
	}

	/**
	 * Keeps the member so initData can preselect its birthday, then shows the dialog with the
	 * given callback.
	 */
	public void show(FamilyMember familyMember, BaseAlertCallback call){
		AlertBirthday.this.familyMember = familyMember;
		show(call);
	}

	private int thisYear;
	private int thisMonth;
	private int thisDate;
	private FamilyMember familyMember;

	@Override
	protected void initData() {
		Calendar calendar = Calendar.getInstance();

		thisYear = calendar.get(Calendar.YEAR);
		thisMonth = calendar.get(Calendar.MONTH);
		thisDate = calendar.get(Calendar.DATE);

		// With no start year given, the year wheel covers 18 years, from thisYear - 17 to
		// thisYear.
		if (startYear == 0) {
			startYear = thisYear - 17;
		}

		Logger.d("startYear ===" + startYear);

		// With no member, or a birthday of 0 or less, the calendar stays on today and the wheels
		// start on today's date.
		if(familyMember != null && familyMember.getBirthday() > 0) {
			calendar.setTimeInMillis(TimeUtil.getTimeInMillis(familyMember.getBirthday()));
			Logger.d("getBirthday ===" + familyMember.getBirthday());
		}
		curYear = calendar.get(Calendar.YEAR);
		curMonth = calendar.get(Calendar.MONTH);
		curDate = calendar.get(Calendar.DATE);

		Logger.d("curYear ===" + curYear);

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
		// If the selected date is in this year and in this month or later, the day wheel stops at
		// today's date. Otherwise updateDays from the superclass fills it.
		if(curYear >= thisYear && curMonth >= thisMonth){
			updateThisDate();
		}else{
			updateDays();
		}

		monthWheel.setSelection(curMonth);
		// The year wheel lists startYear first, so a year's position is its distance from
		// startYear.
		yearWheel.setSelection(curYear - startYear);
		dateWheel.setSelection(curDate);
	}

	@Override
	public void setData(int year, int month, int date) {
		super.setData(year, month, date);
		updateMonth();
		if(curYear >= thisYear && curMonth >= thisMonth){
			updateThisDate();
		}else{
			updateDays();
		}
	}

	/**
	 * After the superclass handles the year, the months are rebuilt. Choosing this year with the
	 * month at this month or later pulls month and day back to today. For example, with today in
	 * month index 5 on day 10 and a selection of month 8 day 20, the month becomes 5, the day 10,
	 * and the day list runs from 1 to 10.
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
	 * In this year the month list runs from index 0 to thisMonth; in any other year it covers all
	 * of MONTH_NAME. Chinese labels get the month suffix.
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
	 * Here only a move to thisMonth within this year is handled: curMonth is set directly, the day
	 * is capped at thisDate and the day list is cut to today. Choosing the month already set does
	 * nothing. Every other case goes to the superclass.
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
	 * Rebuilds the day wheel with days 1 to thisDate and marks curDate as selected.
	 */
	private void updateThisDate() {
		dates.clear();
		for (int i = 1; i <= thisDate; i++) {
			String dateText = CommonUtil.convert10ToString(i);
			dates.add(new WheelTextInfo(i, dateText, i == curDate));
		}
		((WheelTextAdapter) dateWheel.getAdapter()).setData(dates);
	}
}
