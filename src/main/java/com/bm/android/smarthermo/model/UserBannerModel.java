/*
 * Plain Serializable bean for a banner, so it can be put into an Intent or Bundle as one extra.
 * Each field has a getter and setter with no checks.
 */
package com.bm.android.smarthermo.model;

import java.io.Serializable;

/**
 * A home cover banner as handed between screens (UserBanner's familyMemberId kept as familyId).
 */
public class UserBannerModel implements Serializable {
    /**
     * Int fields default to 0 and bannerUrl to null until set.
     */
    private int id;
    private String bannerUrl;
    private int appFlag;
    private int userId;
    private int type;
    private int familyId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public int getAppFlag() {
        return appFlag;
    }

    public void setAppFlag(int appFlag) {
        this.appFlag = appFlag;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFamilyId() {
        return familyId;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }
}
