package com.bm.android.thermometer.temperature;

/**
 * Posted after the temperature unit (Celsius/Fahrenheit) was changed and stored.
 */
public class ChangeTemperatureUnitEvent {
}
