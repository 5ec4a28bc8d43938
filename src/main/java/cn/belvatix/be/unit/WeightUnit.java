/*
 * Maps stored integer weight-unit codes to kilograms, pounds or jin and converts weights toward
 * kilograms or pounds. Unknown codes are passed through unconverted.
 */
package cn.belvatix.be.unit;

public enum WeightUnit {
    UNKNOWN(0, ""),
    KILOGRAM(1, "kg"),
    POUND(2, "lb"),
    JIN(3, "斤");

    private final int value;
    private final String unit;

    WeightUnit(int value, String unit) {
        this.value = value;
        this.unit = unit;
    }

    /**
     * Linear scan. An unknown code gives UNKNOWN, and a null Integer throws on unboxing.
     */
    public static WeightUnit fromValue(Integer value) {
        for (WeightUnit item : values()) {
            if (item.getValue() == value) {
                return item;
            }
        }
        return WeightUnit.UNKNOWN;
    }

    public int getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Pounds divide by 2.2046225, so 22.046225 lb gives 10 kg. Jin divide by 2, so 10 jin gives 5
     * kg. Kilograms and unknown codes return the input unchanged.
     */
    public static float convertToKg(float weight, int currentUnit) {
        if (currentUnit == POUND.getValue()) {
            return weight / 2.2046225f;
        }
        if (currentUnit == JIN.getValue()) {
            return weight / 2;
        }
        return weight;
    }

    /**
     * Jin go through kilograms first: 10 jin becomes 5 kg and then about 11.02 lb. A POUND or
     * unknown source is returned unchanged.
     */
    public static float convertToPound(float weight, int currentUnit) {
        if (currentUnit == KILOGRAM.getValue()) {
            return weight * 2.2046225f;
        }
        if (currentUnit == JIN.getValue()) {
            return weight / 2 * 2.2046225f;
        }
        return weight;
    }
}
