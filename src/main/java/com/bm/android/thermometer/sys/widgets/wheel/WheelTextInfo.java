package com.bm.android.thermometer.sys.widgets.wheel;

/**
 * One row of a wheel: index is the value it stands for, text is what the row shows.
 */
public class WheelTextInfo {

    public int index;

    public String text;

    public boolean isSelected;

    public WheelTextInfo(int index, String text, boolean isSelected) {
        this.index = index;
        this.text = text;
        this.isSelected = isSelected;
    }
}
