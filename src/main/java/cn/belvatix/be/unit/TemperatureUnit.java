package cn.belvatix.be.unit;

/**
 * 0 is Celsius, so a record with no unit set reads as Celsius.
 */
public enum TemperatureUnit {
    CELSIUS(0),
    FAHRENHEIT(1);

    private final int value;

    TemperatureUnit(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
