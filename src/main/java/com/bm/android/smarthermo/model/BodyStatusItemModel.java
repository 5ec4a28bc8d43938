/*
 * Holds the state behind one selectable body-status item: a drawable, a descri string and a
 * selected flag. All three are set in the constructor and can be changed later through setters.
 */
package com.bm.android.smarthermo.model;

import android.graphics.drawable.Drawable;

public class BodyStatusItemModel {
    private Drawable imageResource;
    private String descri;
    private boolean isSelected;

    public BodyStatusItemModel(Drawable imageResource, String descri, boolean isSelected) {
        this.imageResource = imageResource;
        this.descri = descri;
        this.isSelected = isSelected;
    }

    public Drawable getImageResource() {
        return imageResource;
    }

    public void setImageResource(Drawable imageResource) {
        this.imageResource = imageResource;
    }

    public String getDescri() {
        return descri;
    }

    public void setDescri(String descri) {
        this.descri = descri;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
