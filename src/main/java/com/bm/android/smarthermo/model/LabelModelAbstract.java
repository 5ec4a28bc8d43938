/*
 * Base label model that the temperature, body-status and vaccination labels extend. It holds an
 * insert time, a color, click and top flags, click and long-click listeners, and a click type,
 * which the UI reads back through getters. getOrdTime returns the insert time by default, and
 * subclasses override it to order by the time of the record they wrap.
 */
package com.bm.android.smarthermo.model;

import android.view.View;

import com.bm.android.smarthermo.control.LabelClickType;

public class LabelModelAbstract {


    /**
     * Callbacks receive the label itself along with the view, so one listener can serve many
     * labels.
     */
    public interface OnClickListener {
        void onClick(View v, LabelModelAbstract labelModelAbstract);
    }

    public interface OnLongClickListener {
        void onLongClick(View v, LabelModelAbstract labelModelAbstract);
    }

    private int insertTime;
    private int color;
    /**
     * Both flags start false until a setter is called.
     */
    private boolean clickable;
    private boolean topFlag;
    private OnClickListener clickListener;
    private OnLongClickListener longClickListener;
    private LabelClickType clickType;

    /**
     * Color has no setter, so it stays fixed at its constructor value, while insertTime can be
     * changed later with setInsertTime.
     */
    public LabelModelAbstract(int insertTime, int color) {
        this.insertTime = insertTime;
        this.color = color;
    }

    public void setInsertTime(int insertTime) {
        this.insertTime = insertTime;
    }

    public int getInsertTime() {
        return insertTime;
    }

    public int getColor() {
        return color;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isTopFlag() {
        return topFlag;
    }

    public void setTopFlag(boolean topFlag) {
        this.topFlag = topFlag;
    }

    public OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public OnLongClickListener getLongClickListener() {
        return longClickListener;
    }

    public void setLongClickListener(OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public LabelClickType getClickType() {
        return clickType;
    }

    public void setClickType(LabelClickType clickType) {
        this.clickType = clickType;
    }

    /**
     * Default ordering key is the insert time; subclasses return a record time instead.
     */
    public int getOrdTime() {
        return getInsertTime();
    }
}
