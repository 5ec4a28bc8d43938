/*
 * Records whether and when one vaccine dose was given to a family member, with an optional deleted
 * or replaced mark.
 */
package cn.belvatix.be.model;

/**
 * One vaccine dose of a family member.
 */
public class Vaccination {
    /**
     * DELETED is 1 and REPLACED is 2. A record whose flag is 0 is a normal one.
     */
    public enum Flag {
        DELETED(1),
        REPLACED(2);

        private final int value;

        Flag(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private int id;
    /**
     * userId and familyMemberId are boxed Integers, so they can be null, while id and vaccineId
     * default to 0.
     */
    private Integer userId;
    private Integer familyMemberId;
    private int vaccineId;
    /**
     * When the dose was given, in seconds; 0 when not given yet.
     */
    private Integer timestamp;
    /**
     * 0 for a normal record, else a Flag value.
     */
    private Integer flag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getFamilyMemberId() {
        return familyMemberId;
    }

    public void setFamilyMemberId(Integer familyMemberId) {
        this.familyMemberId = familyMemberId;
    }

    public int getVaccineId() {
        return vaccineId;
    }

    public void setVaccineId(int vaccineId) {
        this.vaccineId = vaccineId;
    }

    /**
     * This returns the boxed value. Assigning it to an int when it is null throws
     * NullPointerException, so check for null first.
     */
    public Integer getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Integer timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * This can also be null. Comparing it with Flag.DELETED.getValue() by unboxing would then
     * throw NullPointerException.
     */
    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }
}
