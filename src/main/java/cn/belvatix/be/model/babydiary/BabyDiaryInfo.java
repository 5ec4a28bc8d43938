/*
 * Holds one baby diary entry for a family member at a timestamp, with an image address, a flag and
 * a priority used to pick between entries on the same day.
 */
package cn.belvatix.be.model.babydiary;

public class BabyDiaryInfo {
    /**
     * CUSTOM_IMAGE is 1. To test for it, compare flag with Flag.CUSTOM_IMAGE.getValue().
     */
    public enum Flag {
        CUSTOM_IMAGE(1);

        private final int value;

        Flag(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private int userId;
    private int familyMemberId;
    private int timestamp;
    private String url;
    /**
     * A Flag value.
     */
    private int flag;
    /**
     * Lower numbers win when a day has several diaries.
     */
    private int priority;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * If one day has entries with priorities 0 and 2, the entry with 0 wins. Priority has no
     * setter in this class.
     */
    public int getPriority() {
        return priority;
    }
}
