/*
 * Maps each length unit to its int code: CM is 1 and INCH is 2.
 */
package cn.belvatix.be.unit;

/**
 * Numbered like HeightUnit.
 */
public enum LengthUnit {
    CM(1),
    INCH(2);

    private final int value;

    LengthUnit(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
