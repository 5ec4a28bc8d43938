/*
 * Holds one user's device and app-install details together with a family role and a consent flag.
 * Enum fields are stored as raw ints. Only userId, phoneId, the three social ids, familyRole and
 * flag have getters. The other fields can be set and then read back only through toString.
 */
package cn.belvatix.be.model;

/**
 * What the server keeps about the user's phone and app install.
 */
public class UserAppInfo {
    /**
     * Flag numbers go into the int flag field. Because a Java int field starts at 0, an object
     * whose flag was never set reads as Unset, and consent shows as 1.
     */
    public enum Flag {
        Unset(0),
        GDPR_Accepted(1);

        private final int value;

        Flag(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Numbered from 1 in the order of the relationship picker, so value - 1 is the picker position.
     */
    public enum FamilyRole {
        Mother(1),
        Father(2),
        FamilyMember(3),
        Other(4);

        private final int value;

        FamilyRole(int value) {
            this.value = value;
        }

        /**
         * For example, FamilyMember returns 3, so its picker position is 3 - 1 = 2.
         */
        public int getValue() {
            return value;
        }
    }

    private int userId;
    private int appFlag;
    private String phoneId;
    private String carrier;
    private String phoneType;
    private String phoneOSVersion;
    private String appVersion;
    private String appChannel;
    /**
     * An AppTheme.ThemeType value.
     */
    private int themeType;
    /**
     * These two push registration ids, like every String field here, stay null until set.
     */
    private String fcmRegId;
    private String xiaomiRegId;
    /**
     * Each of these three account ids has both a getter and a setter.
     */
    private String weixinId;
    private String weiboId;
    private String qqId;
    /**
     * A FamilyRole value; 0 when unset.
     */
    private int familyRole;
    /**
     * A Flag value.
     */
    private int flag;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setAppFlag(int appFlag) {
        this.appFlag = appFlag;
    }

    public String getPhoneId() {
        return phoneId;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public void setPhoneOSVersion(String phoneOSVersion) {
        this.phoneOSVersion = phoneOSVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public void setThemeType(int themeType) {
        this.themeType = themeType;
    }

    public void setFcmRegId(String fcmRegId) {
        this.fcmRegId = fcmRegId;
    }

    public void setXiaomiRegId(String xiaomiRegId) {
        this.xiaomiRegId = xiaomiRegId;
    }

    public String getWeixinId() {
        return weixinId;
    }

    public void setWeixinId(String weixinId) {
        this.weixinId = weixinId;
    }

    public String getWeiboId() {
        return weiboId;
    }

    public void setWeiboId(String weiboId) {
        this.weiboId = weiboId;
    }

    public String getQqId() {
        return qqId;
    }

    public void setQqId(String qqId) {
        this.qqId = qqId;
    }

    public int getFamilyRole() {
        return familyRole;
    }

    /**
     * This takes the raw number, not a FamilyRole, and nothing here checks the range. Callers pass
     * role.getValue(), for example 2 for Father, or 0 to clear the role.
     */
    public void setFamilyRole(int familyRole) {
        this.familyRole = familyRole;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * This takes the raw number. Pass Flag.GDPR_Accepted.getValue(), which is 1, to record
     * consent.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        // Every field is listed in declaration order. Strings are wrapped in single quotes and
        // print as null when unset, while unset ints print as 0.
        return "UserAppInfo{" +
                "userId=" + userId +
                ", appFlag=" + appFlag +
                ", phoneId='" + phoneId + '\'' +
                ", carrier='" + carrier + '\'' +
                ", phoneType='" + phoneType + '\'' +
                ", phoneOSVersion='" + phoneOSVersion + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", appChannel='" + appChannel + '\'' +
                ", themeType=" + themeType +
                ", fcmRegId='" + fcmRegId + '\'' +
                ", xiaomiRegId='" + xiaomiRegId + '\'' +
                ", weixinId='" + weixinId + '\'' +
                ", weiboId='" + weiboId + '\'' +
                ", qqId='" + qqId + '\'' +
                ", familyRole=" + familyRole +
                ", flag=" + flag +
                '}';
    }
}
