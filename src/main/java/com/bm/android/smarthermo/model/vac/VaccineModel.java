/*
 * Room entity for the Vaccine table, with one row per vaccine holding countryCode and language
 * next to name, subName, desc, vaccinationTime, costType, packageType and replaceString. The
 * @Ignore fields (timestamp, title, isChecked, flag) live only in memory and reset to their
 * defaults when a row is read back. Unlike VaccinationModel, the Integer getters return the stored
 * value unchanged, so a null column comes back as null.
 */
package com.bm.android.smarthermo.model.vac;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;

import com.bm.android.thermometer.model.Model;

import java.io.Serializable;

/**
 * The table name must match the Vaccine queries in VaccineDao. The delete there uses lower case,
 * which SQLite treats as the same table.
 */
@Entity(tableName = "Vaccine")
public class VaccineModel extends Model implements Serializable {
    /**
     * vaccineId is a plain column with no key annotation here. VaccineDao.getVaccineModel looks
     * rows up by it with limit 1, so when ids are duplicated only one row comes back.
     */
    @ColumnInfo(name = "vaccineId")
    private Integer vaccineId = 0;
    @ColumnInfo(name = "countryCode")
    private Integer countryCode = 0;
    @ColumnInfo(name = "language")
    private Integer language = 0;
    @ColumnInfo(name = "name")
    private String name;
    @ColumnInfo(name = "subName")
    private String subName;
    @ColumnInfo(name = "desc")
    private String desc;
    @ColumnInfo(name = "vaccinationTime")
    private Integer vaccinationTime = 0;
    @ColumnInfo(name = "costType")
    private Integer costType = 0;
    @ColumnInfo(name = "packageType")
    private Integer packageType = 0;
    /**
     * Kept as raw text; nothing in this class parses it.
     */
    @ColumnInfo(name = "replaceString")
    private String replaceString;
    @Ignore
    private int timestamp;
    @Ignore
    private String title;
    /**
     * isChecked and flag are not persisted, so a freshly loaded row always has false and 0.
     */
    @Ignore
    private boolean isChecked;
    @Ignore
    private int flag;

    /**
     * Returns the boxed value as stored: a null vaccineId comes back as null, and unboxing it into
     * an int throws NullPointerException.
     */
    public Integer getVaccineId() {
        return vaccineId;
    }

    public void setVaccineId(Integer vacId) {
        vaccineId = vacId;
    }

    public Integer getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(Integer country) {
        countryCode = country;
    }

    public Integer getLanguage() {
        return language;
    }

    public void setLanguage(Integer lang) {
        language = lang;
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

    public Integer getVaccinationTime() {
        return vaccinationTime;
    }

    public void setVaccinationTime(Integer vaccinationTime) {
        this.vaccinationTime = vaccinationTime;
    }

    public Integer getCostType() {
        return costType;
    }

    public void setCostType(Integer costType) {
        this.costType = costType;
    }

    public Integer getPackageType() {
        return packageType;
    }

    public void setPackageType(Integer packageType) {
        this.packageType = packageType;
    }

    public String getReplaceString() {
        return replaceString;
    }

    public void setReplaceString(String replaceString) {
        this.replaceString = replaceString;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
