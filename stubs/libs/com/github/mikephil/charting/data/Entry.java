/*
 * Stand-in for com.github.mikephil.charting.data.Entry (MPAndroidChart, not served by a package
 * registry): one chart point (x, y).
 */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/**
 * x is fixed once the entry is constructed in this stub, while the library's Entry also has setX.
 */
public class Entry extends BaseEntry {
    private float x;

    public Entry() {
    }

    public Entry(float x, float y) {
        super(y);
        this.x = x;
    }

    public Entry(float x, float y, Object data) {
        super(y, data);
        this.x = x;
    }

    public Entry(float x, float y, Drawable icon) {
        super(y, icon);
        this.x = x;
    }

    public Entry(float x, float y, Drawable icon, Object data) {
        super(y, icon, data);
        this.x = x;
    }

    public float getX() {
        return x;
    }

    @Override
    public String toString() {
        return "Entry, x: " + x + " y: " + getY();
    }
}
