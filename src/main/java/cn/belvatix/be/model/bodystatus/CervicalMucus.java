/*
 * Records a cervical mucus observation as three int codes. Texture and volume each hold one code
 * from their enum, while irregularType is a bit field in which several irregularities can be set
 * at once. The enums map between names and codes, and fromValue falls back to UNKNOWN for any code
 * it does not list. Emptiness comes from the inherited reflective check, so the detail is empty
 * only while all three ints are 0.
 */
package cn.belvatix.be.model.bodystatus;

import cn.belvatix.be.BitCompression;
import cn.belvatix.be.EnumField;

public class CervicalMucus extends BodyStatusDetail {

    @EnumField(value = Texture.class)
    private int texture;
    @EnumField(value = Volume.class)
    private int volume;
    /**
     * Holds IrregularType bits ORed together, e.g. BLOOD_SHOT with FOAMY stores 1 | 4 = 5.
     */
    @EnumField(value = IrregularType.class)
    @BitCompression
    private int irregularType;

    public int getTexture() {
        return texture;
    }

    public void setTexture(int texture) {
        this.texture = texture;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getIrregularType() {
        return irregularType;
    }

    public void setIrregularType(int irregularType) {
        this.irregularType = irregularType;
    }

    @Override
    public String toString() {
        return "CervicalMucus{" +
                "texture=" + texture +
                ", volume=" + volume +
                ", irregularType=" + irregularType +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // super.equals also compares the base value, so two objects with equal fields here but a
        // different value are not equal.
        if (!super.equals(o)) return false;

        CervicalMucus that = (CervicalMucus) o;

        if (texture != that.texture) return false;
        if (volume != that.volume) return false;
        return irregularType == that.irregularType;

    }

    /**
     * Must stay in step with equals. Both use the base value, texture, volume and irregularType.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + texture;
        result = 31 * result + volume;
        result = 31 * result + irregularType;
        return result;
    }

    public enum Texture {
        UNKNOWN(0),
        DRY(1),
        STICKY(2),
        CREAMY(3),
        WATERY(4),
        EGG_WHITE(5);

        private final int value;
        Texture(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Matches exactly one code, so an unlisted code such as 9 yields UNKNOWN rather than an
         * error.
         */
        public static Texture fromValue(Integer value) {
            for (Texture v : Texture.values()) {
                if (v.value == value) {
                    return v;
                }
            }

            return UNKNOWN;
        }
    }

    /**
     * Ordered codes 0 to 3, compared as plain numbers rather than bits.
     */
    public enum Volume {
        UNKNOWN(0),
        LIGHT(1),
        MEDIUM(2),
        HEAVY(3),;

        private final int value;
        Volume(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public static Volume fromValue(Integer value) {
            for (Volume v : Volume.values()) {
                if (v.value == value) {
                    return v;
                }
            }

            return UNKNOWN;
        }
    }

    public enum IrregularType {
        UNKNOWN(0),
        BLOOD_SHOT(1),
        PROFUSE(1 << 1),
        FOAMY(1 << 2),
        CURDY(1 << 3),
        YELLOW_PURULENT(1 << 4),
        YELLOW_STICKY(1 << 5),
        YELLOW_WATERY(1 << 6),
        GREENISH(1 << 7),
        UNUSUAL_ODOR(1 << 8),
        ;

        private final int value;
        IrregularType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Looks up a single flag only. A combined mask such as 5 matches no constant and returns
         * UNKNOWN, so a mask has to be split bit by bit before this call.
         */
        public static IrregularType fromValue(Integer value) {
            for (IrregularType v : IrregularType.values()) {
                if (v.value == value) {
                    return v;
                }
            }

            return UNKNOWN;
        }
    }
}
