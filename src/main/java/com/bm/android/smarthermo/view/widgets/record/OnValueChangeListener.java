/*
 * Callback through which both scale views report a value rounded to one decimal.
 */
package com.bm.android.smarthermo.view.widgets.record;

public interface OnValueChangeListener
{
	public void onValueChanged(float value);
}
