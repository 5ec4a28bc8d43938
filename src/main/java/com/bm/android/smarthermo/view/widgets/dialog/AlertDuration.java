/*
 * Dialog for picking a duration in minutes from 0 to 60, on a number wheel next to a single-entry
 * unit wheel labelled with the min string. The value starts at 30 and follows the number wheel
 * whenever a fling ends. It is passed to the callback when the user confirms.
 */
package com.bm.android.smarthermo.view.widgets.dialog;

import android.content.Context;
import android.view.View;

import com.bm.android.smarthermo.R;
import com.bm.android.thermometer.sys.widgets.dialog.AlertBaseView;
import com.bm.android.thermometer.sys.widgets.wheel.TosGallery;
import com.bm.android.thermometer.sys.widgets.wheel.WheelTextAdapter;
import com.bm.android.thermometer.sys.widgets.wheel.WheelTextInfo;
import com.bm.android.thermometer.sys.widgets.wheel.WheelView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class AlertDuration extends AlertBaseView implements
		View.OnClickListener, TosGallery.OnEndFlingListener {

	protected WheelView firstWheel;
	protected WheelView unitWheel;
	protected final ArrayList<WheelTextInfo> heightsFirst = new ArrayList<WheelTextInfo>();
	protected final ArrayList<WheelTextInfo> heightsUnit = new ArrayList<WheelTextInfo>();
	/**
	 * Default selection in minutes. It is also a wheel position, because entry i holds value i.
	 */
	protected int currentFirst = 30;

	public AlertDuration(Context context) {
		super(context);
		init();
	}

	protected void init() {
		initTitleView(R.layout.alert_duration, getContext().getString(R.string.record_duration));
	}
	
	/**
	 * Binds both wheels, registers this dialog for fling ends and attaches fresh adapters before
	 * initData fills them, so initData depends on this order.
	 */
	@Override
	protected void initTitleView(int contentLayoutId, String title) {
		super.initTitleView(contentLayoutId, title);

		firstWheel = (WheelView) findViewById(R.id.wheel_heightFirst);
		unitWheel = (WheelView) findViewById(R.id.unit);

		firstWheel.setOnEndFlingListener(this);
		unitWheel.setOnEndFlingListener(this);

		firstWheel.setAdapter(new WheelTextAdapter(getContext()));
		unitWheel.setAdapter(new WheelTextAdapter(getContext()));

		initData();
	}

	/**
	 * Builds 61 entries, 0 to 60, whose index equals their position, so currentFirst can be used
	 * directly as a wheel position.
	 */
	protected void initData() {
		for (int i = 0; i <= 60; i++) {
			heightsFirst.add(new WheelTextInfo(i, String.valueOf(i), i == currentFirst));
		}
		((WheelTextAdapter) firstWheel.getAdapter()).setData(heightsFirst);
		
		heightsUnit.add(new WheelTextInfo(0, getContext().getString(R.string.min), true));
		((WheelTextAdapter) unitWheel.getAdapter()).setData(heightsUnit);
		
		unitWheel.setSelection(0);
		firstWheel.setSelection(currentFirst);
	}

	/**
	 * Moves the wheel first, then stores the value. The position equals the minutes because entry
	 * i holds i.
	 */
	public void setData(int currentFirst) {
		firstWheel.setSelection(currentFirst);
		this.currentFirst = currentFirst;
	}

	private void setHeightFirst(int value) {
		if (currentFirst != value) {
			currentFirst = value;
		}
	}

	/**
	 * Without a callback the dialog still dismisses, just without reporting the value.
	 */
	@Override
	protected void doConfirm() {
		if (callback != null) {
			callback.doCallback(currentFirst);
		}
		dismissByAnimation();
	}

	/**
	 * Only the number wheel updates the value; the unit wheel has one entry and is ignored. The
	 * entry at the selected position is marked selected and its index becomes the value.
	 */
	@Override
	public void onEndFling(TosGallery view) {
		int pos = view.getSelectedItemPosition();
		if (view == firstWheel) {
			WheelTextInfo info = heightsFirst.get(pos);
			info.isSelected = true;
			setHeightFirst(info.index);
			Logger.d("currentUnit！" + currentFirst);
		}
	}
}
