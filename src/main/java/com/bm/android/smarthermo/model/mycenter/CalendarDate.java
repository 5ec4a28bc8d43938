/*
 * Describes one day cell of a calendar as independent flags (empty, out of range, birthday, has a
 * record, selected) plus a Date and an int timestamp. Nothing here derives one field from another,
 * so date and timestamp are not tied together.
 */
package com.bm.android.smarthermo.model.mycenter;

import java.io.Serializable;
import java.util.Date;

/**
 * Implements Serializable, and every field is a primitive or a Date, which are serializable too.
 */
public class CalendarDate implements Serializable{
    private boolean isEmpty;
    private boolean isOutRange;
    private boolean isBirthday;
    private boolean hasRecord;
    private Date date;
    private int timestamp;
    private boolean isSelected;

    public CalendarDate() {
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    public boolean isOutRange() {
        return isOutRange;
    }

    public void setOutRange(boolean outRange) {
        isOutRange = outRange;
    }

    public boolean isBirthday() {
        return isBirthday;
    }

    public void setBirthday(boolean birthday) {
        isBirthday = birthday;
    }

    public boolean hasRecord() {
        return hasRecord;
    }

    public void setHasRecord(boolean hasRecord) {
        this.hasRecord = hasRecord;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Reads the same field as hasRecord(), so the two getters give the same answer.
     */
    public boolean isHasRecord() {
        return hasRecord;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
