/*
 * Stand-in for com.github.mikephil.charting.components.XAxis (MPAndroidChart, not served by a
 * package registry).
 */
package com.github.mikephil.charting.components;

/**
 * Label rotation stays 0 in this stub, which has no setter, while the library's XAxis has
 * setLabelRotationAngle.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private boolean mAvoidFirstLastClipping;
    protected float mLabelRotationAngle = 0f;

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return mAvoidFirstLastClipping;
    }

    public float getLabelRotationAngle() {
        return mLabelRotationAngle;
    }
}
