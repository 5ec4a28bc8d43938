/*
 * Maps stored integer height-unit codes to centimetres or inches and converts heights between the
 * two. The code 0 and any unknown code leave a value unconverted.
 */
package cn.belvatix.be.unit;

public enum HeightUnit {
    UNKNOWN(0, ""),
    CM(1, "cm"),
    INCH(2, "inch");

    private final int value;
    private final String unit;

    HeightUnit(int value, String unit) {
        this.value = value;
        this.unit = unit;
    }

    /**
     * Linear scan. An unknown code returns UNKNOWN. The Integer is unboxed, so null throws
     * NullPointerException.
     */
    public static HeightUnit fromValue(Integer value) {
        for (HeightUnit item : values()) {
            if (item.getValue() == value) {
                return item;
            }
        }
        return HeightUnit.UNKNOWN;
    }

    public int getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Only an INCH source is converted, dividing by 0.3937008 inches per centimetre: 10 inch
     * becomes about 25.4 cm. CM, UNKNOWN or any other code returns the height unchanged.
     */
    public static float convertToCm(float height, int currentUnit) {
        if (currentUnit == INCH.getValue()) {
            return height / 0.3937008f;
        }
        return height;
    }

    /**
     * The inverse: only a CM source is multiplied, so 25.4 cm becomes about 10 inch.
     */
    public static float convertToInch(float height, int currentUnit) {
        if (currentUnit == CM.getValue()) {
            return height * 0.3937008f;
        }
        return height;
    }
}
