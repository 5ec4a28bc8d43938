/*
 * Room entity for the Vaccination table, with one row per vaccination entry, read and deleted in
 * VaccineDao by userId and familyMemberId. Fields marked @Ignore (title, vaccinationTime,
 * costType, replaceArr, vaccineId, vaccinationId) exist only in memory and come back as null or 0
 * after a database round trip. The Integer getters turn null into 0, while getShowed returns the
 * Boolean unchanged.
 */
package com.bm.android.smarthermo.model.vac;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;

import com.bm.android.thermometer.model.Model;

import java.io.Serializable;

/**
 * The table name must match the Vaccination queries in VaccineDao. The delete there writes it in
 * lower case, which SQLite accepts because table names are case-insensitive.
 */
@Entity(tableName = "Vaccination")
public class VaccinationModel extends Model implements Serializable{
    @Ignore
    private String title;
    /**
     * The boxed column types start at 0 but can still become null through a setter or from the
     * database, and the getters below hide that null.
     */
    @ColumnInfo(name = "userId")
    private Integer userId = 0;
    @ColumnInfo(name = "familyMemberId")
    private Integer familyMemberId = 0;
    @ColumnInfo(name = "timestamp")
    private Integer timestamp = 0;
    @ColumnInfo(name = "flag")
    private Integer flag = 0;
    @ColumnInfo(name = "name")
    private String name;
    @ColumnInfo(name = "subName")
    private String subName;
    @ColumnInfo(name = "desc")
    private String desc;
    @ColumnInfo(name = "vaccinationTimestamp")
    private Integer vaccinationTimestamp = 0;
    @ColumnInfo(name = "isShowed")
    private Boolean isShowed = false;
    @ColumnInfo(name = "timeStr")
    private String timeStr;
    /**
     * Match VaccineModel's persisted vaccinationTime and costType, but here they are plain ints
     * that are not saved and start at 0 on every loaded row.
     */
    @Ignore
    private int vaccinationTime;
    @Ignore
    private int costType;
    /**
     * Not persisted. VaccineModel keeps its replacement data as the string column replaceString,
     * and neither class converts between the two forms.
     */
    @Ignore
    private int[] replaceArr;
    @Ignore
    private int vaccineId;
    @Ignore
    private int vaccinationId;

    /**
     * Returns 0 instead of null, so callers can unbox without a check: after setUserId(null),
     * getUserId() gives 0. The other Integer getters here follow the same rule.
     */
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

    public Integer getFlag() {
        return flag == null ? 0 : flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Integer getVaccinationTimestamp() {
        return vaccinationTimestamp == null ? 0 : vaccinationTimestamp;
    }

    public void setVaccinationTimestamp(Integer vaccinationTimestamp) {
        this.vaccinationTimestamp = vaccinationTimestamp;
    }

    /**
     * Unlike the Integer getters, this applies no null default: after setShowed(null) it returns
     * null, and unboxing that value throws.
     */
    public Boolean getShowed() {
        return isShowed;
    }

    public void setShowed(Boolean showed) {
        isShowed = showed;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public int getVaccinationTime() {
        return vaccinationTime;
    }

    public void setVaccinationTime(int vaccinationTime) {
        this.vaccinationTime = vaccinationTime;
    }

    public int getCostType() {
        return costType;
    }

    public void setCostType(int costType) {
        this.costType = costType;
    }

    public int[] getReplaceArr() {
        return replaceArr;
    }

    public void setReplaceArr(int[] replaceArr) {
        this.replaceArr = replaceArr;
    }

    public int getVaccineId() {
        return vaccineId;
    }

    public void setVaccineId(int vaccineId) {
        this.vaccineId = vaccineId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getVaccinationId() {
        return vaccinationId;
    }

    public void setVaccinationId(int vaccinationId) {
        this.vaccinationId = vaccinationId;
    }
}
