/*
 * Stand-in for com.github.mikephil.charting.formatter.IValueFormatter (MPAndroidChart, not served
 * by a package registry): the text drawn beside a data point.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
