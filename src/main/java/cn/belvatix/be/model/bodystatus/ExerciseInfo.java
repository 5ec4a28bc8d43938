/*
 * Records exercise as a main exercise code, an intensity code, a bit field of further exercise
 * kinds and free text for a custom kind. As in Emotions, setCustom keeps the CUSTOM bit of the bit
 * field in step with the text, and hasCustom checks both. There is no isEmptyDetail override, so
 * emptiness comes from the base reflective check over the four fields declared here. That check
 * requires every int to be 0 and custom to be null or empty.
 */
package cn.belvatix.be.model.bodystatus;

import cn.belvatix.be.BitCompression;
import cn.belvatix.be.EnumField;

public class ExerciseInfo extends BodyStatusDetail {

    @EnumField(value = ExerciseType.class)
    private int type;
    @EnumField(value = Strength.class)
    private int strength;
    /**
     * Bit field of InheritedExerciseType values, e.g. WALKING with YOGA is 1 | 16 = 17.
     */
    @BitCompression
    @EnumField(value = InheritedExerciseType.class)
    private int inheritedExerciseTypes = 0;
    private String custom;


    public ExerciseInfo() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStrength() {
        return strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public int getInheritedExerciseTypes() {
        return inheritedExerciseTypes;
    }

    /**
     * ORs flags in and keeps earlier ones; setInheritedExerciseTypes replaces the whole mask.
     */
    public void setInheritedExerciseType(int inheritedExerciseType) {
        this.inheritedExerciseTypes |= inheritedExerciseType;
    }

    public void setInheritedExerciseTypes(int inheritedExerciseTypes) {
        this.inheritedExerciseTypes = inheritedExerciseTypes;
    }

    public String getCustom() {
        return custom;
    }

    /**
     * Non-null text sets the CUSTOM bit (512) and null clears it. The base emptiness check counts
     * any nonzero int, so setCustom("") alone makes this detail non-empty, unlike Emotions.
     */
    public void setCustom(String custom) {
        this.custom = custom;
        if (this.custom != null) {
            this.inheritedExerciseTypes |= InheritedExerciseType.CUSTOM.getValue();
        } else {
            this.inheritedExerciseTypes &= ~InheritedExerciseType.CUSTOM.getValue();
        }
    }

    /**
     * Checks both parts, because setInheritedExerciseTypes can change the CUSTOM bit without
     * touching custom.
     */
    public boolean hasCustom() {
        return (inheritedExerciseTypes & InheritedExerciseType.CUSTOM.getValue()) != 0 && custom != null;
    }

    @Override
    public String toString() {
        // Prints custom only when hasCustom holds, so text left over after the bit was cleared is
        // not shown.
        return "ExerciseInfo{" +
                "type=" + type +
                ", strength=" + strength +
                ", inheritedExerciseTypes=" + inheritedExerciseTypes +
                (hasCustom() ? ", custom=" + custom : "") +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ExerciseInfo that = (ExerciseInfo) o;

        if (type != that.type) return false;
        if (strength != that.strength) return false;
        if (inheritedExerciseTypes != that.inheritedExerciseTypes) return false;
        return custom != null ? custom.equals(that.custom) : that.custom == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + type;
        result = 31 * result + strength;
        result = 31 * result + inheritedExerciseTypes;
        result = 31 * result + (custom != null ? custom.hashCode() : 0);
        return result;
    }

    /**
     * Intensity codes 0 to 3, used as ordered numbers rather than bits.
     */
    public enum Strength {
        UNKNOWN(0),
        LOW(1),
        MEDIUM(2),
        HIGH(3),;

        private final int value;


        Strength(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public static Strength fromValue(Integer value) {
            for (Strength s : Strength.values()) {
                if (s.value == value) {
                    return s;
                }
            }

            return UNKNOWN;
        }
    }

    /**
     * Powers of two, so several kinds combine in one mask. X_SPORTS follows CUSTOM at 1 << 10 =
     * 1024, and every constant needs its own bit for a mask to decode one way only.
     */
    public enum InheritedExerciseType {
        UNKNOWN(0),
        WALKING(1),
        SWIMMING(1 << 1),
        BALL_GAMES(1 << 2),
        RUNNING(1 << 3),
        YOGA(1 << 4),
        BIKING(1 << 5),
        HIKING(1 << 6),
        DANCING(1 << 7),
        GYM(1 << 8),
        CUSTOM(1 << 9),
        X_SPORTS(1 << 10),;

        private final int value;

        InheritedExerciseType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Matches one bit only, so a combined mask such as 17 returns UNKNOWN.
         */
        public static InheritedExerciseType fromValue(Integer value) {
            for (InheritedExerciseType e : InheritedExerciseType.values()) {
                if (e.value == value) {
                    return e;
                }
            }

            return UNKNOWN;
        }
    }

    /**
     * Holds the single main exercise as a plain code from 0 to 6. Its numbers do not line up with
     * InheritedExerciseType, e.g. RUNNING is 2 here but 8 there.
     */
    public enum ExerciseType {
        UNKNOWN(0),
        WALKING(1),
        RUNNING(2),
        SWIMMING(3),
        YOGA(4),
        BALL_GAMES(5),
        GYM(6);

        private final int value;

        ExerciseType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public static ExerciseType fromValue(Integer value) {
            for (ExerciseType e : ExerciseType.values()) {
                if (e.value == value) {
                    return e;
                }
            }

            return UNKNOWN;
        }
    }
}
