/*
 * Room entity stored in the PointTransactionModel table, one row per point transaction with its
 * user, title, points, type, timestamp and language. The fields are boxed Integers, so each column
 * may hold null, and unboxing a missing value throws.
 */
package com.bm.android.thermometer.wallet.points.storage;

import android.arch.persistence.room.Entity;

import com.bm.android.thermometer.model.Model;

/**
 * A point transaction whose upload failed, kept for a later retry.
 */
@Entity(tableName = "PointTransactionModel")
public class PointTransactionModel extends Model {
    /**
     * PointTransactionModelDao.getLocalModels selects rows by this column.
     */
    private Integer userId;
    private String title;
    private Integer points;
    private Integer type;
    private Integer timestamp;
    private Integer language;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getPoints() {
        return points;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }

    public Integer getLanguage() {
        return language;
    }

    public void setLanguage(Integer language) {
        this.language = language;
    }
}
