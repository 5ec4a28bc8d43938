/*
 * Records one user action as a mutable bean holding user and family member ids, a timestamp, a
 * resource id, an Action and notes. Unlike the other code lookups in this package,
 * Action.fromValue has no fallback constant and rejects an unknown code.
 */
package cn.belvatix.be.model;

public class Journal {
    public enum Action {
        TASK_CHECK (1),
        TASK_UNCHECK(2),
        TIP_LIKE(3),
        TIP_DISLIKE(4),
        ARTICLE_READ(5),
        ARTICLE_LIKE(6),
        ARTICLE_LIKE_CANCEL(7),
        APP_UPGRADE(8),
        /**
         * Codes run from 1 to 9 with no constant for 0. An int default of 0 passed to fromValue
         * therefore fails rather than mapping to a neutral value.
         */
        BLUETOOTH_RECONNECT(9)
        ;
        private final int value;

        Action(int i) {
            value = i;
        }

        /**
         * Scans the constants in order. A code outside 1 to 9, such as 0, throws
         * IllegalArgumentException with the message "Invalid action:0". Null throws
         * NullPointerException on unboxing before that point.
         */
        public static Action fromValue(Integer value) {
            for(Action type : Action.values()) {
                if(type.getValue() == value) {
                    return type;
                }
            }

            throw new IllegalArgumentException("Invalid action:" + value);
        }

        public int getValue() {
            return value;
        }
    }

    private int userId;
    private int familyMemberId;
    private int timestamp;
    private int resourceId;
    /**
     * Holds the enum itself, so it stays null until set, and toString then prints action=null.
     */
    private Action action;
    private String notes;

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

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    @Override
    public String toString() {
        return "Journal{" +
                "userId=" + userId +
                ", familyMemberId=" + familyMemberId +
                ", timestamp=" + timestamp +
                ", resourceId=" + resourceId +
                ", action=" + action +
                ", notes='" + notes + '\'' +
                '}';
    }
}
