/*
 * A family member's profile as plain fields with getters and setters. Role, status and gestational
 * age hold the int getValue() numbers of the nested enums, with 0 meaning unset, while gender
 * holds the Gender enum itself. Setters store whatever they get, so keeping the numbers valid is
 * up to callers.
 */
package cn.belvatix.be.model;

public class FamilyMember {
    /**
     * Role numbers start at 1, which keeps the field's default 0 distinct from every role.
     */
    public enum Role {
        BABY(1),
        OTHER(2);

        private final int value;

        Role(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Status numbers also start at 1, leaving 0 distinct from VALID and DELETED.
     */
    public enum Status {
        VALID(1),
        DELETED(2);

        private final int value;

        Status(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Numbered from 1, one value per position of the gestational age picker.
     */
    public enum GestationalAge {
        /**
         * The only constant, so values() has one entry; gestationalAge stores its 11 as is.
         */
        GA_W37_W41(11);

        private final int value;

        GestationalAge(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private int id;
    private int userId;
    private String nickname;
    private String avatarAddress;
    /**
     * Seconds since the epoch.
     */
    private int birthday;
    /**
     * Unlike role and status, gender is an object, so an unset gender is null rather than 0.
     */
    private Gender gender;
    /**
     * A GestationalAge value; 0 when unset.
     */
    private int gestationalAge;
    /**
     * Birth height, weight and head circumference are stored times 100, in heightUnit or weightUnit.
     */
    private int height;
    /**
     * On the same times-100 scale: a weight of 3.25 is stored as 325, and anything below 0.01 is
     * lost.
     */
    private int weight;
    private int headCircumference;
    /**
     * Unit of height; changing it without rescaling height changes what the stored number means.
     */
    private int heightUnit;
    private int weightUnit;
    /**
     * A Role value; 0 when unset.
     */
    private int role;
    /**
     * A Status value; 0 when unset.
     */
    private int status;
    private String timezone;
    private int userBannerId;
    private String deviceNickname;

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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarAddress() {
        return avatarAddress;
    }

    public void setAvatarAddress(String avatarAddress) {
        this.avatarAddress = avatarAddress;
    }

    public int getBirthday() {
        return birthday;
    }

    /**
     * Seconds, not milliseconds: divide a Java millisecond time by 1000 before passing it.
     */
    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public int getGestationalAge() {
        return gestationalAge;
    }

    /**
     * Takes a GestationalAge getValue() number or 0; any other int is stored without a check.
     */
    public void setGestationalAge(int gestationalAge) {
        this.gestationalAge = gestationalAge;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Expects the value already multiplied by 100, so 50.5 is passed as 5050.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getHeadCircumference() {
        return headCircumference;
    }

    public void setHeadCircumference(int headCircumference) {
        this.headCircumference = headCircumference;
    }

    public int getHeightUnit() {
        return heightUnit;
    }

    public void setHeightUnit(int heightUnit) {
        this.heightUnit = heightUnit;
    }

    public int getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    public int getRole() {
        return role;
    }

    /**
     * Pass Role.BABY.getValue() (1), Role.OTHER.getValue() (2) or 0. ordinal() would give 0 or 1,
     * and 0 reads as unset.
     */
    public void setRole(int role) {
        this.role = role;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The same rule as setRole applies: pass a Status getValue(), never its ordinal().
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public int getUserBannerId() {
        return userBannerId;
    }

    public void setUserBannerId(int userBannerId) {
        this.userBannerId = userBannerId;
    }

    public String getDeviceNickname() {
        return deviceNickname;
    }

    public void setDeviceNickname(String deviceNickname) {
        this.deviceNickname = deviceNickname;
    }
}
