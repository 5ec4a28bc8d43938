/*
 * A WheelView that turns a string array into WheelTextInfo rows for its adapter and starts on a
 * chosen row.
 */
package com.bm.android.thermometer.sys.widgets.dialog;

import android.content.Context;
import android.util.AttributeSet;

import com.bm.android.thermometer.sys.widgets.wheel.WheelTextAdapter;
import com.bm.android.thermometer.sys.widgets.wheel.WheelTextInfo;
import com.bm.android.thermometer.sys.widgets.wheel.WheelView;

import java.util.ArrayList;

/**
 * One wheel of AlertBaseWheelView's alertWheelViewContainer.
 */
public class ItemAlertBaseWheelView extends WheelView {

    public ItemAlertBaseWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the values (row i stands for index i) and selects initSelection.
     */
    public void initData(String[] values, int initSelection) {
        ArrayList<WheelTextInfo> infos = new ArrayList<>();
        for (int index = 0; index < values.length; index++) {
            // Each entry carries its array index, text and a flag for the start row. One row is
            // flagged when initSelection is in range; otherwise none is.
            infos.add(new WheelTextInfo(index, values[index], index == initSelection));
        }
        ((WheelTextAdapter) getAdapter()).setData(infos);
        // Selecting after setData makes the index refer to the new rows.
        setSelection(initSelection);
    }
}
