/*
 * Read-only record of one way to earn points, with its title, points, category and daily limit,
 * reachable only through getters because the class has no setters or value-taking constructor. The
 * flag and category fields hold the int codes of the nested enums, not the enums themselves.
 * Compare them with getValue(), for example getCategory() == Category.DAILY_REWARD.getValue(),
 * which is 2.
 */
package cn.belvatix.be.model.point;

public class PointEarnInfo {
    public enum Category {
        NEWBIE_REWARD(1),
        DAILY_REWARD(2);

        private final int value;

        Category(int value) {
            this.value = value;
        }

        /**
         * The int code matching what the category field stores.
         */
        public int getValue() {
            return value;
        }
    }

    public enum Flag {
        SUCCESS(1);

        private final int value;

        Flag(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * A Flag value.
     */
    private int flag;
    private String title;
    private int points;
    /**
     * A Category value.
     */
    private int category;
    private int maxRewardTimesPerDay;

    public int getFlag() {
        return flag;
    }

    public String getTitle() {
        return title;
    }

    public int getPoints() {
        return points;
    }

    public int getCategory() {
        return category;
    }

    public int getMaxRewardTimesPerDay() {
        return maxRewardTimesPerDay;
    }
}
