package com.bm.android.thermometer.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.PrimaryKey;

/**
 * Base of the Room entities: the auto-generated row id, stored in the Id column. A model that was
 * never stored has no id, and getModelId() then gives 0.
 */
public class Model {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "Id")
    private Integer Id;

    public Integer getId() {
        return Id;
    }

    public void setId(Integer id) {
        Id = id;
    }

    public int getModelId() {
        return Id == null ? 0 : Id;
    }
}
