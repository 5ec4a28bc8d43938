/*
 * Room maps each field to its @ColumnInfo column, several under other names: status holds flag,
 * insertTime holds createTime and isUpload holds upload. originalResult is stored as a blob.
 * Readings come out through getTemperature, which prefers the accurate result, and through
 * getTemperatureCelsius, which converts Fahrenheit records. The flag word is read and changed bit
 * by bit through hasFlag and changeFlag, which the Temperature.Flag accessors and the app's own
 * bits share; clearFlag resets all of them.
 */
package com.bm.android.thermometer.temperature.storage;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;

import cn.belvatix.be.model.Temperature;
import cn.belvatix.be.unit.TemperatureUnit;

import com.bm.android.thermometer.model.Model;

import java.util.Arrays;

/**
 * One temperature reading. Results are kept in hundredths of a degree of the record's own unit
 * (3660 = 36.6). The status column holds the flag bits of Temperature.Flag. The Integer getters
 * report null as 0, so callers never unbox a null.
 */
@Entity(tableName = "BasalBodyTemperatureModel")
public class TemperatureModel extends Model {
    // Bits of the status column that only the app sets or reads.
    private static final int FLAG_OFFLINE = 1 << 8;
    /**
     * This class has no setter for these two bits and only reads them, so their values arrive
     * through setFlag or from storage.
     */
    private static final int FLAG_USER_SELECTED = 1 << 9;
    private static final int FLAG_ABNORMAL = 1 << 10;

    /**
     * Each column starts at 0 rather than null, and the getters also map a stored null to 0.
     */
    @ColumnInfo(name = "temperatureId")
    private Integer temperatureId = 0;
    @ColumnInfo(name = "userId")
    private Integer userId = 0;
    @ColumnInfo(name = "familyMemberId")
    private Integer familyMemberId = 0;
    @ColumnInfo(name = "timestamp")
    private Integer timestamp = 0;
    @ColumnInfo(name = "specialDayStatus")
    private Integer specialDayStatus = 0;
    @ColumnInfo(name = "estimatedResult")
    private Integer estimatedResult = 0;
    @ColumnInfo(name = "accurateResult")
    private Integer accurateResult = 0;
    @ColumnInfo(name = "realResult")
    private Integer realResult = 0;
    @ColumnInfo(name = "rapidEstimatedResult")
    private Integer rapidEstimatedResult = 0;
    /**
     * Unlike the Integer columns, getUpload returns this as it is, so a null passed to setUpload
     * comes back null and unboxing it throws.
     */
    @ColumnInfo(name = "isUpload")
    private Boolean upload = false;
    /**
     * Room stores the array as a blob; the getter and setter pass the same array, not a copy.
     */
    @ColumnInfo(name = "originalResult")
    private byte[] originalResult;
    @ColumnInfo(name = "sampleIntervalMs")
    private Integer sampleIntervalMs = 0;
    /**
     * Holds both the Temperature.Flag bits and the FLAG_ bits above; setFlag replaces all of them
     * at once.
     */
    @ColumnInfo(name = "status")
    private Integer flag = 0;
    @ColumnInfo(name = "timeZone")
    private Integer timeZone = 0;
    @ColumnInfo(name = "insertTime")
    private Integer createTime = 0;
    @ColumnInfo(name = "appFlag")
    private Integer appFlag = 0;
    @ColumnInfo(name = "tipsZh")
    private String tipsZh;
    @ColumnInfo(name = "tipsEn")
    private String tipsEn;
    @ColumnInfo(name = "tipsTr")
    private String tipsTr;
    /**
     * getTemperatureCelsius compares this only with TemperatureUnit.FAHRENHEIT's value; any other
     * value is treated as Celsius.
     */
    @ColumnInfo(name = "unit")
    private Integer unit = 0;
    @ColumnInfo(name = "displayTime")
    private Integer displayTime = 0;
    /**
     * Set on models of a list being shown; it is never stored.
     */
    @Ignore
    private boolean showCurveTemp;

    public Integer getTemperatureId() {
        return temperatureId == null ? 0 : temperatureId;
    }

    public void setTemperatureId(Integer temperatureId) {
        this.temperatureId = temperatureId;
    }

    public Integer getUserId() {
        return userId == null ? 0 : userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getFamilyMemberId() {
        return familyMemberId == null ? 0 : familyMemberId;
    }

    public void setFamilyMemberId(Integer familyMemberId) {
        this.familyMemberId = familyMemberId;
    }

    public Integer getTimestamp() {
        return timestamp == null ? 0 : timestamp;
    }

    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }

    public Integer getSpecialDayStatus() {
        return specialDayStatus == null ? 0 : specialDayStatus;
    }

    public void setSpecialDayStatus(Integer specialDayStatus) {
        this.specialDayStatus = specialDayStatus;
    }

    public Integer getEstimatedResult() {
        return estimatedResult == null ? 0 : estimatedResult;
    }

    public void setEstimatedResult(Integer estimatedResult) {
        this.estimatedResult = estimatedResult;
    }

    public Integer getAccurateResult() {
        return accurateResult == null ? 0 : accurateResult;
    }

    public void setAccurateResult(Integer accurateResult) {
        this.accurateResult = accurateResult;
    }

