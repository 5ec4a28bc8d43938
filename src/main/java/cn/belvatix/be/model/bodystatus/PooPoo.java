/*
 * Holds one POO_POO status record. Color and texture are stored as ints, and each has an enum with
 * fromValue to map the number back. An image address and a note go with them.
 */
package cn.belvatix.be.model.bodystatus;

public class PooPoo extends BodyStatusDetail {
    /**
     * The numbers run from 0 to 8, and UNKNOWN is 0, the value an unset color field has.
     */
    public enum Color {
        UNKNOWN(0),
        MUSTARD(1),
        TAN(2),
        GREEN(3),
        DARK_GREEN(4),
        BROWN(5),
        RED(6),
        WHITE(7),
        BLACK(8);

        private final int value;

        Color(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * An unmatched value gives UNKNOWN.
         */
        public static Color fromValue(Integer value) {
            // int == Integer unboxes the argument, so fromValue(null) throws NullPointerException.
            // For example, fromValue(4) returns DARK_GREEN and fromValue(9) returns UNKNOWN.
            for (Color item : values()) {
                if (item.getValue() == value) {
                    return item;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * The numbers run from 0 to 6, from WATERY to HARD, and UNKNOWN is 0.
     */
    public enum Texture {
        UNKNOWN(0),
        WATERY(1),
        RUNNY(2),
        MUSHY(3),
        SMOOTH(4),
        FIRM(5),
        HARD(6);

        private final int value;

        Texture(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * An unmatched value gives UNKNOWN.
         */
        public static Texture fromValue(Integer value) {
            // This works the same way as Color.fromValue: null throws NullPointerException, and
            // fromValue(7) returns UNKNOWN.
            for (Texture item : values()) {
                if (item.getValue() == value) {
                    return item;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * A Color value.
     */
    private int color;
    /**
     * A Texture value.
     */
    private int texture;
    private String imageUrl;
    private String note;

    public int getColor() {
        return color;
    }

    /**
     * This takes the raw number. Color.fromValue(getColor()) maps it back, and any number outside
     * 0 to 8 becomes UNKNOWN.
     */
    public void setColor(int color) {
        this.color = color;
    }

    public int getTexture() {
        return texture;
    }

    public void setTexture(int texture) {
        this.texture = texture;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
