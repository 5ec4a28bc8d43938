/*
 * Room entity for one row of the BodyStatus table; each private field maps to the column named in
 * its ColumnInfo, and BodyStatusModelDao reads and writes whole rows. The Integer fields start at
 * 0 and upload starts at false, so a newly built model has defined values before any setter runs.
 * The setters still accept null. The flag column is a bit set: isManualInput and setManualInput
 * read and change one bit, and clearFlag drops every bit at once.
 */
package com.bm.android.thermometer.bodystatus.storage;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;

import com.bm.android.thermometer.model.Model;

/**
 * One body-status record (growth, food, sleep, poo, notes, symptoms ...) of a family member; the
 * record itself is the JSON in detail, its kind the StatusType value in type. The Integer getters
 * report null as 0, so callers never unbox a null.
 */
@Entity(tableName = "BodyStatus")
public class BodyStatusModel extends Model {
    // Bit of the flag column for a record the user entered by hand.
    private static final int FLAG_MANUAL_INPUT = 1;

    /**
     * Most DAO queries filter on this column, together with type and timestamp.
     */
    @ColumnInfo(name = "familyMemberId")
    private Integer familyMemberId = 0;
    @ColumnInfo(name = "userId")
    private Integer userId = 0;
    /**
     * The DAO's getUnUploadedDays passes this column to SQLite date(..., 'unixepoch'), which reads
     * it as seconds since the epoch.
     */
    @ColumnInfo(name = "timestamp")
    private Integer timestamp = 0;
    /**
     * DAO queries match this column only by equality with a StatusType value.
     */
    @ColumnInfo(name = "type")
    private Integer type = 0;
    @ColumnInfo(name = "value")
    private Integer value = 0;
    @ColumnInfo(name = "description")
    private String description;
    /**
     * Several DAO queries match substrings of this JSON text with LIKE. The reset queries set it
     * to the empty string rather than null, so "length(detail) > 0" tells live rows from blanked
     * ones.
     */
    @ColumnInfo(name = "detail")
    private String detail;
    /**
     * The Java name differs from the column name insertTime, which is the name the DAO uses to
     * order rows that are not yet uploaded.
     */
    @ColumnInfo(name = "insertTime")
    private Integer createTime = 0;
    @ColumnInfo(name = "timeZone")
    private Integer timeZone = 0;
    /**
     * False marks a row the server has not received; the pending queries select isUpload = 0, and
     * the reset queries set it back to 0. getUpload returns this field unchanged, so it can be
     * null.
     */
    @ColumnInfo(name = "isUpload")
    private Boolean upload = false;
    @ColumnInfo(name = "appFlag")
    private Integer appFlag = 0;
    @ColumnInfo(name = "tipsZh")
    private String tipsZh;
    @ColumnInfo(name = "tipsEn")
    private String tipsEn;
    @ColumnInfo(name = "tipsTr")
    private String tipsTr;
    /**
     * Bit value 1 is FLAG_MANUAL_INPUT; setManualInput leaves any other bits as they are.
     */
    @ColumnInfo(name = "flag")
    private Integer flag = 0;

    public Integer getFamilyMemberId() {
        return familyMemberId == null ? 0 : familyMemberId;
    }

    public void setFamilyMemberId(Integer familyMemberId) {
        this.familyMemberId = familyMemberId;
    }

    public Integer getUserId() {
        return userId == null ? 0 : userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getTimestamp() {
        return timestamp == null ? 0 : timestamp;
    }

    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }

    public Integer getType() {
        return type == null ? 0 : type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getValue() {
        return value == null ? 0 : value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public Integer getCreateTime() {
        return createTime == null ? 0 : createTime;
    }

    public void setCreateTime(Integer createTime) {
        this.createTime = createTime;
    }

    public Integer getTimeZone() {
        return timeZone == null ? 0 : timeZone;
    }

    public void setTimeZone(Integer timeZone) {
        this.timeZone = timeZone;
    }

    public Boolean getUpload() {
        return upload;
    }

    public void setUpload(Boolean upload) {
        this.upload = upload;
    }

    public Integer getAppFlag() {
        return appFlag == null ? 0 : appFlag;
    }

    public void setAppFlag(Integer appFlag) {
        this.appFlag = appFlag;
    }

    public String getTipsZh() {
        return tipsZh;
    }

    public void setTipsZh(String tipsZh) {
        this.tipsZh = tipsZh;
    }

    public String getTipsEn() {
        return tipsEn;
    }

    public void setTipsEn(String tipsEn) {
        this.tipsEn = tipsEn;
    }

    public String getTipsTr() {
        return tipsTr;
    }

    public void setTipsTr(String tipsTr) {
        this.tipsTr = tipsTr;
    }

    public Integer getFlag() {
        return flag == null ? 0 : flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    /**
     * True only when bit 1 is set. For example, flag 3 gives 3 & 1 = 1, which is true; flag 2
     * gives 0, which is false.
     */
    public boolean isManualInput() {
        return (getFlag() & FLAG_MANUAL_INPUT) == FLAG_MANUAL_INPUT;
    }

    /**
     * Changes only the manual bit. For example, flag 2 with true becomes 3, and flag 3 with false
     * becomes 2. getFlag turns a null flag into 0 first, so null never reaches the bit operators.
     */
    public void setManualInput(boolean manualInput) {
        flag = manualInput ? (getFlag() | FLAG_MANUAL_INPUT) : (getFlag() & ~FLAG_MANUAL_INPUT);
    }

    /**
     * Drops every bit, so isManualInput is false afterwards.
     */
    public void clearFlag() {
        flag = 0;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so a null Integer appears as null here even though its getter
        // gives 0; value, description and the tips fields are not printed.
        return "BodyStatusModel{" +
                "Id=" + getId() +
                ", familyMemberId=" + familyMemberId +
                ", userId=" + userId +
                ", timestamp=" + timestamp +
                ", type=" + type +
                ", detail='" + detail + '\'' +
                ", createTime=" + createTime +
                ", timeZone=" + timeZone +
                ", upload=" + upload +
                ", appFlag=" + appFlag +
                ", flag=" + flag +
                '}';
    }
}
