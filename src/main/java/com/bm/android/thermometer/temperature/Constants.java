/*
 * Holds fixed numbers for the temperature screens: a default habit interval, a start time for
 * cleared data, and day counts per chart screen for two layouts. It also holds normal-range bounds
 * in Celsius and Fahrenheit for each chart type. Utils picks the bounds by TEMPERATURE_TYPE
 * through its min/max getters, and the CURVE Celsius bounds also decide which readings
 * getChartShow keeps.
 */
package com.bm.android.thermometer.temperature;

public class Constants {
    public static final int TEMPERATURE_HABIT_DEFAULT_INTERVAL = 432000;

    public static final int DATA_CLEARED_START_TIME = 915120000;

    public static final int DAYS_EACH_SCREEN = 29;
    public static final int DAYS_SCREENS = 6;
    /**
     * Each total is screen size times screen count: 29 × 6 = 174 here, and 15 × 6 = 90 for the
     * vertical layout.
     */
    public static final int DAYS_TOTAL = 174;

    public static final int DAYS_EACH_SCREEN_VERTICAL = 15;
    public static final int DAYS_SCREENS_VERTICAL = 6;
    public static final int DAYS_TOTAL_VERTICAL = 90;

    // max min temperature
    public static final float MAX_TEMPERATURE_IN_CENT_NORMAL = 37.5f;
    public static final float MIN_TEMPERATURE_IN_CENT_NORMAL = 35.5f;
    public static final float MAX_TEMPERATURE_IN_FAHR_NORMAL = 99.8f;
    public static final float MIN_TEMPERATURE_IN_FAHR_NORMAL = 95.8f;
    public static final float MAX_TEMPERATURE_IN_CENT_HOME_NORMAL = 37.0f;
    public static final float MIN_TEMPERATURE_IN_CENT_HOME_NORMAL = 36.0f;
    public static final float MAX_TEMPERATURE_IN_FAHR_HOME_NORMAL = 98.6f;
    public static final float MIN_TEMPERATURE_IN_FAHR_HOME_NORMAL = 96.8f;
    public static final float MAX_TEMPERATURE_IN_CENT_HOME_PREGNANT = 37.5f;
    public static final float MIN_TEMPERATURE_IN_CENT_HOME_PREGNANT = 36.5f;
    public static final float MAX_TEMPERATURE_IN_FAHR_HOME_PREGNANT = 99.7f;
    public static final float MIN_TEMPERATURE_IN_FAHR_HOME_PREGNANT = 97.7f;

    /**
     * Chooses which bound pair the Utils getters return; every value has its own case there, so
     * their default branches are not reached today.
     */
    public enum TEMPERATURE_TYPE {
        CURVE,
        HOME_NORMAL,
        HOME_PREGNANT
    }
}
