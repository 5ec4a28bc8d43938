package com.bm.android.thermometer.device.storage;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;

import com.bm.android.thermometer.model.Model;

/**
 * One day on which a user's device was active (activeTime is the start of that day), and whether
 * the server was told about it.
 */
@Entity(tableName = "DeviceActiveStatusModel")
public class DeviceActiveStatusModel extends Model {
    @ColumnInfo(name = "userId")
    private Integer userId = 0;
    @ColumnInfo(name = "activeTime")
    private Integer activeTime = 0;
    @ColumnInfo(name = "upload")
    private Boolean upload = false;

    public Integer getUserId() {
        return userId == null ? 0 : userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getActiveTime() {
        return activeTime == null ? 0 : activeTime;
    }

    public void setActiveTime(Integer activeTime) {
        this.activeTime = activeTime;
    }

    public Boolean getUpload() {
        return upload;
    }

    public void setUpload(Boolean upload) {
        this.upload = upload;
    }
}
