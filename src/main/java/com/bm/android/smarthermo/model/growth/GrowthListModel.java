package com.bm.android.smarthermo.model.growth;

import com.bm.android.thermometer.bodystatus.storage.BodyStatusModel;

/**
 * One row of the growth list: the age title of the row, the time and value text of its record
 * (data "" or null means no record), the record itself and which measure it shows.
 */
public class GrowthListModel {
    private String title;
    private String timeStr;
    private String data;
    private BodyStatusModel model;
    private GrowthListType type;
    private boolean birth;
    private boolean isNew;
    private int timestamp;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public BodyStatusModel getModel() {
        return model;
    }

    public void setModel(BodyStatusModel model) {
        this.model = model;
    }

    public GrowthListType getType() {
        return type;
    }

    public void setType(GrowthListType type) {
        this.type = type;
    }

    public boolean isBirth() {
        return birth;
    }

    public void setBirth(boolean birth) {
        this.birth = birth;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public enum GrowthListType {
        HEIGHT, WEIGHT, HEAD, BMI
    }
}
