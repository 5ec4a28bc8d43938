/*
 * Holds one banner picture tied to a user and a family member, with its address, kind and app
 * flag, all as plain get/set fields.
 */
package cn.belvatix.be.model;

public class UserBanner {
    /**
     * System is 1 and Custom is 2. The type field holds one of these numbers, so it reads 0 if it
     * was never set.
     */
    public enum Type {
        System(1),
        Custom(2);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private int id;
    private int userId;
    private int familyMemberId;
    /**
     * A Type value.
     */
    private int type;
    /**
     * The address of the banner image; it is null until set.
     */
    private String bannerUrl;
    private int appFlag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getFamilyMemberId() {
        return familyMemberId;
    }

    public void setFamilyMemberId(int familyMemberId) {
        this.familyMemberId = familyMemberId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
}
