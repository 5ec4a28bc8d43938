package com.bm.android.smarthermo.view.widgets.record;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Ruler for picking weight, height and head circumference on the growth record page; it is the
 * HeightView ruler under the name that page uses.
 */
public class WeightView extends HeightView
{
	public WeightView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
