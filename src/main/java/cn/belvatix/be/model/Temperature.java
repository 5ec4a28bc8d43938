/*
 * One temperature reading. Every field except id has a getter and setter, and id appears only in
 * toString. Readings are stored as scaled shorts, while flag, timeZone and unit hold enum codes.
 */
package cn.belvatix.be.model;

/**
 * A temperature record as the server keeps it. TemperatureStorage copies it to and from the local
 * TemperatureModel.
 */
public class Temperature {
    /**
     * Bits of a record's flag, so several can be set at once.
     */
    public enum Flag {
        TEMPERATURE_FLAG_DELETED(1),
        /**
         * Each constant takes its own bit, 1 and 1 << 1 = 2, so a flag of 3 means deleted and
         * manually entered at once.
         */
        TEMPERATURE_FLAG_MANUAL_INPUT(1 << 1);

        private final int value;

        Flag(int value) {
            this.value = value;
        }

        /**
         * Test a bit with (flag & getValue()) != 0 rather than ==, since other bits may be set at
         * the same time.
         */
        public int getValue() {
            return value;
        }
    }

    /**
     * Has no getter or setter; it only shows up in toString.
     */
    private int id;
    private int userId;
    private int familyMemberId;
    private int timestamp;
    /**
     * Hundredths of a degree, in unit.
     */
    private short accurateResult;
    private short realResult;
    /**
     * Bit set of Flag values.
     */
    private int flag;
    /**
     * A TimeZone value.
     */
    private int timeZone;
    private int displayTime;
    private int createTime;
    private int appFlag;
    /**
     * A TemperatureUnit value.
     */
    private int unit;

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

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public short getAccurateResult() {
        return accurateResult;
    }

    /**
     * In hundredths: 36.5 degrees is passed as (short) 3650, and short's maximum of 32767 caps the
     * value at 327.67.
     */
    public void setAccurateResult(short accurateResult) {
        this.accurateResult = accurateResult;
    }

    public short getRealResult() {
        return realResult;
    }

    public void setRealResult(short realResult) {
        this.realResult = realResult;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Replaces all the bits. To add one, pass getFlag() |
     * Flag.TEMPERATURE_FLAG_DELETED.getValue().
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getTimeZone() {
        return timeZone;
    }

    /**
     * Takes a TimeZone getValue() number; TimeZone.fromValue turns an unknown number back into
     * UNKNOWN (0).
     */
    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public int getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(int displayTime) {
        this.displayTime = displayTime;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getAppFlag() {
        return appFlag;
    }

    public void setAppFlag(int appFlag) {
        this.appFlag = appFlag;
    }

    public int getUnit() {
        return unit;
    }

    /**
     * Stores the unit code as given. accurateResult is in this unit, so change the two together.
     */
    public void setUnit(int unit) {
        this.unit = unit;
    }

    @Override
    public String toString() {
        // Prints accurateResult raw in hundredths, so it shows 3650 rather than 36.5.
        return "Temperature{" +
                "id=" + id +
                ", userId=" + userId +
                ", familyMemberId=" + familyMemberId +
                ", timestamp=" + timestamp +
                ", accurateResult=" + accurateResult +
                ", realResult=" + realResult +
                ", flag=" + flag +
                ", timeZone=" + timeZone +
                ", displayTime=" + displayTime +
                ", createTime=" + createTime +
                ", appFlag=" + appFlag +
                ", unit=" + unit +
                '}';
    }
}
