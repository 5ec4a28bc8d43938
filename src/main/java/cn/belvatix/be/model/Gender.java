package cn.belvatix.be.model;

/**
 * The value doubles as the index into the gender label arrays.
 */
public enum Gender {
    Male(0),
    Female(1);

    private final int value;

    Gender(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unmatched value gives Male.
     */
    public static Gender fromValue(int value) {
        for (Gender gender : values()) {
            if (gender.getValue() == value) {
                return gender;
            }
        }
        return Male;
    }
}
