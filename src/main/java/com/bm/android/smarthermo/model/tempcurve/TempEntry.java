/*
 * Extends the MPAndroidChart Entry with a second value and a timestamp, so a point plotted at (x,
 * y) also carries a trueValue that can differ from y.
 */
package com.bm.android.smarthermo.model.tempcurve;

import com.github.mikephil.charting.data.Entry;

public class TempEntry extends Entry {
    public static final float MAX_TEMP = 41.99f;
    public static final float MIN_TEMP = 35.01f;

    private float trueValue;
    private int timestamp;

    public TempEntry(float x, float y) {
        super(x, y);
    }

    /**
     * The two-argument constructor leaves trueValue at 0, so this one or setTrueValue supplies it.
     */
    public TempEntry(float x, float y, float trueValue) {
        super(x, y);
        this.trueValue = trueValue;
    }

    public float getTrueValue() {
        return trueValue;
    }

    public void setTrueValue(float trueValue) {
        this.trueValue = trueValue;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
}
