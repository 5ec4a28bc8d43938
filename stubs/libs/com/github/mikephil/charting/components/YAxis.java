/*
 * Stand-in for com.github.mikephil.charting.components.YAxis (MPAndroidChart, not served by a
 * package registry).
 */
package com.github.mikephil.charting.components;

/**
 * The zero line stays off in this stub, while the library's YAxis can switch it on with
 * setDrawZeroLine.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mAxisDependency;
    protected boolean mDrawZeroLine = false;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }
}
