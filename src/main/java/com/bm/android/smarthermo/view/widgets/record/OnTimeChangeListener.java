/*
 * Callback that receives a time as an hour and a minute.
 */
package com.bm.android.smarthermo.view.widgets.record;

public interface OnTimeChangeListener
{
	public void onTimeChanged(int hour, int minute);
}
