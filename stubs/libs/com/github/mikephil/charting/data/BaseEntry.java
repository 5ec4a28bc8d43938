/*
 * Stand-in for com.github.mikephil.charting.data.BaseEntry (MPAndroidChart, not served by a
 * package registry): the y value, an optional data object and icon of a chart point. Serializable,
 * as the app keeps entries in Serializable models put into Bundles (the icon is not kept).
 */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public abstract class BaseEntry implements Serializable {
    private float y;
    private Object mData;
    private transient Drawable mIcon;

    public BaseEntry() {
    }

    public BaseEntry(float y) {
        this.y = y;
    }

    public BaseEntry(float y, Object data) {
        this(y);
        this.mData = data;
    }

    public BaseEntry(float y, Drawable icon) {
        this(y);
        this.mIcon = icon;
    }

    public BaseEntry(float y, Drawable icon, Object data) {
        this(y);
        this.mIcon = icon;
        this.mData = data;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public Object getData() {
        return mData;
    }

    public Drawable getIcon() {
        return mIcon;
    }
}