    public Integer getRealResult() {
        return realResult == null ? 0 : realResult;
    }

    public void setRealResult(Integer realResult) {
        this.realResult = realResult;
    }

    public Integer getRapidEstimatedResult() {
        return rapidEstimatedResult == null ? 0 : rapidEstimatedResult;
    }

    public void setRapidEstimatedResult(Integer rapidEstimatedResult) {
        this.rapidEstimatedResult = rapidEstimatedResult;
    }

    public Boolean getUpload() {
        return upload;
    }

    public void setUpload(Boolean upload) {
        this.upload = upload;
    }

    public byte[] getOriginalResult() {
        return originalResult;
    }

    public void setOriginalResult(byte[] originalResult) {
        this.originalResult = originalResult;
    }

    public Integer getSampleIntervalMs() {
        return sampleIntervalMs == null ? 0 : sampleIntervalMs;
    }

    public void setSampleIntervalMs(Integer sampleIntervalMs) {
        this.sampleIntervalMs = sampleIntervalMs;
    }

    public Integer getFlag() {
        return flag == null ? 0 : flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public Integer getTimeZone() {
        return timeZone == null ? 0 : timeZone;
    }

    public void setTimeZone(Integer timeZone) {
        this.timeZone = timeZone;
    }

    public Integer getCreateTime() {
        return createTime == null ? 0 : createTime;
    }

    public void setCreateTime(Integer createTime) {
        this.createTime = createTime;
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

    public Integer getUnit() {
        return unit == null ? 0 : unit;
    }

    public void setUnit(Integer unit) {
        this.unit = unit;
    }

    public Integer getDisplayTime() {
        return displayTime == null ? 0 : displayTime;
    }

    public void setDisplayTime(Integer displayTime) {
        this.displayTime = displayTime;
    }

    /**
     * The accurate (calculated) result when there is one, else the real result, in degrees of the
     * record's unit.
     */
    public float getTemperature() {
        // A positive accurate result wins; 0, which a null also reads as, falls back to the real
        // result. Example: accurate 0 and real 3712 give 37.12.
        int value = getAccurateResult() > 0 ? getAccurateResult() : getRealResult();
        return value / 100f;
    }

    public float getTemperatureCelsius() {
        if (getUnit() == TemperatureUnit.FAHRENHEIT.getValue()) {
            // Fahrenheit records convert with (F - 32) * 5 / 9: a real result of 9860 gives 98.6
            // F, then 37.0 C. Records in other units are returned unchanged.
            return (getTemperature() - 32f) * 5f / 9f;
        }
        return getTemperature();
    }

    private boolean hasFlag(int bit) {
        // True only when every bit of the mask is set; for a one-bit mask, this is whether that
        // bit is set. Example: flag 0x300 includes FLAG_USER_SELECTED (0x200).
        return (getFlag() & bit) == bit;
    }

    private void changeFlag(int bit, boolean on) {
        // ORs the bit in or ANDs its complement out, leaving the other bits alone. Example: flag
        // 0x301 with FLAG_OFFLINE turned off becomes 0x201. Going through getFlag turns a null
        // flag into a number first.
        flag = on ? (getFlag() | bit) : (getFlag() & ~bit);
    }

    public boolean isManualInput() {
        return hasFlag(Temperature.Flag.TEMPERATURE_FLAG_MANUAL_INPUT.getValue());
    }

    public void setManualInput(boolean manualInput) {
        changeFlag(Temperature.Flag.TEMPERATURE_FLAG_MANUAL_INPUT.getValue(), manualInput);
    }

    public boolean isDeleted() {
        return hasFlag(Temperature.Flag.TEMPERATURE_FLAG_DELETED.getValue());
    }

    public void setDeleted(boolean deleted) {
        changeFlag(Temperature.Flag.TEMPERATURE_FLAG_DELETED.getValue(), deleted);
    }

    public void setOffline(boolean offline) {
        changeFlag(FLAG_OFFLINE, offline);
    }

    public boolean isUserSelected() {
        return hasFlag(FLAG_USER_SELECTED);
    }

    public boolean isAbnormal() {
        return hasFlag(FLAG_ABNORMAL);
    }

    public void clearFlag() {
        // Clears every bit at once: those behind isManualInput and isDeleted as well as the app's
        // own.
        flag = 0;
    }

    public boolean isShowCurveTemp() {
        return showCurveTemp;
    }

    public void setShowCurveTemp(boolean showCurveTemp) {
        this.showCurveTemp = showCurveTemp;
    }

    @Override
    public String toString() {
        // Prints the raw fields, so null values show as null here while the getters give 0;
        // Arrays.toString lists every sample byte.
        return "TemperatureModel{" +
                "Id=" + getId() +
                ", userId=" + userId +
                ", familyMemberId=" + familyMemberId +
                ", timestamp=" + timestamp +
                ", accurateResult=" + accurateResult +
                ", realResult=" + realResult +
                ", upload=" + upload +
                ", originalResult=" + Arrays.toString(originalResult) +
                ", sampleIntervalMs=" + sampleIntervalMs +
                ", flag=" + flag +
                ", timeZone=" + timeZone +
                ", createTime=" + createTime +
                ", appFlag=" + appFlag +
                ", unit=" + unit +
                ", displayTime=" + displayTime +
                '}';
    }
}
