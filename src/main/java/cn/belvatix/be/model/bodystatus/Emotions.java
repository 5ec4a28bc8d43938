/*
 * Records mood as one main emotion code in type, a bit field of further emotions in
 * inheritedTypes, and free text for a custom entry. setCustom keeps the CUSTOM bit in step with
 * whether text is present, and hasCustom and toString rely on both agreeing. Unlike the inherited
 * reflective check, isEmptyDetail here treats a lone CUSTOM bit with blank text as empty.
 */
package cn.belvatix.be.model.bodystatus;

import cn.belvatix.be.BitCompression;
import cn.belvatix.be.EnumField;

import com.google.common.base.Strings;

public class Emotions extends BodyStatusDetail {
    /**
     * Holds one EmotionType code compared as a number, while inheritedTypes below holds
     * InheritedEmotionType bits.
     */
    @EnumField(value = EmotionType.class)
    private int type;
    @BitCompression
    @EnumField(value = InheritedEmotionType.class)
    private int inheritedTypes = 0;
    private String custom;

    public Emotions() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getInheritedTypes() {
        return inheritedTypes;
    }

    public void setInheritedTypes(int types) {
        this.inheritedTypes = types;
    }

    /**
     * ORs bits in; clearing one needs setInheritedTypes with the full new mask.
     */
    public void setInheritedType(int type) {
        this.inheritedTypes |= type;
    }

    public String getCustom() {
        return custom;
    }

    /**
     * Non-null text sets the CUSTOM bit (512) and null clears it, so after setCustom("") the mask
     * still carries 512 even though the text is blank.
     */
    public void setCustom(String custom) {
        this.custom = custom;
        if (this.custom != null) {
            this.inheritedTypes |= InheritedEmotionType.CUSTOM.getValue();
        } else {
            this.inheritedTypes &= ~InheritedEmotionType.CUSTOM.getValue();
        }
    }

    /**
     * Checks both the bit and the text, because setInheritedTypes can set or clear the CUSTOM bit
     * without touching custom.
     */
    public boolean hasCustom() {
        return (inheritedTypes & InheritedEmotionType.CUSTOM.getValue()) != 0
                && custom != null;
    }

    @Override
    public String toString() {
        return "Emotions{" +
                "type=" + type +
                ", inheritedTypes=" + inheritedTypes +
                (hasCustom() ? ", custom=" + custom : "") +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        Emotions emotions = (Emotions) o;

        if (type != emotions.type) return false;
        if (inheritedTypes != emotions.inheritedTypes) return false;
        return custom != null ? custom.equals(emotions.custom) : emotions.custom == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + type;
        result = 31 * result + inheritedTypes;
        result = 31 * result + (custom != null ? custom.hashCode() : 0);
        return result;
    }

    @Override
    public boolean isEmptyDetail() {
        if (type != 0) {
            return false;
        }

        // A mask of exactly CUSTOM (512) still counts as empty, since setCustom can leave that bit
        // behind with blank text. Any other bit, as in HAPPY (2) or 514, makes the detail
        // non-empty.
        if (inheritedTypes != 0 && inheritedTypes != InheritedEmotionType.CUSTOM.getValue()) {
            return false;
        }

        // Only now does the text decide: null or "" passes and anything else fails.
        if (!Strings.isNullOrEmpty(custom)) {
            return false;
        }

        return true;
    }

    /**
     * Codes for the single main emotion. They are ordinal numbers, not bits, and differ from
     * InheritedEmotionType, e.g. CALM is 2 here but 1 there.
     */
    public enum EmotionType {
        UNKNOWN(0),
        HAPPY(1),
        CALM(2),
        DISTRESSED(3),
        IRRITABLE(4),
        ANXIOUS(5),
        ANGRY(6);

        private final int value;

        EmotionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public static EmotionType fromValue(Integer value) {
            for (EmotionType m : EmotionType.values()) {
                if (m.value == value) {
                    return m;
                }
            }

            return UNKNOWN;
        }
    }

    public enum InheritedEmotionType {
        UNKNOWN(0),
        CALM(1),
        HAPPY(1 << 1),
        FRISKY(1 << 2),
        EMOTIONAL(1 << 3),
        MOOD_SWINGS(1 << 4),
        ANXIOUS(1 << 5),
        SAD(1 << 6),
        IRRITABLE(1 << 7),
        ANGRY(1 << 8),
        CUSTOM(1 << 9);

        private final int value;

        InheritedEmotionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Matches one bit only, so a mask such as 3 returns UNKNOWN.
         */
        public static InheritedEmotionType fromValue(Integer value) {
            for (InheritedEmotionType m : InheritedEmotionType.values()) {
                if (m.value == value) {
                    return m;
                }
            }

            return UNKNOWN;
        }
    }
}
