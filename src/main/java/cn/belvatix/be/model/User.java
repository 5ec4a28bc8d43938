/*
 * A user account as plain fields, most with a getter and setter. id has only a getter, while
 * password, verifyCode and phoneId have only setters, so those three can be written but never read
 * back. flag is a bit set of Flag values. Setters store values unchecked, so codes such as
 * heightUnit must already be valid when set.
 */
package cn.belvatix.be.model;

public class User {
    /**
     * Bits of User.flag.
     */
    public enum Flag {
        /**
         * The single bit, value 1. Test it with (getFlag() & 1) != 0, since the field is a bit
         * set.
         */
        UNSET_CIRCLE_INFO(1);

        private final int value;

        Flag(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The app a verification request comes from.
     */
    public enum Source {
        /**
         * Numbered from 1; EASY_AT_HOME, with value 1, is the only source declared.
         */
        EASY_AT_HOME(1);

        private final int value;

        Source(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Has only a getter, so the id can be read but not changed through the class.
     */
    private int id;
    /**
     * A long, since an 11-digit phone number is above int's maximum of 2147483647.
     */
    private long phoneNo;
    /**
     * An int code, kept separate from the two-letter country string below.
     */
    private int countryCode;
    /**
     * ISO 3166-1 alpha-2 code, as Country.getTwoDigitIso().
     */
    private String country;
    private String email;
    /**
     * Already encrypted with PasswordUtils.
     */
    private String password;
    /**
     * Write-only like password: setVerifyCode exists, but there is no getter.
     */
    private int verifyCode;
    private String phoneId;
    private int selfMemberId;
    private int birthday;
    private int createTime;
    private String nickname;
    private int menstruationDays;
    private int menstruationPeriod;
    /**
     * minPeriodDays and maxPeriodDays are set independently, so nothing here keeps min at or below
     * max.
     */
    private int minPeriodDays;
    private int maxPeriodDays;
    /**
     * weixinId, weiboId and qqId are three separate text ids, each null until set; LoginRequest
     * carries fields with the same three names.
     */
    private String weixinId;
    private String weiboId;
    private String qqId;
    private String avatarAddress;
    private int type;
    private String registerTimezone;
    /**
     * Bit set of Flag values.
     */
    private int flag;
    private String receiverCode;
    private String senderCode;
    private int role;
    private String imToken;
    private int availablePoints;
    /**
     * LoginRequest has a field of the same name.
     */
    private String temporaryId;
    private int appFlag;
    /**
     * Pairs with heightUnit, so a new height should be set together with its unit.
     */
    private int height;
    /**
     * A HeightUnit value.
     */
    private int heightUnit;
    private int stopPillTimestamp;

    public int getId() {
        return id;
    }

    public long getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(long phoneNo) {
        this.phoneNo = phoneNo;
    }

    public int getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Expects a Country.getTwoDigitIso() code such as "TR", though any text is accepted.
     */
    public void setCountry(String country) {
        this.country = country;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Expects the PasswordUtils hash, 64 lower-case hex digits, not the typed text.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerifyCode(int verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setPhoneId(String phoneId) {
        this.phoneId = phoneId;
    }

    public int getSelfMemberId() {
        return selfMemberId;
    }

    public void setSelfMemberId(int selfMemberId) {
        this.selfMemberId = selfMemberId;
    }

    public int getBirthday() {
        return birthday;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getMenstruationDays() {
        return menstruationDays;
    }

    public void setMenstruationDays(int menstruationDays) {
        this.menstruationDays = menstruationDays;
    }

    public int getMenstruationPeriod() {
        return menstruationPeriod;
    }

    public void setMenstruationPeriod(int menstruationPeriod) {
        this.menstruationPeriod = menstruationPeriod;
    }

    public int getMinPeriodDays() {
        return minPeriodDays;
    }

    public void setMinPeriodDays(int minPeriodDays) {
        this.minPeriodDays = minPeriodDays;
    }

    public int getMaxPeriodDays() {
        return maxPeriodDays;
    }

    public void setMaxPeriodDays(int maxPeriodDays) {
        this.maxPeriodDays = maxPeriodDays;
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

    public String getAvatarAddress() {
        return avatarAddress;
    }

    public void setAvatarAddress(String avatarAddress) {
        this.avatarAddress = avatarAddress;
    }

    public int getType() {
        return type;
    }

    /**
     * Stores any int; this class defines no enum for type.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getRegisterTimezone() {
        return registerTimezone;
    }

    /**
     * Zone as text, unlike Temperature's numeric timeZone; TimeZone.fromString maps an exact id to
     * its constant.
     */
    public void setRegisterTimezone(String registerTimezone) {
        this.registerTimezone = registerTimezone;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Overwrites every bit. To set UNSET_CIRCLE_INFO and keep the others, pass getFlag() |
     * Flag.UNSET_CIRCLE_INFO.getValue(); to clear it, pass getFlag() & ~1.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getReceiverCode() {
        return receiverCode;
    }

    public void setReceiverCode(String receiverCode) {
        this.receiverCode = receiverCode;
    }

    public String getSenderCode() {
        return senderCode;
    }

    public void setSenderCode(String senderCode) {
        this.senderCode = senderCode;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getImToken() {
        return imToken;
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
    }

    public int getAvailablePoints() {
        return availablePoints;
    }

    /**
     * Replaces the count outright; nothing here adds, subtracts or keeps it non-negative.
     */
    public void setAvailablePoints(int availablePoints) {
        this.availablePoints = availablePoints;
    }

    public String getTemporaryId() {
        return temporaryId;
    }

    public void setTemporaryId(String temporaryId) {
        this.temporaryId = temporaryId;
    }

    public int getAppFlag() {
        return appFlag;
    }

    public void setAppFlag(int appFlag) {
        this.appFlag = appFlag;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeightUnit() {
        return heightUnit;
    }

    /**
     * Stores the code unchecked, so pass a HeightUnit value.
     */
    public void setHeightUnit(int heightUnit) {
        this.heightUnit = heightUnit;
    }

    public int getStopPillTimestamp() {
        return stopPillTimestamp;
    }

    /**
     * An int timestamp, set independently of the other time fields.
     */
    public void setStopPillTimestamp(int stopPillTimestamp) {
        this.stopPillTimestamp = stopPillTimestamp;
    }
}
