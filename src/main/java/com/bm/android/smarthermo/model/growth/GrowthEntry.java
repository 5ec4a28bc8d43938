/*
 * Chart entry that keeps a trueValue apart from the y value it plots, so a point can be drawn at
 * one height but report another number. Every constructor except the no-argument one and the (x,
 * y, v) one sets trueValue to y. The no-argument one leaves it at 0 until setTrueValue is called.
 */
package com.bm.android.smarthermo.model.growth;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

import java.io.Serializable;

public class GrowthEntry extends Entry implements Serializable {
    private float trueValue;

    public GrowthEntry() {
        super();
    }

    public GrowthEntry(float x, float y) {
        super(x, y);
        this.trueValue = y;
    }

    /**
     * The only constructor that sets trueValue on its own: GrowthEntry(2, 10.5f, 11.2f) plots at y
     * 10.5 while getTrueValue returns 11.2.
     */
    public GrowthEntry(float x, float y, float v) {
        super(x, y);
        this.trueValue = v;
    }

    public GrowthEntry(float x, float y, Object data) {
        super(x, y, data);
        this.trueValue = y;
    }

    public GrowthEntry(float x, float y, Drawable icon) {
        super(x, y, icon);
        this.trueValue = y;
    }

    public GrowthEntry(float x, float y, Drawable icon, Object data) {
        super(x, y, icon, data);
        this.trueValue = y;
    }

    public float getTrueValue() {
        return this.trueValue;
    }

    public void setTrueValue(float v) {
        this.trueValue = v;
    }

}
