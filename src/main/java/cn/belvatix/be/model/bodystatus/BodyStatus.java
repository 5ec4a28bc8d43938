/*
 * Holds one timed body record for a family member. The kind of record is a StatusType, and the
 * details are a JSON string whose class depends on that type. StatusType ties each stored number
 * to a detail class, and fromValue turns a stored number back into its type. The plain fields
 * carry owner, time, time zone, app flag and flag.
 */
package cn.belvatix.be.model.bodystatus;

/**
 * One body status record as the server keeps it. detail holds the JSON of the detail class of its
 * type. BodyStatusStorage copies it to and from the local BodyStatusModel.
 */
public class BodyStatus {
    /**
     * Each type is a distinct bit. The stored numbers must not change: the local database queries
     * GROWTH rows by its number.
     */
    public enum StatusType {
        /**
         * UNKNOWN is 0 and is not a bit. It comes first, so fromValue(0) returns it.
         */
        UNKNOWN(0, BodyStatusDetail.class),
        PERIOD(1, BodyStatusDetail.class),
        PREGNANT(1 << 1, BodyStatusDetail.class),
        OVULATION_TEST(1 << 2, BodyStatusDetail.class),
        /**
         * SLEEP is 1 << 3, which is 8. PERIOD, PREGNANT, OVULATION_TEST and UNKNOWN all use the
         * base BodyStatusDetail class for their details.
         */
        SLEEP(1 << 3, SleepInfo.class),
        DAILY_NOTES(1 << 4, DailyNotes.class),
        GENERAL_SYMPTOMS(1 << 5, GeneralSymptomsInfo.class),
        FOOD(1 << 6, FoodInfo.class),
        POO_POO(1 << 7, PooPoo.class),
        /**
         * EARMO_DAILY_NOTES is 256 and shares the DailyNotes detail class with DAILY_NOTES, which
         * is 16. Only the number tells them apart.
         */
        EARMO_DAILY_NOTES(1 << 8, DailyNotes.class),
        /**
         * GROWTH is 1 << 21, which is 2097152. This is the number the local queries match on.
         */
        GROWTH(1 << 21, Growth.class);

        private final int value;
        /**
         * This is a raw Class, the type whose JSON the detail string holds for records of this
         * kind.
         */
        private final Class detailClazz;

        StatusType(int value, Class detailClazz) {
            this.value = value;
            this.detailClazz = detailClazz;
        }

        public int getValue() {
            return value;
        }

        public Class getDetailClazz() {
            return detailClazz;
        }

        /**
         * An unmatched number gives UNKNOWN. The argument is unboxed, so null throws
         * NullPointerException.
         */
        public static StatusType fromValue(Integer value) {
            // The loop checks types in declaration order and returns the first one whose number
            // matches. If two types ever shared a number, only the earlier one could be returned.
            for (StatusType type : values()) {
                if (type.getValue() == value) {
                    return type;
                }
            }
            // A combined value such as 3 (PERIOD | PREGNANT) matches no single type. It falls
            // through to UNKNOWN instead of throwing.
            return UNKNOWN;
        }
    }

    private int userId;
    private int familyMemberId;
    /**
     * This holds the enum itself, not its number. Use getValue() to get the stored int, and
     * fromValue to turn an int back into a type.
     */
    private StatusType type;
    private int timestamp;
    private int value;
    /**
     * This is JSON text for type.getDetailClazz(), for example a FoodInfo for FOOD. It is null
     * until set.
     */
    private String detail;
    private int createTime;
    private int timeZone;
    private int appFlag;
    private int flag;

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

    public StatusType getType() {
        return type;
    }

    public void setType(StatusType type) {
        this.type = type;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(int timeZone) {
        this.timeZone = timeZone;
    }

    public int getAppFlag() {
        return appFlag;
    }

    public void setAppFlag(int appFlag) {
        this.appFlag = appFlag;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        // type prints by its enum name, for example GROWTH, not by its number.
        return "BodyStatus{" +
                "userId=" + userId +
                ", familyMemberId=" + familyMemberId +
                ", type=" + type +
                ", timestamp=" + timestamp +
                ", value=" + value +
                ", detail='" + detail + '\'' +
                ", createTime=" + createTime +
                ", timeZone=" + timeZone +
                ", appFlag=" + appFlag +
                ", flag=" + flag +
                '}';
    }
}
