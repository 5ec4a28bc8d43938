/*
 * Converts temperatures held as short integers in hundredths of a degree between Celsius and
 * Fahrenheit. This scale is why the 32° offset appears as 32 * 100. Results are rounded to the
 * nearest hundredth before being narrowed to short.
 */
package cn.belvatix.be.utils;

import cn.belvatix.be.unit.TemperatureUnit;

public class TemperatureUtil {

    public static short toFahrenheit(short celsius) {
        // Example: 3700 (37.00 °C) × 9/5 = 6660, plus 3200, gives 9860 (98.60 °F).
        return (short) Math.round(celsius * 9.0 / 5 + 32 * 100);
    }

    public static short toCelsius(short fahrenheit) {
        // Example: (9860 − 3200) × 5/9 = 3700. The subtraction runs before scaling, so the offset
        // is removed in Fahrenheit units.
        return (short) Math.round((fahrenheit - 32 * 100) * 5.0 / 9);
    }

    public static short getCelsius(short temperature, TemperatureUnit unit) {
        switch (unit) {
            case CELSIUS:
                return temperature;
            case FAHRENHEIT:
                return toCelsius(temperature);
        }
        // A unit matching neither case is treated as already Celsius.
        return temperature;
    }

    public static short getFahrenheit(short temperature, TemperatureUnit unit) {
        switch (unit) {
            case CELSIUS:
                return toFahrenheit(temperature);
            case FAHRENHEIT:
                return temperature;
        }
        // Unlike getCelsius, a unit matching neither case is treated as Celsius and converted.
        return toFahrenheit(temperature);
    }
}
